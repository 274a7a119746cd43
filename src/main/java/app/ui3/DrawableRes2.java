package app.ui3;

/**
 * Each field name is its value in hex: 7f0801a1 is 2131231137.
 */
public abstract class DrawableRes2 {
    public static int drawable_7f0801a1 = 2131231137;
    public static int drawable_7f0801a3 = 2131231139;
    public static int drawable_7f0801a5 = 2131231141;
    public static int drawable_7f08027f = 2131231359;
    public static int drawable_7f080280 = 2131231360;
    public static int drawable_7f080287 = 2131231367;
}
