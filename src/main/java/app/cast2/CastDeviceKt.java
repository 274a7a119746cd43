/*
 * Maps the two capability flags of a Cast device to a CastState.
 */
package app.cast2;

import com.google.android.gms.cast.CastDevice;

import app.cast.CastState;

import kotlin.jvm.internal.Intrinsics;

public final class CastDeviceKt
{

    public final static CastState toCastDeviceType(CastDevice castDevice)
    {
        Intrinsics.checkNotNullParameter(castDevice, "<this>");

        boolean isDeviceCapable = castDevice.hasCapability(1);
        boolean isOutputCapable = castDevice.hasCapability(4);
        // Capabilities 1 and 4 together give Casting, and 4 without 1 gives Failed. Every other
        // combination, including neither flag, gives Connecting.
        return (!isOutputCapable || !isDeviceCapable)
                ? (!isOutputCapable || isDeviceCapable)
                ? CastState.Connecting.INSTANCE
                : CastState.Failed.INSTANCE
                : CastState.Casting.INSTANCE;
    }

}
