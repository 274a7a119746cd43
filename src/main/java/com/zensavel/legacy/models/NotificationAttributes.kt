/*
 * Holds one notification's user, code, timestamps, in-app push flag and nested content as
 * immutable values.
 */
package com.zensavel.legacy.models

/**
 * Timestamps stay unparsed strings, and only readAt may be null.
 */
data class NotificationAttributes(val userUuid: String,
                                  val notificationCode: String,
                                  val createdAt: String,
                                  val notifyAt: String,
                                  val readAt: String?,
                                  val expiredAt: String,
                                  val inAppPushed: Boolean,
                                  val notificationContent: NotificationContent)
