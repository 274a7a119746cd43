/*
 * Static helpers pick fields from a NotificationMetadata according to its NotificationToken.
 * Comment mentions and replies take body and author details from separate sets of extra fields,
 * while episode and livestream notices take a media image. Each helper turns the token into a
 * small index through the shared WhenMappings table. It then returns the matching field, or null
 * when the token is absent or of another kind.
 */
package com.zensavel.legacy.models;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationModelsKt {
    public static final String NOTIFY_TEMPLATE_TOKEN = "notify.template_token";

    public static final String getCommentBody(NotificationMetadata notificationMetadata) {
        // Throws if called with null, so the steps below may read the metadata freely.
        Intrinsics.checkNotNullParameter(notificationMetadata, "<this>");
        NotificationToken notifyTemplateToken = notificationMetadata.getNotifyTemplateToken();
        // A null token gets -1, which matches no branch, so the method returns null; a mention
        // gives 3 and a reply gives 4.
        int tokenIndex = notifyTemplateToken == null ? -1 : WhenMappings.$EnumSwitchMapping$0[notifyTemplateToken.ordinal()];
        if (tokenIndex == 3) {
            return notificationMetadata.getExtraCommentBody();
        }
        // Any index other than 4 here, such as 1 for an episode, yields null.
        if (tokenIndex != 4) {
            return null;
        }
        return notificationMetadata.getExtraNewCommentBody();
    }

    public static final String getAuthorUsername(NotificationMetadata notificationMetadata) {
        Intrinsics.checkNotNullParameter(notificationMetadata, "<this>");
        NotificationToken notifyTemplateToken = notificationMetadata.getNotifyTemplateToken();
        // Same lookup as in getCommentBody, so a mention reads the comment author fields and a
        // reply reads the new-comment author fields.
        int tokenIndex = notifyTemplateToken == null ? -1 : WhenMappings.$EnumSwitchMapping$0[notifyTemplateToken.ordinal()];
        if (tokenIndex == 3) {
            return notificationMetadata.getExtraCommentAuthorUsername();
        }
        if (tokenIndex != 4) {
            return null;
        }
        return notificationMetadata.getExtraNewCommentAuthorUsername();
    }

    public static final String getAuthorAvatar(NotificationMetadata notificationMetadata) {
        Intrinsics.checkNotNullParameter(notificationMetadata, "<this>");
        NotificationToken notifyTemplateToken = notificationMetadata.getNotifyTemplateToken();
        int tokenIndex = notifyTemplateToken == null ? -1 : WhenMappings.$EnumSwitchMapping$0[notifyTemplateToken.ordinal()];
        if (tokenIndex == 3) {
            return notificationMetadata.getExtraCommentAuthorProfileImageUrl();
        }
        if (tokenIndex != 4) {
            return null;
        }
        return notificationMetadata.getExtraNewCommentAuthorProfileImageUrl();
    }

    public static final String getAuthorTier(NotificationMetadata notificationMetadata) {
        Intrinsics.checkNotNullParameter(notificationMetadata, "<this>");
        NotificationToken notifyTemplateToken = notificationMetadata.getNotifyTemplateToken();
        int tokenIndex = notifyTemplateToken == null ? -1 : WhenMappings.$EnumSwitchMapping$0[notifyTemplateToken.ordinal()];
        if (tokenIndex == 3) {
            return notificationMetadata.getExtraCommentAuthorMemberTier();
        }
        if (tokenIndex != 4) {
            return null;
        }
        return notificationMetadata.getExtraNewCommentAuthorMemberTier();
    }

    public static final String getMediaImage(NotificationMetadata notificationMetadata) {
        Intrinsics.checkNotNullParameter(notificationMetadata, "<this>");
        NotificationToken notifyTemplateToken = notificationMetadata.getNotifyTemplateToken();
        // Only media notices have an image: index 1 (episode) reads the episode image and 2
        // (livestream) the stream image, while comment tokens or a null token give null.
        int tokenIndex = notifyTemplateToken == null ? -1 : WhenMappings.$EnumSwitchMapping$0[notifyTemplateToken.ordinal()];
        if (tokenIndex == 1) {
            return notificationMetadata.getExtraEpisodeImageUrl();
        }
        if (tokenIndex != 2) {
            return null;
        }
        return notificationMetadata.getExtraStreamImageUrl();
    }

    // Maps each token's ordinal to a fixed index used by the lookups above.
    public static final class WhenMappings {
        /**
         * Indexed by ordinal; constants not assigned below keep 0, which no helper treats as a
         * match.
         */
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[NotificationToken.values().length];
            // Each assignment sits in its own try, so a constant missing at run time only leaves
            // its slot at 0 instead of failing class setup.
            try {
                mapping[NotificationToken.EPISODE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                mapping[NotificationToken.LIVE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                mapping[NotificationToken.COMMENT_MENTION.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                mapping[NotificationToken.COMMENT_REPLY.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
