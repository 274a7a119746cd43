/*
 * Static chat helpers: a role check on the user's attribute roles and a prefix check for
 * route-like strings.
 */
package com.zensavel.legacy.live.chat.view;

import com.zensavel.android.core.user.coreuser.data.UserAttributes;
import com.zensavel.android.core.user.coreuser.data.UserData;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.chat2.ChatBadge;

import kotlin.text.StringsKt;

public abstract class ChatUtilsKt {

    /**
     * Checks only the first character: "/help" and "#tag" give true, "a/b" gives false.
     */
    private static final boolean containsRouteSeparator(String str) {
        return StringsKt.startsWith(str, "/", false) || StringsKt.startsWith(str, "#", false);
    }

    public static final boolean isModeratorOrAdmin(UserData userData) {
        UserAttributes attributes;
        List<String> roles;
        // A missing user, attributes object or role list counts as having no privileged role.
        if (userData == null || (attributes = userData.getAttributes()) == null || (roles = attributes.getRoles()) == null) {
            return false;
        }
        Iterator<String> it = roles.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String role = it.next();
            // A role matches only when it exactly equals the moderator or admin badge label; the
            // first match returns true.
            if (Intrinsics.areEqual(ChatBadge.MODERATOR.getLabel(), role) || Intrinsics.areEqual(ChatBadge.ADMIN.getLabel(), role)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isRouteSegment(String str) {
        return containsRouteSeparator(str);
    }
}
