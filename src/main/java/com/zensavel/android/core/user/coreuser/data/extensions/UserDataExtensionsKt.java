/*
 * Reads membership tier, uuid and username from UserData attributes, converts UserData into the
 * storage User, and maps it to an analytics tier label. Methods that call checkNotNullParameter
 * throw on a null receiver. The others treat a null user or null attributes as absent and return
 * null, false or -1.
 */
package com.zensavel.android.core.user.coreuser.data.extensions;

import com.zensavel.android.core.user.coreuser.data.UserAttributes;
import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.storage.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataExtensionsKt {
    public static final boolean isAnonymous(UserData $this$isAnonymous) {
        Intrinsics.checkNotNullParameter($this$isAnonymous, "<this>");
        return $this$isAnonymous.getAttributes().getMemberTierI() == -1;
    }

    public static final boolean isFreeMember(UserData $this$isFreeMember) {
        Intrinsics.checkNotNullParameter($this$isFreeMember, "<this>");
        return $this$isFreeMember.getAttributes().getMemberTierI() == 0;
    }

    public static final boolean isAtLeastFreeMember(UserData $this$isAtLeastFreeMember) {
        Intrinsics.checkNotNullParameter($this$isAtLeastFreeMember, "<this>");
        // True for free and premium users (any tier of 0 or more); false for negative tiers such
        // as -1.
        return $this$isAtLeastFreeMember.getAttributes().getMemberTierI() >= 0;
    }

    public static final String isModerator(UserData userData) {
        final UserAttributes attributes = userData != null ? userData.getAttributes() : null;
        return attributes != null ? attributes.getUsername() : null;
    }

    public static final boolean isPremiumMember(UserData $this$isPremiumMember) {
        final UserAttributes attributes = $this$isPremiumMember != null ? $this$isPremiumMember.getAttributes() : null;
        // A missing user or attributes counts as anonymous (-1)
        final int memberTierI = attributes != null ? attributes.getMemberTierI() : -1;
        // For example, a null user gives -1 and returns false, while tier 2 returns true.
        return memberTierI > 0;
    }

    public static final boolean isNotPremiumMember(UserData $this$isNotPremiumMember) {
        // A null user returns true here, because isPremiumMember treats it as tier -1.
        return !isPremiumMember($this$isNotPremiumMember);
    }

    public static final int tierInt(UserData $this$tierInt) {
        Intrinsics.checkNotNullParameter($this$tierInt, "<this>");
        return $this$tierInt.getAttributes().getMemberTierI();
    }

    public static final String tierString(UserData $this$tierString) {
        Intrinsics.checkNotNullParameter($this$tierString, "<this>");
        // The string form of the tier, which getAnalyticsTier compares with "free" and "first".
        return $this$tierString.getAttributes().getMemberTier();
    }

    public static final User toStorageUser(UserData $this$toStorageUser) {
        Intrinsics.checkNotNullParameter($this$toStorageUser, "<this>");
        final UserAttributes attributes = $this$toStorageUser.getAttributes();
        // Copies attributes field by field into the storage User. Pictures with their tb and md
        // entries, sponsorship details and preferences must all be non-null, or the chained
        // getters throw.
        return new User(attributes.getUuid(), attributes.getUsername(), attributes.getEmail(), attributes.getSex(), attributes.getLocation(), attributes.getAbout(), attributes.getMemberTier(), attributes.getMemberTierI(), attributes.getCreatedAt(), attributes.getPictures().getTb().getProfile(), attributes.getPictures().getMd().getProfile(), attributes.getSponsorshipDetails().getSponsorshipStartsAt(), attributes.getSponsorshipDetails().getSponsorshipEndsAt(), attributes.getSponsorshipDetails().getSponsorshipType(), attributes.getSponsorshipDetails().getDoubleGoldEndsAt(), attributes.getSponsorshipDetails().isTrial(), attributes.getPreferences().getUserColor());
    }

    public static final String getUuid(UserData $this$uuid) {
        final UserAttributes attributes = $this$uuid != null ? $this$uuid.getAttributes() : null;
        return attributes != null ? attributes.getUuid() : null;
    }

    public static final String getUsername(UserData $this$username) {
        final UserAttributes attributes = $this$username != null ? $this$username.getAttributes() : null;
        return attributes != null ? attributes.getUsername() : null;
    }

    public static final String getAnalyticsTier(UserData $this$analyticsTier) {
        // Stays "unknown" when the tier string is neither "free" nor "first".
        String tier = "unknown";
        if ($this$analyticsTier == null) {
            tier = "anon";
        } else if (Intrinsics.areEqual(tierString($this$analyticsTier), "free")) {
            tier = "free";
        } else if (Intrinsics.areEqual(tierString($this$analyticsTier), "first") && Intrinsics.areEqual($this$analyticsTier.getAttributes().getSponsorshipDetails().getSponsorshipType(), "grant")) {
            tier = "grant";
        } else if (Intrinsics.areEqual(tierString($this$analyticsTier), "first") && Intrinsics.areEqual($this$analyticsTier.getAttributes().getSponsorshipDetails().isTrial(), true)) {
            tier = "trial";
        } else if (Intrinsics.areEqual(tierString($this$analyticsTier), "first")) {
            tier = "premium";
        }

        return tier;
    }

    public static final boolean hasUuid(UserData userData) {
        final String uuid = getUuid(userData);
        // Treats both a null uuid and an empty uuid as missing.
        return !(uuid == null || uuid.length() == 0);
    }
}
