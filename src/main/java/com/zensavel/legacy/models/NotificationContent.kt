/*
 * Wraps the in-app push content that notification attributes carry.
 */
package com.zensavel.legacy.models

data class NotificationContent(val inAppPush: InAppPushContent)
