package app.resourceids;

/**
 * This single id is a mutable static, so any class can replace its value.
 */
public abstract class XmlIds {
    public static int xml1 = 2131689472;
}
