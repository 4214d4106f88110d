/*
 * Drives a feedback form made of a comment and photos. View callbacks replace immutable Field
 * values, and each replacement calls the FormValidator's save-enabled update. The validator's
 * FormView writes into savingSettings or shows the comment error. On send, the presenter tracks
 * analytics, calls the add use case in a coroutine, clears the fields and routes to the stored
 * start screen.
 */
package ui.user

import app.analytics.ClickSendFeedbackEvent
import app.analytics.EventConsumer
import app.feedback.FeedbackAddUseCase
import app.feedback.FeedbackPhotoUploader
import app.listing.FormValidator
import app.listing.FormView
import app.listing.InputField
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import app.util.exhaustive
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.enums.UserRole

class FeedbackPresenter(
        dependencies: BasePresenter.Dependencies,
        private val sendFeedback: FeedbackAddUseCase,
        private val photoUploaderFactory: FeedbackPhotoUploader.Factory,
        private val startScreenDao: DeepLinkState,
        private val analytics: EventConsumer,
        val maxPhotosCount: Int
) : BasePresenter<SavingAvailability, FeedbackView, FeedbackNavigator>(dependencies) {

    /**
     * Guards onSendClick against a second submission while a send coroutine runs; it is reset in
     * finally.
     */
    private var sending: Boolean = false
    /**
     * Starts valid, because isAllUploaded is true even with no photos. Assignments go through the
     * property so every change calls updateSaveEnabled; Kotlin initializers assign the backing
     * field and skip this setter.
     */
    private var photos: Field.Photos = Field.Photos(null, true)
        set(value) {
            field = value
            stateHolder.updateSaveEnabled()
        }
    private var comment: Field.Comment = Field.Comment(null)
        set(value) {
            field = value
            stateHolder.updateSaveEnabled()
        }
    /**
     * Created on first use with no synchronization, so it must be accessed from one thread. It
     * receives property references rather than values, so it reads the current fields.
     */
    private val stateHolder by lazy(LazyThreadSafetyMode.NONE) {
        FormValidator(
                object : FormView<Field<*>> {
                    override fun setSaveEnabled(enabled: Boolean) {
                        savingSettings.isSavingAvailable = enabled
                    }

                    override fun showField(input: Field<*>) {
                        // Only the comment has a visible error and photos show nothing. Calling
                        // exhaustive makes the when an expression, so a new Field subclass must be
                        // handled here.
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
     * Built on first access, with this presenter passed to the factory.
     */
    val uploader by lazy(LazyThreadSafetyMode.NONE) { photoUploaderFactory.create(this) }

    fun onPhotosUpdated(photos: List<String>) {
        // copy keeps isAllUploaded and replaces only the list.
        this.photos = this.photos.copy(value = photos)
    }

    fun onCommentChanged(comment: CharSequence?) {
        // Null, empty or blank input becomes null; for example "  " gives Comment(null), which the
        // send path rejects.
        this.comment = Field.Comment(comment?.takeUnless(CharSequence::isBlank)?.toString())
    }

    fun resetComment() {
        stateHolder.select(::comment)
    }

    fun resetPhotos() {
        stateHolder.select(::photos)
    }

    fun onSendClick() {
        if (sending) return

        // The block checks the comment itself and shows the error when the comment is null.
        stateHolder.checkAll {
            val comment = comment.value
            if (comment == null) {
                getRespondState()?.showCommentError()
                return@checkAll
            }

            // A null photo list is counted as 0.
            analytics.track(ClickSendFeedbackEvent(photoCount = photos.value?.size ?: 0))


            // Set before launch so that a click during the send returns early.
            sending = true
            launch {
                try {
                    val photosToSend = photos.value ?: emptyList()
                    // Title and role are fixed; only the photos and the comment vary.
                    sendFeedback(FeedbackAddUseCase.Params(photosToSend,
                            title = "Title",
                            description = comment,
                            role = UserRole.CLIENT
                    ))
                    getRespondState()?.onFeedbackSent()
                    // Cleared only after a successful send. The new Photos has isAllUploaded
                    // false, so it stays invalid until setAllUploaded(true).
                    photos = Field.Photos(null, false)
                    this@FeedbackPresenter.comment = Field.Comment(null)
                    requireRouter().openScreen(startScreenDao.screen)
                } finally {
                    sending = false
                }
            }
        }
    }

    fun setAllUploaded(allUploaded: Boolean) {
        // Keeps the photo list and changes only the upload flag.
        photos = photos.copy(isAllUploaded = allUploaded)
    }

    sealed class Field<T> : InputField<T> {

        data class Comment(
                override val value: String?
        ) : Field<String>() {
            override fun isOptional(): Boolean = true
            /**
             * Valid only for text with at least one non-whitespace character; null is invalid.
             */
            override fun isValid(): Boolean = value?.trim()?.isNotBlank() == true
            override fun isEmpty(): Boolean = value.isNullOrBlank()
        }

        data class Photos(
                override val value: List<String>?,
                val isAllUploaded: Boolean
        ) : Field<List<String>>() {
            override fun isOptional(): Boolean = false
            /**
             * Validity and emptiness both follow isAllUploaded alone and the list contents are
             * never checked, so an empty list with isAllUploaded true is valid.
             */
            override fun isValid(): Boolean = isAllUploaded
            override fun isEmpty(): Boolean = !isAllUploaded
        }
    }

    val savingSettings: SavingAvailability = object : SavingAvailability {
        // Delegated to store with an initial value of false; the validator's setSaveEnabled writes
        // it.
        override var isSavingAvailable by store({ it::isSavingAvailable }, false)
    }
}
