/*
 * Carries minimum-supported Android version and update-note values.
 */
package com.zensavel.android.core.coreapi.data.response.version

import java.io.Serializable

/**
 * Uses java.io.Serializable; version numbers stay strings, and only the minimum SDK may be null.
 */
data class VersionResponse(
	val androidMinVersionDisplay: String,
	val androidMinBuildNumberSupported: String,
	val androidUpdateNotes: String,
	val androidMinSdkSupported: String?
) : Serializable
