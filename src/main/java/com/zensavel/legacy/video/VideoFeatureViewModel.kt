/*
 * Holds the video screen's UI state as LiveData: the playing item, the Up Next item, offline and
 * loading flags, the selected comment and the ad click-through results. Each value sits in a
 * private MutableLiveData exposed through a read-only LiveData, so only these methods change it.
 * Item, comment and offline updates are written inside viewModelScope coroutines, the ad methods
 * use postValue, and resetState writes directly. A new item clears Up Next, so updateUpNextContent
 * should follow updateContent for the same item.
 */
package com.zensavel.legacy.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.legacy.models.CommentData
import kotlinx.coroutines.launch
import logging2.Logger

class VideoFeatureViewModel(app: Application) : AndroidViewModel(app), DefaultLifecycleObserver {
    private val _offlineOnly = MutableLiveData(false)
    val offlineOnly: LiveData<Boolean> = _offlineOnly
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _currentContent = MutableLiveData<ItemData<*, *>?>()
    val currentContent: LiveData<ItemData<*, *>?> = _currentContent
    private val _upNextContent = MutableLiveData<ItemData<*, *>?>()
    val upNextContent: LiveData<ItemData<*, *>?> = _upNextContent

    private val _selectedComment = MutableLiveData<CommentData?>()
    val selectedComment: LiveData<CommentData?> = _selectedComment
    private val _commentThreadOpen = MutableLiveData(false)
    private val commentThreadOpen: LiveData<Boolean> = _commentThreadOpen

    private val _clickThroughLink = MutableLiveData<String?>()
    val clickThroughLink: LiveData<String?> = _clickThroughLink
    private val _adComplete = MutableLiveData<Boolean?>()
    val adComplete: LiveData<Boolean?> = _adComplete

    init {
        Logger.log("init()", CLASS_NAME)
    }

    fun onNewItemSelected(content: ItemData<*, *>) {
        Logger.log("onNewItemSelected()", CLASS_NAME)
        // The coroutine only calls updateContent, which launches its own, so the change passes
        // through two coroutines on viewModelScope.
        viewModelScope.launch {
            Logger.log("onNewItemSelected() calling updateContent()", CLASS_NAME)
            updateContent(content)
        }
    }

    fun onViewAd(clickThroughLink: String?) {
        Logger.log("onViewAd()", CLASS_NAME, forceLog = true)
        Logger.log("onViewAd() clickThroughLink: $clickThroughLink", CLASS_NAME)
        // A null link posts nothing and leaves the last link in place; postValue lets this be
        // called from any thread.
        clickThroughLink?.let { _clickThroughLink.postValue(it) }
    }

    fun onAdViewComplete() {
        Logger.log("onAdViewComplete()", CLASS_NAME)
        // An empty string rather than null marks the link as used, so observers of
        // clickThroughLink still receive a value.
        _clickThroughLink.postValue("")
        _adComplete.postValue(true)
    }

    fun clearAdClickThrough() {
        Logger.log("clearAdClickThrough()", CLASS_NAME)
        // Only the completion flag returns to null; the click-through link keeps the empty string
        // that onAdViewComplete posted.
        _adComplete.postValue(null)
    }

    fun onCommentSelected(comment: CommentData) {
        Logger.log("onCommentSelected()", CLASS_NAME)
        viewModelScope.launch {
            _selectedComment.value = comment
        }
    }

    fun onCommentThreadClosed() {
        Logger.log("onCommentThreadClosed()", CLASS_NAME)
        viewModelScope.launch {
            _commentThreadOpen.value = false
            _selectedComment.value = null
        }
    }

    fun updateContent(content: ItemData<*, *>) {
        Logger.log("updateContent() content: $content", CLASS_NAME)
        Logger.log("updateContent() current content: ${currentContent.value}", CLASS_NAME)
        viewModelScope.launch {
            // The loading flag is raised before the uuid check, so it is set even when the item is
            // skipped; it goes back to false only in resetState.
            if (isLoading.value == false) _isLoading.value = true
            // The same uuid as the current item changes nothing, so reselecting the playing item
            // keeps its Up Next entry; a different uuid replaces the item and clears Up Next.
            if (!content.uuid.equals(currentContent.value?.uuid)) {
                Logger.log("updateContent() Updating _currentContent", CLASS_NAME)
                _currentContent.value = content
                _upNextContent.value = null
            } else Logger.log("updateContent() skipping due to duplicate uuid", CLASS_NAME)
        }
    }

    /**
     * Updates the [upNextContent] [LiveData] with the next proposed content
     * @param content An [ItemData] object of the item to display in the Up Next box
     */
    fun updateUpNextContent(content: ItemData<*, *>) {
        Logger.log("updateUpNextContent() content: $content", CLASS_NAME)
        viewModelScope.launch {
            _upNextContent.value = content
        }
    }

    fun setOfflineOnly(offlineOnly: Boolean) {
        Logger.log("offlineOnly() offlineOnly: $offlineOnly", CLASS_NAME)
        viewModelScope.launch { _offlineOnly.value = offlineOnly }
    }

    fun resetState() {
        // Values are set directly, not in a coroutine, so this must run on the main thread as
        // LiveData.setValue requires; the comment-thread flag, click-through link and ad flag keep
        // their values.
        Logger.log("onDestroy()", CLASS_NAME, forceLog = true)
        _currentContent.value = null
        _upNextContent.value = null
        _offlineOnly.value = false
        _isLoading.value = false
        _selectedComment.value = null
    }

    companion object {
        private val CLASS_NAME = VideoFeatureViewModel::class.java.simpleName
    }
}
