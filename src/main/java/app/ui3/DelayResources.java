package app.ui3;

/**
 * Static but not final, so the value is read at runtime.
 */
public abstract class DelayResources {
    public static int delay = 2131427412;
}
