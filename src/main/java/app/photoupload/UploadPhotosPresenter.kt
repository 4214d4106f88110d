/*
 * Drives a photo-upload screen: it checks the size of each picked or captured image, reads its
 * bytes and hands them to the uploader, then mirrors the uploader's callbacks into the screen
 * state and the view. The initial URLs are treated as finished uploads. The listener merges them
 * with per-file progress into state.uploadState and recomputes whether more photos may be added
 * against maxPhotosCount. Camera capture takes two calls: onTakePicturePermissionResult prepares a
 * temp-file URI, and onPhotoTaken later uploads it.
 */
package app.photoupload

import android.net.Uri

import app.media.FileStorage
import app.media.MediaInspector
import app.ui.base.BasePresenter
import app.progress.ProgressStatus
import upload.ImageUploader

import java.io.File
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.syneren.youfix.entity.model.uploading_files.UploadingPhoto

class UploadPhotosPresenter(
    deps: BasePresenter.Dependencies,
    private val photoUploader: ImageUploader<String, Unit>,
    val maxPhotosCount: Int,
    val minPhotosCount: Int?,
    initialPhotoUrls: List<String>,
    private val workContext: CoroutineContext,
    private val fileInfoDetector: MediaInspector,
    private val fs: FileStorage,
    private val maxAllowedFileSize: Long
) : BasePresenter<UploadPhotosState, UploadPhotosView, UploadPhotosScope>(deps) {

    /**
     * Set in onTakePicturePermissionResult, then read and cleared by onPhotoTaken.
     */
    private var pendingPhotoUri: Uri? = null

    private var photoUrls: List<String> = initialPhotoUrls
        set(value) {
            field = value
            getRespondState()?.showPhotoUrls(field)
        }

    /**
     * Holds the initial URLs as completed entries; it only shrinks, through removePhoto.
     */
    private var uploadingPhotos: List<UploadingPhoto.ByUrl> = initialPhotoUrls.map {
        UploadingPhoto.ByUrl(ProgressStatus.COMPLETED, it)
    }

    private val uploadListener = object : ImageUploader.Listener {
        override fun onUploadSuccess(files: Map<File, String>) {
            logger.info("Photos have been uploaded to server: $files")
            // Newly uploaded server URLs come first, followed by the kept initial URLs; 2 uploaded
            // plus 1 initial gives 3 URLs.
            photoUrls = files.values.toList() + (uploadingPhotos.map { it.url })
            updateAddPhotosAvailable(photoUrls.size)
        }

        override fun onUploadStateChanged(states: Map<File, ProgressStatus>) {
            logger.info("New upload state: ${states.entries.joinToString { "${it.key.name}: ${it.value.name}" }}")
            // Rebuilt on each callback from the URL entries plus one ByFile entry per file
            // reported in this map.
            val uploadingFiles = uploadingPhotos + states.entries.map { (image, status) ->
                UploadingPhoto.ByFile(
                    status,
                    image
                )
            }
            state.uploadState = uploadingFiles
            // Counts files still uploading, so with a maximum of 5, 3 URLs plus 2 in-flight files
            // already disable adding.
            updateAddPhotosAvailable(state.uploadState.size)

            // Enabled only when every entry is completed; an empty list also yields true.
            getRespondState()?.setAddButtonEnabled(state.uploadState.all { it.status.isCompleted })
        }

        override fun onUploadError(error: Throwable, file: File) {
            getRespondState()?.showUploadError(error, file)
        }
    }

    /**
     * Computed once per presenter, so each capture asks for the temp file under the same name.
     */
    private val timestamp by lazy(LazyThreadSafetyMode.NONE) {
        System.currentTimeMillis().toString()
    }

    val state: UploadPhotosState = object : UploadPhotosState {
        // Adding starts as available only when there are fewer initial URLs than maxPhotosCount.
        override var isAddPhotosAvailable: Boolean by store({ it::isAddPhotosAvailable }, initialPhotoUrls.size < maxPhotosCount)
        override var uploadState: List<UploadingPhoto> by store({ it::uploadState }, uploadingPhotos)
    }

    private fun updateAddPhotosAvailable(uploadedPhotosCount: Int) {
        // The strict comparison means that reaching exactly maxPhotosCount disables adding.
        state.isAddPhotosAvailable = uploadedPhotosCount < maxPhotosCount
    }

    private fun uploadFile(uri: Uri) {
        // On a read failure the error is only logged and no upload starts.
        val bytes = try {
            fs.readBytes(uri)
        } catch (e: IOException) {
            logger.error(e)
            return
        }

        // The current time in milliseconds serves as the upload's name.
        photoUploader.uploadBytes(System.currentTimeMillis().toString(), bytes, Unit)
    }

    fun showPhotoPicker() {
        getRespondState()?.showPhotoPicker()
    }

    fun showPermissionRequest() {
        getRespondState()?.showPermissionRequest()
    }

    fun removePhoto(photo: UploadingPhoto) {
        // For a file, only the uploader is told; the list changes arrive later through the
        // listener callbacks.
        if (photo is UploadingPhoto.ByFile) {
            photoUploader.cancelUpload(photo.file.name)
        } else if (photo is UploadingPhoto.ByUrl) {
            uploadingPhotos -= photo
            // Keeps every ByFile entry and every URL entry whose url differs.
            state.uploadState = state.uploadState.filter { it !is UploadingPhoto.ByUrl || it.url != photo.url }
            photoUrls -= photo.url
            updateAddPhotosAvailable(photoUrls.size)
        }
    }

    fun showPhotoLimitReached() {
        getRespondState()?.showPhotoLimitReached()
    }

    fun onImagePicked(uri: Uri) {
        launch(workContext) {
            // An unknown size (null) or a read error counts as 0, so the size check passes and the
            // upload is attempted.
            val size = try {
                fileInfoDetector.getFileSize(uri) ?: 0L
            } catch (e: IOException) {
                logger.error(e); 0L
            }
            // The error goes to the view on the UI context, while the upload itself stays on
            // workContext.
            if (size > maxAllowedFileSize) withContext(deps.uiContext) {
                getRespondState()?.showMaxFileSizeExceeded(maxAllowedFileSize)
            } else uploadFile(uri)
        }
    }

    fun onPhotoTaken() {
        // Does nothing when no capture is pending.
        pendingPhotoUri?.let { uri -> launch(workContext) { uploadFile(uri) } }
        pendingPhotoUri = null
    }

    fun retryUpload(photo: UploadingPhoto) {
        if (photo is UploadingPhoto.ByFile) {
            // Only file entries can be retried; URL entries are ignored.
            photoUploader.retryUpload(photo.file.name, Unit)
        }
    }

    fun onTakePicturePermissionResult(granted: Boolean) {
        // A denied permission leaves the state unchanged.
        if (granted) launch {
            val tempFile = fs.getTempFile(timestamp)
            val uri = fs.getUriForFile(tempFile)
            pendingPhotoUri = uri
            getRespondState()?.showCapturedPhoto(uri)
        }
    }

    override fun onStarted() {
        super.onStarted()
        photoUploader.addListener(uploadListener)
    }

    override fun onResumed() {
        super.onResumed()
        photoUploader.removeListener(uploadListener)
    }

    override fun onPaused() {
        super.onPaused()
        // Recounts using all entries, including uploads still in progress.
        updateAddPhotosAvailable(state.uploadState.size)
    }

    override fun onStopped() {
        // The uploader is paused before the base class handles stopping.
        photoUploader.isPaused = true
        super.onStopped()
    }
}
