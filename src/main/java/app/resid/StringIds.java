package app.resid;

/**
 * Public non-final statics, so any code can reassign these values at run time.
 */
public abstract class StringIds {
    public static int stringLabel = 2130903054;
    public static int stringMessage = 2130903057;
}
