/*
 * Drives a feedback form made of a comment and photos. Each change replaces the matching Field
 * value, and its setter makes FormValidator recompute whether sending is allowed, which lands in
 * savingState.isSavingAvailable. sendData runs the validator's checkAll and insists on a non-null
 * comment. It then sends the photo paths and the comment as contractor feedback in a coroutine. On
 * success it tells the view and closes the router, while the sending flag drops repeat taps until
 * that send ends.
 */
package app.ui.contactus

import app.feedback.FeedbackAddUseCase
import app.feedback.FeedbackPhotoUploader
import app.listing.FormValidator
import app.listing.FormView
import app.listing.InputField
import app.ui.base.BasePresenter
import app.util.exhaustive
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.enums.UserRole

/**
 * Presenter of the contact-us form of the contractor's sign-up: a required comment and photos,
 * sent as feedback to support once every photo has finished uploading.
 */
class ContactUsPresenter(
    dependencies: BasePresenter.Dependencies,
    private val sendFeedback: FeedbackAddUseCase,
    private val photoUploaderFactory: FeedbackPhotoUploader.Factory,
    val maxPhotosCount: Int
) : BasePresenter<SavingState, ContactUsView, ContactUsRouter>(dependencies) {

    private var sending: Boolean = false
    /**
     * Starts with no paths and isAllUploaded true, so a form with no photos counts as valid; it
     * turns invalid only when setAllPhotosUploaded(false) is called.
     */
    private var photos: Field.Photos = Field.Photos(null, true)
        set(value) {
            field = value
            // The first assignment here creates the lazy form, which then reads the current values
            // through the property references.
            form.updateSaveEnabled()
        }
    private var comment: Field.Comment = Field.Comment(null)
        set(value) {
            field = value
            form.updateSaveEnabled()
        }

    /**
     * Built on first use with no locking, so it must only be touched from one thread.
     */
    private val form by lazy(LazyThreadSafetyMode.NONE) {
        // Property references, not values, so every check reads the latest photos and comment.
        FormValidator(
            object : FormView<Field<*>> {
                override fun setSaveEnabled(enabled: Boolean) {
                    savingState.isSavingAvailable = enabled
                }

                // Only the comment has an error to show; a Photos field shows nothing.
                override fun showField(input: Field<*>) {
                    when (input) {
                        is Field.Photos -> Unit
                        is Field.Comment -> getRespondState()?.showCommentError()
                    }.exhaustive()
                }
            },
            listOf(::photos, ::comment)
        )
    }

    /**
     * Created on first access and given this presenter.
     */
    val photoUploader by lazy(LazyThreadSafetyMode.NONE) { photoUploaderFactory.create(this) }

    val savingState: SavingState = object : SavingState {
        override var isSavingAvailable by store({ it::isSavingAvailable }, false)
    }

    fun onCommentChanged(comment: CharSequence?) {
        // Null or all-whitespace text becomes a null value; for example "   " gives Comment(null),
        // while " hi " is kept with its spaces.
        this.comment = Field.Comment(comment?.takeUnless(CharSequence::isBlank)?.toString())
    }

    fun onCommentFocused() {
        form.select(::comment)
    }

    fun onAddPhotoClick() {
        form.select(::photos)
    }

    fun setPhotoPaths(paths: List<String>) {
        // copy keeps the current isAllUploaded flag; only the paths change.
        photos = photos.copy(value = paths)
    }

    fun setAllPhotosUploaded(allUploaded: Boolean) {
        photos = photos.copy(isAllUploaded = allUploaded)
    }

    fun sendData() {
        // Stops a second send while the first is still running.
        if (sending) return
        form.checkAll {
            val comment = comment.value
            // A null value means the comment is blank or was never typed.
            if (comment == null) {
                getRespondState()?.showCommentError()
                return@checkAll
            }
            // Set before launching, so a tap that arrives during the request returns at the guard
            // above.
            sending = true
            launch {
                try {
                    // Null paths are sent as an empty list; the title is always the fixed string
                    // "Title".
                    sendFeedback.load(
                        FeedbackAddUseCase.Params(photos.value ?: emptyList(), title = "Title", description = comment, role = UserRole.CONTRACTOR)
                    )
                    getRespondState()?.showFeedbackAccepted()
                    // Runs only if load returns; an exception skips the success message and the
                    // close.
                    requireRouter().close()
                } finally {
                    // Clears the flag on success, failure or cancellation, so the user can send
                    // again.
                    sending = false
                }
            }
        }
    }

    sealed class Field<T> : InputField<T> {

        data class Comment(override val value: String?) : Field<String>() {
            /**
             * Marked optional for the validator, yet sendData still refuses a null comment.
             */
            override fun isOptional(): Boolean = true
            override fun isValid(): Boolean = value?.isNotBlank() == true
            override fun isEmpty(): Boolean = value.isNullOrBlank()
        }

        data class Photos(override val value: List<String>?, val isAllUploaded: Boolean) : Field<List<String>>() {
            /**
             * Required, and both valid and non-empty exactly when isAllUploaded is true; the paths
             * take no part in these checks.
             */
            override fun isOptional(): Boolean = false
            override fun isValid(): Boolean = isAllUploaded
            override fun isEmpty(): Boolean = !isAllUploaded
        }
    }
}
