/*
 * Static helper that checks whether a chat user holds a moderator or admin role. It walks User,
 * then UserAttributes, then the roles list, and matches each role string against the ChatBadge
 * labels.
 */
package com.zensavel.legacy.live.chat.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.chat2.ChatBadge;

public final class UserKt {
    // A null user, missing attributes or missing roles all count as not a moderator.
    public static final boolean isModeratorOrHigher(User user) {
        boolean isModerator = false;
        if (user != null) {
            UserAttributes attributes = user.getAttributes();
            if (attributes != null) {
                List<String> roles = attributes.getRoles();
                if (roles != null) {
                    List<String> list = roles;
                    // For an empty roles list the loop is skipped and the result stays false.
                    if (!(list instanceof Collection) || !((Collection) list).isEmpty()) {
                        Iterator<String> it = list.iterator();
                        while (it.hasNext()) {
                            String role = it.next();
                            // areEqual tolerates null, so a null entry in roles just fails both
                            // comparisons; for roles ["member", "admin"] the second entry matches
                            // ADMIN and the loop stops there.
                            if (Intrinsics.areEqual(ChatBadge.MODERATOR.getLabel(), role) || Intrinsics.areEqual(ChatBadge.ADMIN.getLabel(), role)) {
                                isModerator = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isModerator;
    }
}
