package app.resid;

/**
 * Public non-final static, so any code can reassign this value at run time.
 */
public abstract class IntegerIds {

    public static int integerDefault = 2131689473;

}
