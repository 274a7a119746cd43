/*
 * Represents a user's membership level as one of three singletons: Anonymous, Free or Premium.
 * Each nested type keeps a single INSTANCE, so tiers can be compared by identity.
 */
package com.zensavel.android.core.user.coreuser.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UserTier {

    public static final class Anonymous extends UserTier {
        public static final Anonymous INSTANCE = new Anonymous();

        private Anonymous() {
            super(null);
        }
    }

    public static final class Free extends UserTier {
        public static final Free INSTANCE = new Free();

        private Free() {
            super(null);
        }
    }

    public static final class Premium extends UserTier {
        public static final Premium INSTANCE = new Premium();

        private Premium() {
            super(null);
        }
    }

    private UserTier() {
    }

    /**
     * Nested tiers pass null here; the marker parameter only selects this overload and is ignored.
     */
    public UserTier(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
