package app.resourceids;

/**
 * The declaration order does not follow the numeric suffixes: view27 to view30 come first.
 * Reordering the fields changes nothing, because they are read by name. All of them are public,
 * static and non-final, so any class can reassign them.
 */
public abstract class ViewIds {
    public static int view27 = 2131362976;
    public static int view28 = 2131363024;
    public static int view29 = 2131363068;
    public static int view30 = 2131363083;
    public static int view1 = 2131361801;
    public static int view2 = 2131361802;
    public static int view3 = 2131361803;
    public static int view4 = 2131361804;
    public static int view5 = 2131361805;
    public static int view6 = 2131361806;
    public static int view7 = 2131361807;
    public static int view8 = 2131361808;
    public static int view9 = 2131361809;
    public static int view10 = 2131361862;
    public static int view11 = 2131362219;
    public static int view12 = 2131362521;
    public static int view13 = 2131362524;
    public static int view14 = 2131362730;
    public static int view15 = 2131362731;
    public static int view16 = 2131362732;
    public static int view17 = 2131362733;
    public static int view18 = 2131362750;
    public static int view19 = 2131362751;
    public static int view20 = 2131362752;
    public static int view21 = 2131362753;
    public static int view22 = 2131362755;
    public static int view23 = 2131362756;
    public static int view24 = 2131362757;
    public static int view25 = 2131362758;
    public static int view26 = 2131362815;
}
