package app.flags;

import android.os.IInterface;

/** The flag provider's binder interface. */
public interface IFlagProvider extends IInterface {
}
