/*
 * Keeps the list of images attached to an offer and decides how the add-photo button is shown.
 * Gallery and camera results enter through onImageReceived. There the file size is checked off the
 * main thread, the image is appended to selectedImages with the button DISABLED, and the image is
 * validated, after which the button is set again from maxPhotosCount. Camera capture needs two
 * steps in order: onTakePicturePermissionResult obtains a temp URI and parks it in
 * pendingPhotoUri, and onPendingUriResumed later feeds it into onImageReceived. View calls go
 * through getRespondState and are skipped when it returns null.
 */
package app.offer.form

import android.net.Uri
import app.media.MediaInspector
import app.offer.creation.OfferFileStore
import app.offer.form.PhotoButtonState.DISABLED
import app.offer.form.PhotoButtonState.ENABLED
import app.offer.form.PhotoButtonState.HIDDEN
import app.policy.PoliciesSource
import app.time.currentDateTime
import app.ui.base.BasePresenter
import payments.FailOfferRequest
import app.upload.image.ImageValidator
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseImagesPresenter(
    deps: BasePresenter.Dependencies,
    private val offerId: UUID,
    private val fileInfoDetector: MediaInspector,
    private val maxAllowedFileSize: Long,
    private val creationOfferFileSystem: OfferFileStore,
    private val validateImage: ImageValidator,
    private val maxPhotosCount: Int,
    private val policiesSource: PoliciesSource,
    val minPhotosCount: Int?,
    initialPhotoUrls: List<OfferAttachment.Image>,
    private val workContext: CoroutineContext
) : BasePresenter<ChooseImagesViewState, ChooseImagesView, FailOfferRequest>(deps) {


    /**
     * Set when a camera URI is handed to the view, then read and cleared by onPendingUriResumed.
     */
    private var pendingPhotoUri: Uri? = null

    val viewState: ChooseImagesViewState = object : ChooseImagesViewState {

        override var selectedImages: List<OfferAttachment.Image> by store({ it::selectedImages }, initialPhotoUrls)

        // Starts ENABLED only below the limit, e.g. maxPhotosCount 5 with 5 initial images gives
        // HIDDEN.
        override var addPhotoBtnState: PhotoButtonState by store({ it::addPhotoBtnState }, enableUploadButtonIfPossible(initialPhotoUrls))

    }

    fun onGalleryClicked() {
        getRespondState()?.openGallery()
    }

    fun onTakePhotoClicked() {
        getRespondState()?.requestCameraPermission()
    }


    fun removeImage(image: OfferAttachment.Image) {
        // Both links and selectedAt must match, so every entry sharing that pair is dropped.
        updateSelectedImages(viewState.selectedImages.filterNot { it.links == image.links && it.selectedAt == image.selectedAt })
    }

    fun onAddPhotoClicked() {
        getRespondState()?.showPhotoPicker()
    }

    fun onImageReceived(uri: Uri) {
        launch {
            // An unknown size counts as 0 and therefore passes the limit check.
            val size = withContext(workContext) { fileInfoDetector.getFileSize(uri) ?: 0L }
            if (size > maxAllowedFileSize) {
                getRespondState()?.showFileTooLarge(maxAllowedFileSize)
                return@launch
            }
            // Set before appending so updateSelectedImages keeps the button DISABLED while
            // validation runs.
            viewState.addPhotoBtnState = DISABLED
            val image = OfferAttachment.Image(
                links = OfferAttachmentLinks.New(
                    uri = uri.toString(),
                    url = null
                ),
                selectedAt = currentDateTime(),
                mayContainsPhoneNumber = false
            )
            updateSelectedImages(viewState.selectedImages + image)
            validateImage(uri, image)
        }
    }

    private fun updateSelectedImages(list: List<OfferAttachment.Image>) {
        viewState.selectedImages = list
        // HIDDEN or ENABLED is recomputed from the new size: with max 3, two images give ENABLED
        // and three give HIDDEN.
        viewState.addPhotoBtnState = when (val state = viewState.addPhotoBtnState) {
            HIDDEN, ENABLED -> enableUploadButtonIfPossible(list)
            // Disabled when new photo is being processed. Keeping it disabled and updating selectedImages
            DISABLED -> state
        }
    }

    private fun enableUploadButtonIfPossible(selectedImages: List<OfferAttachment.Image>): PhotoButtonState =
        if (selectedImages.size < maxPhotosCount) ENABLED else HIDDEN

    private suspend fun validateImage(uri: Uri, image: OfferAttachment.Image) {
        val isImageValid = withContext(workContext) { validateImage(ImageValidator.ImageSource.UriImageSource(uri)) }
        logger.debug("Is image($uri) valid = $isImageValid")
        if (!isImageValid) {
            getRespondState()?.showInvalidImage(image, policiesSource)
            // Rewrites the last list entry, where onImageReceived appended this image, flagging
            // mayContainsPhoneNumber; the image stays selected.
            viewState.selectedImages = viewState.selectedImages
                .toMutableList()
                .apply {
                    set(
                        lastIndex,
                        image.copy(mayContainsPhoneNumber = true)
                    )
                }

        }

        // Runs for valid and invalid images alike, ending the DISABLED state set in
        // onImageReceived.
        viewState.addPhotoBtnState = enableUploadButtonIfPossible(viewState.selectedImages)
    }

    fun onPendingUriResumed() {
        // The URI is read before being cleared, so it is processed at most once per camera
        // request.
        pendingPhotoUri?.let { onImageReceived(it) }
        pendingPhotoUri = null
    }

    fun onTakePicturePermissionResult(granted: Boolean) {
        if (granted) {
            launch {
                withContext(workContext) {
                    creationOfferFileSystem.getTempUri(offerId)
                }.let {
                    pendingPhotoUri = it
                    getRespondState()?.showCameraUri(it)
                }
            }
        }
    }

    override fun onPaused() {
        policiesSource.start()
    }

}
