/*
 * Holds one mutable, possibly null UserData that holders and adapters can read and replace.
 * Equality and hash code depend on that single field, so two instances with equal user data
 * compare equal.
 */
package app.home;

import com.zensavel.android.core.user.coreuser.data.UserData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppState {
    private UserData userData;

    public AppState(UserData userData) {
        this.userData = userData;
    }

    /**
     * Bit 1 of mask means the caller left userData out, so null is stored instead; for example,
     * mask 1 yields an AppState with no user data.
     */
    public /* synthetic */ AppState(UserData userData, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : userData);
    }

    public final UserData getUserData() {
        return this.userData;
    }

    public final void setUserData(UserData userData) {
        this.userData = userData;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AppState)) {
            return false;
        }
        AppState appState = (AppState)object;
        if (!Intrinsics.areEqual((Object)this.userData, (Object)appState.userData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        UserData userData = this.userData;
        return userData == null ? 0 : userData.hashCode();
    }

    public String toString() {
        return "ViewHolderAppState(userData=" + this.userData + ')';
    }
}
