/*
 * Holds integer ids for string resources: two fixed literals and six qualifier or time strings.
 */
package app.resources;

import com.zensavel.app.R;

public abstract class StringIds {
    public static int errorMessageId = 2131951646;

    public static int retryLabelId = 2131951647;


    /**
     * Unlike the two literals above, these ids are read from R.string, so they follow resource
     * changes.
     */
    public static int hourQualifier = R.string.hour_qualifier;
    public static int justNow = R.string.just_now;
    public static int millionQualifier = R.string.million_qualifier;
    public static int minuteQualifier = R.string.minute_qualifier;
    public static int secondQualifier = R.string.second_qualifier;
    public static int thousandQualifier = R.string.thousand_qualifier;
}
