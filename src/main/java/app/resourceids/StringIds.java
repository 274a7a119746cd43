/*
 * Holds string resource ids: twenty-nine numbered fields with literal values, and four named
 * fields taken from R.string when the class is initialised.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class StringIds {
    /**
     * string27 to string29 are listed first and carry the highest values, so the numeric suffix
     * does not follow the id order; string1 to string26 ascend.
     */
    public static int string27 = 2131952312;
    public static int string28 = 2131952351;
    public static int string29 = 2131952352;
    public static int string1 = 2131951878;
    public static int string2 = 2131952272;
    public static int string3 = 2131952273;
    public static int string4 = 2131952289;
    public static int string5 = 2131952290;
    public static int string6 = 2131952291;
    public static int string7 = 2131952292;
    public static int string8 = 2131952293;
    public static int string9 = 2131952294;
    public static int string10 = 2131952295;
    public static int string11 = 2131952296;
    public static int string12 = 2131952297;
    public static int string13 = 2131952298;
    public static int string14 = 2131952299;
    public static int string15 = 2131952300;
    public static int string16 = 2131952301;
    public static int string17 = 2131952302;
    public static int string18 = 2131952303;
    public static int string19 = 2131952304;
    public static int string20 = 2131952305;
    public static int string21 = 2131952306;
    public static int string22 = 2131952307;
    public static int string23 = 2131952308;
    public static int string24 = 2131952309;
    public static int string25 = 2131952310;
    public static int string26 = 2131952311;

    /**
     * These four follow R.string, so removing or renaming the matching string resource stops this
     * class from compiling.
     */
    public static int networkError = R.string.network_error;
    public static int okay = R.string.okay;
    public static int pause = R.string.pause;
    public static int play = R.string.play;
}
