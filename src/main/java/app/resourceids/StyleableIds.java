package app.resourceids;

/**
 * The array is shared and mutable, so writing one element changes it for every reader.
 */
public abstract class StyleableIds {
    public static int[] styleable1 = {2130970033};
    public static int styleable2 = 0;
}
