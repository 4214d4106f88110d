/*
 * Backs a profile-editing screen by holding editable state in a View object: the avatar, the
 * names, the categories, the phone, the email, and the loading and save flags. That state is
 * seeded from the given user and, once onStart runs, kept in step with the user store. Name edits
 * and accepted images recompute whether saving is allowed by comparing against the constructor
 * user. Picked images are size-checked and validated on workContext, then applied on the UI
 * context. Saving uploads a new avatar only when its URI differs from the latest known photo URL,
 * then updates the profile and navigates back.
 */
package app.profile

import android.net.Uri
import app.avatar.effects.UploadFileLinkSource
import app.base.loadWithoutParams
import app.domain.user.UserProfileUseCase
import app.media.FileStorage
import app.media.MediaInspector
import app.policy.PoliciesSource
import app.ui.base.BasePresenter
import app.upload.image.FileUploader
import app.upload.image.ImageValidator
import app.user.state.UserStore
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * maxAllowedFileSize is compared directly with whatever MediaInspector.getFileSize returns, so
 * both must use the same unit.
 */
class EditUserProfilePresenter(
    deps: BasePresenter.Dependencies,
    private val user: User,
    private val userCategories: List<Category>,
    private val workContext: CoroutineContext,
    private val fs: FileStorage,
    private val fileInfoDetector: MediaInspector,
    private val maxAllowedFileSize: Long,
    private val policiesSource: PoliciesSource,
    private val validateImage: ImageValidator,
    private val getUploadFileLink: UploadFileLinkSource,
    private val uploadFile: FileUploader,
    private val updateUser: UserProfileUseCase,
    private val userDao: UserStore
) : BasePresenter<View, ProfileEditListener, RetryListener>(deps) {

    private val presentationView: ProfileEditListener? get() = getRespondState()


    /**
     * Guards onSaveClick against re-entry; it is set before launching and cleared in finally, so a
     * failed save re-enables saving.
     */
    private var isSaving = false
    /**
     * Set only after camera permission is granted, to the cache-file URI; retryImageUpload replays
     * onImageReceived with it and does nothing while it is null.
     */
    private var pendingImageUri: Uri? = null
    /**
     * Starts from the user's photo URL and follows the store; onSaveClick compares the avatar URI
     * string with it to decide whether an upload is needed.
     */
    private var latestPhotoUrl: String? = user.photoUrl

    private val view = object : View {
        // Parsed once so avatarUri and the initial isSaveAllowed both start from the same value.
        private val initialAvatarUri = user.photoUrl?.let { Uri.parse(it) }

        override var avatarUri: Uri? by store({ it::avatarUri }, initialAvatarUri)
        override var firstName: Name by store(
            { it::firstName },
            Name(user.firstName, isNotVerified(user.status))
        )
        override var lastName: Name by store(
            { it::lastName },
            Name(user.lastName, isNotVerified(user.status))
        )
        // With both names set and the avatar equal to user.photoUrl this starts false, and it is
        // also false when either stored name is null.
        override var isSaveAllowed: Boolean by store(
            { it::isSaveAllowed },
            hasProfileChanges(user.firstName, user.lastName, initialAvatarUri, user)
        )
        override var isLoadingShowed: Boolean by store(
            { it::isLoadingShowed },
            false
        )
        // Category names are joined with joinToString's default ", " separator, giving null for an
        // empty list; the flag tells whether any categories exist.
        override var categories: Categories by store(
            { it::categories },
            Categories(handleNullableCat(userCategories), userCategories.isNotEmpty())
        )
        override var phoneNumber: String? by store(
            { it::phoneNumber },
            user.phone
        )
        override var email: String? by store(
            { it::email },
            user.email
        )

    }

    val binding: View
        get() = view

    override fun onStart() {
        subscribeOnUserChanges()

    }

    private fun subscribeOnUserChanges() {
        // filterNotNull drops null emissions, so a cleared store leaves the screen untouched. Each
        // remaining emission overwrites every field, including unsaved edits, for as long as the
        // presenter scope lives.
        userDao.userFlow().filterNotNull()
            .onEach { updatedUser ->
                latestPhotoUrl = updatedUser.photoUrl
                val uri = updatedUser.photoUrl?.let { Uri.parse(it) }
                view.avatarUri = uri
                view.firstName = Name(updatedUser.firstName, isNotVerified(updatedUser.status))
                view.lastName = Name(updatedUser.lastName, isNotVerified(updatedUser.status))
                view.phoneNumber = updatedUser.phone
                view.email = updatedUser.email
                // Every argument here comes from updatedUser and is compared with updatedUser
                // itself, so this normally comes out false until the next edit.
                view.isSaveAllowed = hasProfileChanges(updatedUser.firstName, updatedUser.lastName, uri, updatedUser)
            }
            .launchIn(this)
    }

    //region Screen buttons pressing
    fun onBackClick() {
        presentationView?.onCameraClicked()

    }

    fun onCloseClick() {
        // Compares with the constructor user, not the latest store value; any difference asks the
        // listener to confirm, otherwise the screen closes at once.
        if (hasProfileChanges(view.firstName.value, view.lastName.value, view.avatarUri, user)) {
            presentationView?.onCancelClicked()
        } else {
            requireRouter().navigateBack()
        }
    }

    fun onPhotoClick() {
        presentationView?.onPhotoClicked()
    }

    fun onNavigateBack()  = requireRouter().navigateBack()

    fun onPickPhotoClick() {
        presentationView?.onSaveClicked()
    }

    fun onCategoriesClick() {
        requireRouter().getSelectedCategories()
    }

    fun onAddressClick() {
        requireRouter().editAddress()
    }

    fun onPhoneClick() {
        requireRouter().editPhone()
    }

    //endregion


    //region View.Listener

    fun onFirstNameChanged(text: String?) {
        // Whitespace-only input such as "  " becomes null, which makes hasProfileChanges false and
        // disables saving.
        val firstName = text
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        view.firstName = view.firstName.copy(value = firstName)
        view.isSaveAllowed = hasProfileChanges(firstName, view.lastName.value, view.avatarUri, user)
    }

    fun onAvatarClick() {
        presentationView?.onGalleryClicked()
    }

    fun onImageReceived(imageUri: Uri) {
        view.isLoadingShowed = true
        launch(workContext) {
            // An unknown size (null) counts as 0 and passes. With a limit of 5_000_000, a result
            // of 6_000_000 sends the limit to the listener and hides loading.
            val fileSize = fileInfoDetector.getFileSize(imageUri) ?: 0L
            if (fileSize > maxAllowedFileSize) {
                withContext(deps.uiContext) {
                    presentationView?.onDurationChanged(maxAllowedFileSize)
                    view.isLoadingShowed = false
                }
            } else {
                // Switches to the UI context inside handleReceivedImage, after validation has run
                // here on workContext.
                handleReceivedImage(imageUri)
            }
        }
    }

    fun onLastNameChanged(text: String?) {
        val lastName = text
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        view.lastName = view.lastName.copy(value = lastName)
        view.isSaveAllowed = hasProfileChanges(view.firstName.value, lastName, view.avatarUri, user)
    }

    fun retryImageUpload() {
        pendingImageUri?.let { onImageReceived(it) }
    }

    fun onSaveClick() {
        // A null name falls back to the original user's name.
        val firstName = view.firstName.value ?: user.firstName
        val lastName = view.lastName.value ?: user.lastName
        val imageUri = view.avatarUri
        // Values are read before this check, but a second tap while saving only returns.
        if (isSaving) {
            return
        }
        isSaving = true
        view.isLoadingShowed = true

        launch {
            try {
                var imageUrl: String? = latestPhotoUrl
                // With a null avatar, or one whose string equals latestPhotoUrl, no upload happens
                // and the current photo URL is sent unchanged.
                if (imageUri != null && imageUri.toString() != latestPhotoUrl) {
                    imageUrl = withContext(workContext) { uploadAvatar(imageUri) }
                }

                val params = UserProfileUseCase.Params(
                    firstName,
                    lastName,
                    imageUrl
                )
                // If the upload or the update throws, navigateBack is skipped, while finally still
                // hides loading and clears isSaving.
                updateUser.load(params)
                requireRouter().navigateBack()
            } finally {
                view.isLoadingShowed = false
                isSaving = false
            }
        }
    }

    fun onTakePicturePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            launch {
                val uri = withContext(workContext) {
                    // The cache file is named after the current time in milliseconds.
                    val file =
                        fs.getCacheFile((System.currentTimeMillis()).toString())
                    fs.getUriForFile(file)
                }
                pendingImageUri = uri
                presentationView?.onPhotoSelected(uri)
            }
        }
    }

    //endregion


    //region Helper methods
    // Saving is allowed only when both names are set and something differs from the stored user.
    private fun hasProfileChanges(
        firstName: CharSequence?,
        lastName: CharSequence?,
        avatar: Uri?,
        user: User?
    ): Boolean =
        firstName != null && lastName != null && (
                (firstName != user?.firstName) ||
                        (lastName != user?.lastName) ||
                        (avatar?.toString() != user?.photoUrl)
                )

    /**
     * Returns null for both a null and an empty list.
     */
    private fun handleNullableCat(chosenCategories: List<Category>?): String? {
        return chosenCategories
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString { it.name }
    }

    /**
     * Fetches an upload link first, then reads the whole file into memory along with its MIME
     * type; the uploader's result becomes the new photo URL.
     */
    private suspend fun uploadAvatar(imageUri: Uri): String {
        val request = getUploadFileLink.loadWithoutParams()
            .let {
                val mimeType = fileInfoDetector.getMimeType(imageUri)
                FileUploader.UploadRequest(
                    fs.readBytes(imageUri),
                    mimeType,
                    it
                )
            }
        return uploadFile.load(request)
    }

    /**
     * Any status other than VERIFIED marks the names as not verified.
     */
    private fun isNotVerified(userStatus: UserStatus) = userStatus != UserStatus.VERIFIED

    private suspend fun handleReceivedImage(imageUri: Uri) {
        val isImageValid = isImageValid(imageUri)
        withContext(deps.uiContext) {
            if (isImageValid) {
                view.isLoadingShowed = false
                view.avatarUri = imageUri
                view.isSaveAllowed = hasProfileChanges(view.firstName.value, view.lastName.value, imageUri, user)
            } else {
                // On a failed check, the listener gets the policies source and the avatar stays as
                // it was.
                presentationView?.showStatus(policiesSource)
                view.isLoadingShowed = false
            }
        }

    }

    // A failed validation is logged and the image is treated as valid.
    private suspend fun isImageValid(uri: Uri): Boolean {
        return try {
            validateImage(ImageValidator.ImageSource.UriImageSource(uri))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled scope stops here instead of falling into the
            // catch-all below.
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            true
        }
    }
    //endregion

    data class Params(
        val user: User,
        val categories: List<Category>
    )
}
