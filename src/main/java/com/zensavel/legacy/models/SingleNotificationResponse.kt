/*
 * Wraps exactly one non-null NotificationData value in a data property.
 */
package com.zensavel.legacy.models

data class SingleNotificationResponse(
  val data: NotificationData
)
