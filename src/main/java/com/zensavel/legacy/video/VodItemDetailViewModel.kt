/*
 * Holds the item shown on a VOD detail screen as LiveData and supplies a factory that builds the
 * view model from an Application and an optional Bundle. updateContent sets the item inside a
 * viewModelScope coroutine, and observers read it through content. The factory never passes a
 * dispatcher, so instances it builds get the default Dispatchers.Main.
 */
package com.zensavel.legacy.video

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.zensavel.android.core.coremodel.model.item.ItemData
import kotlinx.coroutines.launch
import logging2.Logger

class VodItemDetailViewModel(
    app: Application,
    bundle: Bundle?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidViewModel(app), DefaultLifecycleObserver {

    private val _content = MutableLiveData<ItemData<*, *>?>()
    val content: LiveData<ItemData<*, *>?> = _content

    init {
        Logger.log("init()", CLASS_NAME)
    }

    fun updateContent(content: ItemData<*, *>) {
        Logger.log("updateContent() content: $content", CLASS_NAME)
        viewModelScope.launch {
            // Each call replaces the item without comparing it to the current one, so the same
            // item set twice notifies observers twice.
            _content.value = content
        }
    }

    companion object {
        private val CLASS_NAME = VodItemDetailViewModel::class.java.simpleName

        /**
         * Exposes the private factory under its AndroidViewModelFactory type so callers can hand
         * it to a ViewModelProvider.
         */
        fun createFactory(app: Application, bundle: Bundle?) : AndroidViewModelFactory
                = VodItemDetailViewModelFactory(app, bundle)

        private class VodItemDetailViewModelFactory(private val application: Application,
                                                    private val bundle: Bundle?
        ) : AndroidViewModelFactory(application) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // isAssignableFrom accepts this class or any supertype, so a request for ViewModel
                // or AndroidViewModel also receives a VodItemDetailViewModel, and the cast holds
                // in each case.
                if (modelClass.isAssignableFrom(VodItemDetailViewModel::class.java)) {
                    return VodItemDetailViewModel(application, bundle) as T
                }
                // Any other requested class, such as an unrelated view model, ends here.
                throw IllegalArgumentException("Unknown ViewModel class.")
            }
        }
    }
}
