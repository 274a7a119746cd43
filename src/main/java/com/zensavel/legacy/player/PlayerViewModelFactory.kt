/*
 * Creates a PlayerViewModel from the application, the bundle and the Chromecast connection.
 * isAssignableFrom also accepts supertypes, so asking for ViewModel::class.java still yields a
 * PlayerViewModel. Any other class throws IllegalArgumentException.
 */
package com.zensavel.legacy.player

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chromecast.ChromecastServiceConnection

class PlayerViewModelFactory(private val application: Application, private val bundle: Bundle, private val connection: ChromecastServiceConnection) : ViewModelProvider.AndroidViewModelFactory(application) {
	@Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) PlayerViewModel(application, bundle, connection) as T else throw IllegalArgumentException("Unknown ViewModel class.")
	}
}
