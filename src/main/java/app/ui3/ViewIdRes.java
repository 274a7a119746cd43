/*
 * Holds eight view id resource values as consecutive integer literals in mutable static fields.
 */
package app.ui3;

public abstract class ViewIdRes {
    public static int id_7f0a0416 = 2131362838;
    public static int id_7f0a0417 = 2131362839;
    public static int id_7f0a0418 = 2131362840;
    public static int id_7f0a0419 = 2131362841;
    public static int id_7f0a041a = 2131362842;
    public static int id_7f0a041b = 2131362843;
    public static int id_7f0a041c = 2131362844;
    public static int id_7f0a041d = 2131362845;
}
