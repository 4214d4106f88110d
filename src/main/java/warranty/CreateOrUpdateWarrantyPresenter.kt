/*
 * Drives a warranty form for an offer that has a comment field and a photos field, and
 * re-validates them through a FormValidator, which is given property references to both, after
 * every change. The validator's verdict is copied into savingState. View callbacks replace a field
 * with a modified copy and then recompute whether saving is allowed. On send, the presenter tracks
 * an analytics event and runs the form check. Inside a coroutine it then either creates a warranty
 * request, when there is no offer, or updates the offer's existing warranty, and finally reports
 * to the view and navigates back through the router.
 */
package warranty

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.analytics.WarrantyRequestEvent
import app.listing.FormValidator
import app.listing.FormView
import app.listing.InputField
import app.ui.base.BasePresenter
import app.util.exhaustive
import app.warranty.OfferWarrantyRequest
import app.warranty.SendWarrantyAndDeleteOfferCacheUseCase
import app.warranty.UpdateWarrantyUseCase
import kotlinx.coroutines.launch
import photoupload.PhotoUploader
import ru.syneren.youfix.entity.offer.Offer

class CreateOrUpdateWarrantyPresenter(
    deps: BasePresenter.Dependencies,
    private val sendWarrantyUseCase: SendWarrantyAndDeleteOfferCacheUseCase,
    private val updateWarrantyUseCase: UpdateWarrantyUseCase,
    private val analytics: EventConsumer,
        offerId: Int,
        offer: Offer?,
    private val photoUploaderFactory: PhotoUploader.Factory,
) : BasePresenter<WarrantySavingState, WarrantyView, WarrantyRouter>(deps) {

    /**
     * Builds the presenter from a Params bundle by unpacking its offerId and offer into the
     * primary constructor.
     */
    constructor(
        deps: BasePresenter.Dependencies,
        sendWarrantyUseCase: SendWarrantyAndDeleteOfferCacheUseCase,
        updateWarrantyUseCase: UpdateWarrantyUseCase,
        analytics: EventConsumer,
        photoUploaderFactory: PhotoUploader.Factory,
        params: Params,
    ) : this(
        deps,
        sendWarrantyUseCase,
        updateWarrantyUseCase,
        analytics,
        params.offerId,
        params.offer,
        photoUploaderFactory,
    )

    data class Params(
        val offerId: Int,
        val offer: Offer?,
    )

    private val offerId = offerId
    private val offer = offer

    private var initialized = false

    /**
     * Created on first access by handing this presenter to the factory; the lazy is not
     * synchronized.
     */
    val photoUploader by lazy(LazyThreadSafetyMode.NONE) { photoUploaderFactory.create(this) }

    sealed class Field<T> : InputField<T> {

        data class Comment(
            override val value: String?,
            val initialValue: String?
        ) : Field<String>() {
            /**
             * The comment is optional but counts as valid only when non-blank; its default is the
             * comment the offer's warranty already had, or null.
             */
            override fun getDefaultValue() = initialValue
            override fun isOptional() = true
            override fun isValid() = !value.isNullOrBlank()

            override fun isEmpty() = value.isNullOrBlank()

        }

        data class Photos(
            override val value: List<String>?,
            val initialValue: List<String>?,
            val isAllUploaded: Boolean
        ) : Field<List<String>>() {
            /**
             * Photos are required and count as valid only once every upload has finished; the list
             * content itself is not checked, so an empty list with isAllUploaded true is valid.
             */
            override fun getDefaultValue() = initialValue
            override fun isOptional() = false
            override fun isValid() = isAllUploaded
            override fun isEmpty() = !isAllUploaded
        }

    }

    private var comment = Field.Comment(offer?.warranty?.comment, offer?.warranty?.comment)

    /**
     * Both the value and the initial value start from the existing warranty photo URLs, or null,
     * and are treated as fully uploaded.
     */
    private var photos = Field.Photos(offerPhotoUrls, offerPhotoUrls, true)

    /**
     * Lazy because stateObserver is declared further down and is still null while these
     * initializers run. The mode is EDIT only when the offer already has a warranty, so an offer
     * without one still validates as CREATE even though isNewOffer returns false for it.
     */
    private val stateStore by lazy(LazyThreadSafetyMode.NONE) {
        FormValidator(
            stateObserver,
            listOf(::comment, ::photos),
            mode = {
                if (offer?.warranty != null) FormValidator.FormMode.EDIT else FormValidator.FormMode.CREATE
            }
        )
    }

    val savingState: WarrantySavingState = object : WarrantySavingState {
        override var isSavingAvailable by store({ it::isSavingAvailable }, false)
    }

    val offerPhotoUrls: List<String>?
        get() {
            return offer?.warranty?.photos?.map { it.url }
        }

    fun isNewOffer(): Boolean = offer == null

    fun onPhotosChanged(value: List<String>?) {
        updatePhotos(photos.copy(value = value))
    }

    fun onCommentChanged(value: CharSequence?) {
        // Blank input is stored as null, so for example "  " becomes null and the field never
        // holds a blank string.
        updateComment(comment.copy(value = value?.toString().takeIf { !it.isNullOrBlank() }))
    }

    fun onCommentClick() {
        stateStore.select(::comment)
    }

    fun onPhotosClick() {
        stateStore.select(::photos)
    }

    private var sending = false

    fun onSendClick() {
        // Ignores taps while a request is in flight; the flag is cleared in finally, so a thrown
        // failure does not leave it set.
        if (sending) return
        // Tracked before validation, counting the current photos; for example, 3 URLs report 3 and
        // null reports 0.
        analytics.track(WarrantyRequestEvent(photos.value.orEmpty().count(), offerId))
        stateStore.checkAll() {
            sending = true
            launch {
                try {
                    if (offer == null) {
                        comment.value?.let { comment ->
                            sendWarrantyUseCase.load(
                                OfferWarrantyRequest.Params(
                                    offerId,
                                    comment,
                                    photos.value.orEmpty()
                                )
                            )
                            getRespondState()?.showSaveError()
                            requireRouter().goBackWithError()
                        }
                    } else {
                        comment.value?.let { comment ->
                            updateWarrantyUseCase.load(
                                UpdateWarrantyUseCase.UpdateWarrantyParams(
                                    offer,
                                    comment,
                                    photos.value.orEmpty()
                                )
                            )
                            getRespondState()?.showSaveSuccess()
                            requireRouter().goBack()
                        }
                    }
                } finally {
                    sending = false
                }
            }
        }
    }

    fun onPhotosUploadStateChanged(isAllUploaded: Boolean) {
        updatePhotos(photos.copy(isAllUploaded = isAllUploaded))
    }

    override fun onCreate() {
        analytics.track(ScreenName.CREATE_WARRANTY_SCREEN)
        // Screen analytics fire on every onCreate, but the comment text is pushed into the view
        // only on this presenter's first onCreate.
        if (!initialized) {
            getRespondState()?.setCommentText(offer?.warranty?.comment ?: "")
            initialized = true
        }
    }

    private val stateObserver = object : FormView<Field<*>> {
        override fun showField(field: Field<*>) {
            // exhaustive makes the when cover every Field subclass; photo changes need no view
            // update here.
            when (field) {
                is Field.Comment -> {
                    getRespondState()?.showCommentChanged()
                }
                is Field.Photos -> {
                }
            }.exhaustive()
        }

        // Forwards the validator's verdict into savingState.
        override fun setSaveEnabled(value: Boolean) {
            savingState.isSavingAvailable = value
        }
    }

    /**
     * The field must be reassigned before updateSaveEnabled, because the validator reads it
     * through the property reference.
     */
    private fun updateComment(value: Field.Comment) {
        comment = value
        stateStore.updateSaveEnabled()
    }

    private fun updatePhotos(value: Field.Photos) {
        photos = value
        stateStore.updateSaveEnabled()
    }
}
