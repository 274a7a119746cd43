/*
 * Static integer resource IDs: one fixed number and one read from R.integer.
 */
package app.resid;

import com.zensavel.app.R;

public abstract class IntegerIds {

    public static int integerDefault = 2131689473;


    public static int integerValue = R.integer.integer_value;
}
