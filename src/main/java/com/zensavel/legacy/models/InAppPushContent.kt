/*
 * In-app push title and body; enabled is a String, not a Boolean.
 */
package com.zensavel.legacy.models

data class InAppPushContent(val enabled: String, val title: String, val body: String)
