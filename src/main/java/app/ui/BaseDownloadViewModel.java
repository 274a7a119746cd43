package app.ui;

import androidx.lifecycle.AndroidViewModel;

/**
 * Subclasses are built with no arguments; this constructor supplies the superclass argument
 * itself.
 */
public abstract class BaseDownloadViewModel extends AndroidViewModel {
    public static final Defaults Companion = new Defaults();

    protected BaseDownloadViewModel() {
        super(null);
    }

    public static final class Defaults {
        private Defaults() {
        }

    }
}
