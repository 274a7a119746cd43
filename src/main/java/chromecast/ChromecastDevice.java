/*
 * Holds the metadata for one cast device: a model, a friendly name and a cast state. Equality and
 * hashing cover all three fields, so two instances with the same values count as the same device.
 */
package chromecast;

import app.cast.CastState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chromecast device meta data.
 */
public final class ChromecastDevice {
    private final String model;
    private final String friendlyName;
    private final CastState castType;

    /**
     * castType is checked and throws when null, while model and friendlyName may be null.
     */
    public ChromecastDevice(String model, String friendlyName, CastState castType) {
        Intrinsics.checkNotNullParameter(castType, "castType");
        this.model = model;
        this.friendlyName = friendlyName;
        this.castType = castType;
    }

    public final CastState getCastType() {
        return this.castType;
    }

    public final String getFriendlyName() {
        return this.friendlyName;
    }

    public final String getModel() {
        return this.model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChromecastDevice)) {
            return false;
        }
        ChromecastDevice chromecastDevice = (ChromecastDevice) obj;
        // Intrinsics.areEqual treats two nulls as equal, so devices whose names are both missing
        // can still match.
        if (!Intrinsics.areEqual((Object) this.model, (Object) chromecastDevice.model)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.friendlyName, (Object) chromecastDevice.friendlyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.castType, chromecastDevice.castType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.model;
        int i = 0;
        // A null string adds 0. The result is (h(model) * 31 + h(friendlyName)) * 31 +
        // h(castType), so with both names null the hash is just castType.hashCode().
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.friendlyName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return ((hashCode + i) * 31) + this.castType.hashCode();
    }

    @Override
    public String toString() {
        return "ChromecastDevice(model=" + this.model + ", friendlyName=" + this.friendlyName + ", castType=" + this.castType + ")";
    }
}
