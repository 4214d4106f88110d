/*
 * Drives editing of one portfolio block: the photo ids and the comment are changed, checked, and
 * on save passed back through the result holder before the screen closes. The state object keeps
 * the comment and the button flags, and save availability is recomputed after each photo, comment
 * or edit-flag change by comparing against the starting block. Saving rejects a comment containing
 * a phone number or over the length limit, and an empty photo list. An upload rejected for a phone
 * number marks the saved block as having suspicious images.
 */
package app.portfolio

import app.analytics.AboutMeEvents
import app.analytics.EventConsumer
import app.policy.PoliciesSource
import app.ui.base.BasePresenter
import app.validation.phoneNumberPattern
import java.io.File
import portfolio.PortfolioPhotoUploader
import ru.syneren.youfix.domain.uploadFiles.ImageContainsPhoneNumberException
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock

class PortfolioBlockEditViewModel(
    deps: BasePresenter.Dependencies,
    private val initialBlock: PortfolioBlock,
    private val portfolioBlockResultHolder: PortfolioBlockResultHolder,
    private val policiesSource: PoliciesSource,
    private val portfolioPhotoUploaderFactory: PortfolioPhotoUploader.PortfolioPhotoUploaderFactory,
    private val analytics: EventConsumer,
    val maxDescriptionLength: Int,
) : BasePresenter<DescriptionState, BlockEditView, BlockEditNavigator>(deps) {
    /**
     * Created on first access without synchronization, so it must only be touched from one thread;
     * the factory receives this view model.
     */
    val uploader by lazy(LazyThreadSafetyMode.NONE) { portfolioPhotoUploaderFactory.create(this) }
    private var hasPhoneNumberImage = false
    /**
     * While false, hasUnsavedChanges is always false, so saving stays unavailable whatever
     * changes.
     */
    private var descriptionEdited = true
    private var photoIds: List<String> = initialBlock.photoUrls
    /**
     * Must stay below the fields above: building State calls hasUnsavedChanges, which reads
     * descriptionEdited and photoIds.
     */
    val state: DescriptionState = State()

    override fun onStart() {
        analytics.track(AboutMeEvents.PortfolioOpenPhotoScreen)
        policiesSource.start()
    }

    /**
     * With the default null comment, used once when State is built, a starting block that has a
     * description makes this true.
     */
    private fun hasUnsavedChanges(comment: String? = null): Boolean =
        descriptionEdited && (initialBlock.photoUrls != photoIds || initialBlock.description != comment)


    fun setPhotoIds(ids: List<String>) {
        photoIds = ids
        state.isSavingAvailable = hasUnsavedChanges(state.comment)
    }

    fun onBackPressed() {
        // If photos existed before or exist now, the screen just closes; only when both are empty
        // is the block reported with a null block.
        if ((photoIds.isNotEmpty() || initialBlock.photoUrls.isNotEmpty())) requireRouter().finish()
        else {
            portfolioBlockResultHolder.put(
                PortfolioBlockResultHolder.Result(initialBlock.id, null)
            )
            requireRouter().finish()
        }
    }

    fun onCommentChanged(comment: String?) {
        // Blank input is stored as null, so a whitespace-only comment counts as no comment when
        // compared with the starting description.
        state.comment = comment?.takeIf { it.isNotBlank() }
        state.isSavingAvailable = hasUnsavedChanges(state.comment)
    }

    fun onDeleteClick() {
        analytics.track(AboutMeEvents.ClickDeletePortfolioItemEvent)
        portfolioBlockResultHolder.put(
            PortfolioBlockResultHolder.Result(initialBlock.id, null)
        )
        requireRouter().finish()
    }

    fun onSaveClick() {
        val description = state.comment
        // Checks run in order, so only one description error shows: a 600-character text with a
        // phone number and a limit of 500 reports CONTAINS_PHONE_NUMBER.
        val isDescriptionNormal: Boolean = when {
            description != null && phoneNumberPattern.containsMatchIn(description) -> {
                getRespondState()?.showError(ValidationError.CONTAINS_PHONE_NUMBER)
                false
            }
            description != null && description.length > maxDescriptionLength -> {
                getRespondState()?.showError(ValidationError.INVALID_LENGTH)
                false
            }
            else -> true
        }
        // Checked separately from the description, so a bad comment and an empty photo list both
        // show errors on one click.
        val hasPhoto = if (photoIds.isEmpty()) {
            getRespondState()?.showNoPhotosError()
            false
        } else true

        // Tracked on every click, whether or not the save goes through.
        analytics.track(AboutMeEvents.ClickSavePortfolioItemEvent)

        if (isDescriptionNormal && hasPhoto) {
            portfolioBlockResultHolder.put(
                PortfolioBlockResultHolder.Result(
                    initialBlock.id,
                    initialBlock.copy(
                        photoUrls = photoIds,
                        description = description,
                        containsSuspiciousImages = hasPhoneNumberImage,
                    )
                )
            )
            requireRouter().finish()
        }
    }

    fun onUploadError(e: Throwable, file: File?) {
        // Only phone-number rejections with a known file are handled; every other error is ignored
        // here.
        if (e is ImageContainsPhoneNumberException && file != null) {
            hasPhoneNumberImage = true
            getRespondState()?.showUploadDialog(file, policiesSource)
        }
    }

    /**
     * Each property is backed by the presenter's store with a starting value; deletion is offered
     * only if the starting block had photos.
     */
    inner class State : DescriptionState {
        override var isSavingAvailable by store({ it::isSavingAvailable }, hasUnsavedChanges())
        override var comment by store({ it::comment }, initialBlock.description)
        override var isDeletionAvailable by store({ it::isDeletionAvailable }, initialBlock.photoUrls.isNotEmpty())
    }

    /**
     * Passing false disables saving no matter what has changed.
     */
    fun setDescriptionEdited(edited: Boolean) {
        descriptionEdited = edited
        state.isSavingAvailable = hasUnsavedChanges(state.comment)
    }
}
