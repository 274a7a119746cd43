/*
 * Drives a profile-photo edit and upload flow. It holds the camera temp file and its content URI,
 * the captured or chosen photo URIs, and one LiveData state for each stage of the upload chain.
 * fetchServerInfo asks the repository for signed-upload server info. On success it calls
 * uploadFile, and a successful upload then calls updateProfilePictureUrl, so each stage starts
 * only after the previous one succeeds and reports Loading, Failure or Empty on its own LiveData.
 * hasPhoto is derived from the two photo URIs, and onProfilePicHandled and onDestroy reset every
 * state back to null.
 */
package viewmodels

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEditAction
import app.avatar.HostParser
import app.auth.extensions.getAuthApp
import app.extensions.getRemoteApp
import app.result.Result
import app.upload.Result as UploadResult
import app.user.extensions.getUserApp
import app.util2.toException
import com.zensavel.android.core.aws.api.data.response.AwsServerInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import logging.AppLogger
import storage.AwsRepository
import storage.MediaUploader
import java.io.File

class AwsViewModel constructor(
    app: Application,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {

    /**
     * Callers that pass only the Application get Main for LiveData updates and IO for the
     * temp-file work in onTakePhotoClicked.
     */
    constructor(app: Application) : this(app, Dispatchers.Main, Dispatchers.IO)

    /**
     * The repository, and its remote-config and auth-manager lookups, is built only on the first
     * getRepository call.
     */
    private val repository = lazy {
        AwsRepository(
            app = app,
            serverConfig = app.getRemoteApp().getApi(),
            authRepo = getAuthApp(app).getAuthManager(),
            dispatcher = dispatcher,
            ioDispatcher = ioDispatcher,
        )
    }

    private fun getRepository(): MediaUploader {
        return repository.value
    }

    /**
     * Content URI for the camera to write into, posted by onTakePhotoClicked.
     */
    private val tempPhotoUri = MutableLiveData<Uri?>()
    val tempPhotoUriLive: LiveData<Uri?> = tempPhotoUri

    /**
     * File behind tempPhotoUri, passed as tmpFile to the repository upload.
     */
    private val tempPhotoFile = MutableLiveData<File?>()
    private val tempPhotoFileLive: LiveData<File?> = tempPhotoFile

    private val takePhotoCaptured = MutableLiveData<Uri?>()
    private val takePhotoCapturedLive: LiveData<Uri?> = takePhotoCaptured

    private val chosenPhoto = MutableLiveData<Uri?>()
    private val chosenPhotoLive: LiveData<Uri?> = chosenPhoto

    /**
     * True when either the captured or the chosen URI is set. It is only recomputed while hasPhoto
     * itself has an active observer, because MediatorLiveData observes its sources only then.
     */
    private val hasPhoto = MediatorLiveData<Boolean>()
    fun getHasPhoto(): LiveData<Boolean> = hasPhoto

    private val serverInfoState = MutableLiveData<Result?>()
    val serverInfoStateLive: MutableLiveData<Result?> = serverInfoState

    private val uploadState = MutableLiveData<UploadResult?>()
    val uploadStateLive: MutableLiveData<UploadResult?> = uploadState

    private val saveEditStatus = MutableLiveData<AvatarEditAction?>()
    val saveEditStatusLive: MutableLiveData<AvatarEditAction?> = saveEditStatus

    private val profileUpdated = MutableLiveData<Boolean?>()
    fun getProfileUpdatedLive(): MutableLiveData<Boolean?> = profileUpdated

    init {
        hasPhoto.addSource(takePhotoCapturedLive) {
            refreshHasPhoto(hasPhoto)
        }
        hasPhoto.addSource(chosenPhotoLive) {
            refreshHasPhoto(hasPhoto)
        }
        AppLogger.log("init()", "AwsViewModel", true)
    }

    private fun refreshHasPhoto(data: MediatorLiveData<Boolean>) {
        // Reads both sources' current values rather than the emitted one, so clearing one keeps
        // the other. For example, if chosen is set and onChooseExistingClicked clears captured,
        // the result is still true.
        data.value = takePhotoCapturedLive.value != null || chosenPhotoLive.value != null
    }

    fun onChosenPhotoCaptured(chosenPhotoUri: Uri) {
        // setValue must run on the main thread, so an injected dispatcher has to be a main-thread
        // one.
        viewModelScope.launch(dispatcher) {
            AppLogger.log("onChosenPhotoCaptured()", "AwsViewModel", true)
            chosenPhoto.value = chosenPhotoUri
        }
    }

    fun onTakePhotoCaptured(takePhotoUri: Uri) {
        viewModelScope.launch(dispatcher) {
            AppLogger.log("onTakePhotoCaptured()", "AwsViewModel", true)
            takePhotoCaptured.value = takePhotoUri
        }
    }

    fun fetchServerInfo(
        filename: String,
        fileUri: Uri
    ) {
        // Nothing is uploaded until the signed-URL request reports success with non-null data.
        viewModelScope.launch(dispatcher) {
            AppLogger.log("getServerInfo()", "AwsViewModel", true)
            // Exceptions from the flow are logged and posted to serverInfoState as a failure.
            getRepository().fetchSignedUrl(filename = filename)
                .catch { e ->
                    AppLogger.error(
                        e.toException(), "AwsViewModel",
                        "getServerInfo() message: ${e.message}"
                    )
                    // catch only sees exceptions from the repository flow, not exceptions thrown
                    // inside the collect block below.
                    serverInfoState.postValue(Result.Failure(e.message ?: e.toString()))
                }
                .collect { result ->
                    when {
                        // The when branches are checked in order, so a result flagged both loading
                        // and successful is treated as loading. A null isLoading falls through to
                        // the success check.
                        result.isLoading == true -> {
                            AppLogger.log("getServerInfo() loading...", "AwsViewModel")
                            serverInfoState.postValue(Result.Loading.INSTANCE)
                        }
                        result.isSuccess -> {
                            val serverInfo = result.data
                            AppLogger.log(
                                "getServerInfo() Successful",
                                "AwsViewModel"
                            )
                            // With null data nothing is posted and the state stays at Loading.
                            // Otherwise Empty clears the signed-URL state before the upload
                            // begins.
                            withContext(dispatcher) {
                                serverInfo?.let {
                                    serverInfoState.postValue(Result.Empty.INSTANCE)
                                    // uploadFile launches its own coroutine, so this returns at
                                    // once and the upload runs independently of this collection.
                                    uploadFile(it, fileUri)
                                }
                            }
                        }
                        result.error != null -> {
                            AppLogger.log(
                                "getServerInfo() Failure w/ error: ${result.error}",
                                "AwsViewModel"
                            )
                            // An error without a message posts nothing, leaving the state at its
                            // previous value.
                            result.error?.message?.let { serverInfoState.postValue(Result.Failure(it)) }
                        }
                    }
                }
        }
    }

    private fun uploadFile(
        serverInfo: AwsServerInfo,
        fileUri: Uri
    ) {
        // With no dispatcher given, this runs on viewModelScope's default main dispatcher.
        viewModelScope.launch {
            AppLogger.log("uploadFile()", "AwsViewModel", true)

            getRepository().uploadFile(
                application = getApplication(),
                serverInfo = serverInfo,
                fileUri = fileUri,
                tmpFile = tempPhotoFileLive.value
            )
                .catch { e ->
                    AppLogger.error(
                        e.toException(), "AwsViewModel",
                        "uploadFile() message: ${e.message}"
                    )
                    uploadState.postValue(UploadResult.Failure(e.message ?: e.toString()))
                }
                .collect { result ->
                    when {
                        result.isLoading == true -> {
                            AppLogger.log("uploadFile() loading...", "AwsViewModel")
                            uploadState.postValue(UploadResult.Loading.INSTANCE)
                        }
                        result.isSuccess -> {
                            AppLogger.log("uploadFile() Successful ", "AwsViewModel")
                            withContext(dispatcher) {
                                // Passes the parsed signed-upload URL and the form key from the
                                // same server info. The outcome arrives separately through
                                // profileUpdated.
                                updateProfilePictureUrl(
                                    HostParser.parse(serverInfo.url),
                                    serverInfo.fields.key
                                )
                                // Empty is posted right after the profile update is launched, not
                                // after it finishes.
                                uploadState.postValue(UploadResult.Empty.INSTANCE)
                            }
                        }
                        result.error != null -> {
                            AppLogger.log(
                                "uploadFile() Failure w/ error: ${result.error}",
                                "AwsViewModel"
                            )
                            result.error?.message?.let { message ->
                                uploadState.postValue(UploadResult.Failure(message))
                            }
                        }
                    }
                }
        }
    }

    private fun updateProfilePictureUrl(
        baseUrl: String,
        key: String
    ) {
        // Loading is only logged. Success posts true, and any other state, including one with no
        // error, posts false.
        viewModelScope.launch(dispatcher) {
            AppLogger.log("updateProfilePictureUrl()", "AwsViewModel")
            getUserApp(getApplication())
                .accountRepository
                .updateProfileImageUrl(baseUrl = baseUrl, key = key).catch { e ->
                    AppLogger.error(
                        e.toException(), "AwsViewModel",
                        "updateProfilePictureUrl() message: ${e.message}"
                    )
                    profileUpdated.postValue(false)
                }
                .collect { state ->
                    when {
                        state.isLoading == true -> {
                            AppLogger.log("updateProfilePictureUrl() Loading...", "AwsViewModel")
                        }
                        state.isSuccess -> {
                            val user = state.data
                            AppLogger.log(
                                "updateProfilePictureUrl() Success w/ user: $user",
                                "AwsViewModel"
                            )
                            profileUpdated.postValue(true)
                        }
                        else -> {
                            val error = state.error
                            AppLogger.warn(
                                "updateProfilePictureUrl() Failure w/ error: $error",
                                "AwsViewModel"
                            )
                            profileUpdated.postValue(false)
                        }
                    }
                }
        }
    }

    /**
     * Runs on the IO dispatcher because the repository creates a temp file. All updates therefore
     * use postValue.
     */
    fun onTakePhotoClicked() {
        viewModelScope.launch(ioDispatcher) {
            AppLogger.log("onTakePhotoClicked()", "AwsViewModel", true)

            // Clear any previously chosen photo
            chosenPhoto.postValue(null)

            val application = getApplication<Application>()

            val tmpFile = getRepository().getTempFile()

            val newUri = FileProvider.getUriForFile(
                application, application.packageName + ".fileprovider", tmpFile
            )

            // The URI and file are posted together so the upload later uses the same file the
            // camera wrote to.
            tempPhotoUri.postValue(newUri)
            tempPhotoFile.postValue(tmpFile)
        }
    }

    fun onChooseExistingClicked() {
        viewModelScope.launch(ioDispatcher) {
            AppLogger.log("onChooseExistingClicked()", "AwsViewModel", true)
            // A gallery pick replaces any camera capture, mirroring how onTakePhotoClicked clears
            // the chosen photo.
            takePhotoCaptured.postValue(null)
        }
    }

    fun onSaveEditClicked() {
        viewModelScope.launch(dispatcher) {
            AppLogger.log("onSaveEditClicked()", "AwsViewModel", true)

            // Reads current values directly, so the result does not depend on hasPhoto being
            // observed.
            val takePhotoCaptured = takePhotoCapturedLive.value
            val chosenPhotoCaptured = chosenPhotoLive.value
            AppLogger.log(
                "onSaveEditClicked() takePhotoCaptured: $takePhotoCaptured",
                "AwsViewModel"
            )
            AppLogger.log(
                "onSaveEditClicked() chosenPhotoCaptured: $chosenPhotoCaptured",
                "AwsViewModel"
            )

            val action = AvatarEditAction.SaveEdit(takePhotoCaptured, chosenPhotoCaptured)
            // With both URIs null, the result is Dismiss. If only a capture exists, the result is
            // SaveEdit(capture, null), and if both exist, both are carried.
            if (action.chosenPhotoUri == null && action.takePhotoUri == null) {
                saveEditStatus.postValue(AvatarEditAction.Dismiss.INSTANCE)
            } else {
                saveEditStatus.postValue(action)
            }
        }
    }

    /**
     * This clears synchronously, so it must be called on the main thread. Without it, LiveData
     * would redeliver the last action to a new observer.
     */
    fun onSaveEditInitiated() {
        AppLogger.log("onSaveEditInitiated()", "AwsViewModel")
        saveEditStatus.value = null
    }

    /**
     * Resets all eight states from the IO dispatcher through postValue, so observers see the nulls
     * on a later main-loop pass.
     */
    fun onProfilePicHandled() {
        viewModelScope.launch(ioDispatcher) {
            AppLogger.log("onProfilePicHandled()", "AwsViewModel")
            saveEditStatus.postValue(null)
            tempPhotoUri.postValue(null)
            tempPhotoFile.postValue(null)
            takePhotoCaptured.postValue(null)
            chosenPhoto.postValue(null)
            serverInfoState.postValue(null)
            uploadState.postValue(null)
            profileUpdated.postValue(null)
        }
    }

    /**
     * Each value is cleared through setValue on the dispatcher, except tempPhotoFile. Its
     * postValue null lands on a later main-loop pass than the others.
     */
    fun onDestroy() {
        viewModelScope.launch(dispatcher) {
            AppLogger.log("onDestroy()", "AwsViewModel")
            getRepository().fetchServerInfo()
            saveEditStatus.value = null
            tempPhotoUri.value = null
            tempPhotoFile.postValue(null)
            takePhotoCaptured.value = null
            chosenPhoto.value = null
            serverInfoState.value = null
            uploadState.value = null
            profileUpdated.value = null
        }
    }

    companion object
}
