package app.resources;

/**
 * Numeric string ids. The fields are not final, so reassigning one changes every later lookup.
 */
public abstract class StringIds {
    public static int errorMessageId = 2131951646;

    public static int retryLabelId = 2131951647;

}
