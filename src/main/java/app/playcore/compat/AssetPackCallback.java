package app.playcore.compat;

import android.os.IInterface;

/**
 * The binder through which the asset module service answers a call.
 */
public interface AssetPackCallback extends IInterface {
}
