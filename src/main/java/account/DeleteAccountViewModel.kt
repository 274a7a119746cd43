/*
 * Backs a delete-account screen with two LiveData results: searchResult reports whether the typed
 * text passes DeleteTextChecker.isDeleteText, and deleteResult reports whether deleting the
 * account succeeded. Text checks run on the IO dispatcher. Deletion collects the flow from
 * accountRepository.deleteAccount() on the main dispatcher (the default) and turns each emission
 * into a log line or a posted Boolean. The primary constructor accepts any pair of dispatchers.
 */
package account

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.text.DeleteTextChecker
import app.util2.toException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger
import oauth.OauthViewModel

class DeleteAccountViewModel(
    app: Application, 
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : OauthViewModel(app) {

    constructor(app: Application) : this(app, Dispatchers.Main, Dispatchers.IO)

    //region Properties

    private val searchRepositoryLazy = lazy { DeleteTextChecker() }

    /**
     * Only this class can post; observers get the read-only LiveData below.
     */
    private val _searchResult = MutableLiveData<Boolean>()
    val searchResult: LiveData<Boolean> = _searchResult

    private val _deleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteResult

    //endregion

    private val searchRepository: DeleteTextChecker get() = searchRepositoryLazy.value

    /**
     * Each call launches its own coroutine, and earlier checks are not cancelled, so results are
     * posted in the order the checks finish.
     */
    fun onTextChanged(string: CharSequence, start: Int, count: Int, after: Int) {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // postValue is needed because this runs off the main thread; if several posts land
                // before the main thread handles them, observers see only the last one.
                _searchResult.postValue(searchRepository.isDeleteText(string.toString()))
            }
        }
    }

    fun onDeleteAccountClicked() {
        viewModelScope.launch {
            withContext(dispatcher) {
                Logger.log("onDeleteAccountClicked()", TAG)
                // Errors thrown by the flow are logged, and deleteResult gets false.
                accountRepository.deleteAccount()
                    .catch { error ->
                        Logger.error(error.toException(), TAG, "onDeleteAccountClicked() message: ${error.message}")
                        _deleteResult.postValue(false)
                    }
                    .collect { result ->
                        when {
                            // The == true comparison lets a null isLoading fall through to the
                            // other branches.
                            result.isLoading == true -> Logger.log("onDeleteAccountClicked() loading...", TAG)
                            // Success is checked before error, so an emission that has both flags
                            // set posts true.
                            result.isSuccess -> {
                                Logger.log("onDeleteAccountClicked() successful", TAG)
                                _deleteResult.postValue(true)
                            }
                            // An emission that is not loading, not successful and has no error
                            // posts nothing, so deleteResult keeps its previous value.
                            result.error != null -> {
                                Logger.logChained("onDeleteAccountClicked() code: ${result.code}", TAG)
                                    .logChained("onDeleteAccountClicked() exception.message: ${result.error?.message}", TAG)
                                    .logChained("onDeleteAccountClicked() error: ${result.error?.message}", TAG)
                                    .logChained("onDeleteAccountClicked() extra info: ${result.error?.extraInfo}", TAG)
                                _deleteResult.postValue(false)
                            }
                        }
                    }
            }
        }
    }

    private companion object {
        private const val TAG = "DeleteAccountViewModel"
    }
}
