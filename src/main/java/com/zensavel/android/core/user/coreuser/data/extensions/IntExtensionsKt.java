/*
 * Classifies an integer member tier: -1 is anonymous, 0 is free, any positive value is premium,
 * and other negatives match none of these.
 */
package com.zensavel.android.core.user.coreuser.data.extensions;

public final class IntExtensionsKt {
    public static final boolean isAnonymous(int $this$isAnonymous) {
        return $this$isAnonymous == -1;
    }

    public static final boolean isFreeMember(int $this$isFreeMember) {
        return $this$isFreeMember == 0;
    }

    public static final boolean isPremiumMember(int $this$isPremiumMember) {
        return $this$isPremiumMember > 0;
    }
}
