/*
 * Drives a screen where a warranty case is entered or edited with a comment and up to five photos.
 * The presenter comes from Kodein with the offer id and offer taken from the fragment arguments.
 * The fragment passes it formListener as its view and itself as the router, and the view state
 * flips the send button's enabled flag. A photo upload component is built in getChildViews, its
 * view is added to the content container, and its photo and busy callbacks are forwarded to the
 * presenter. Camera and gallery picks reach that same component, so getChildViews must run first.
 */
package warranty

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.view.isVisible
import app.common.addAfterTextChangedListener
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.showError
import app.listing.create
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentCreateOrUpdateWarrantyBinding
import ru.syneren.youfix.ui.base.view.utils.bindAppBarScrolling as setupScrollBehavior
import app.photoupload.GetPhotoDialogFragment
import app.photoupload.PhotoUploadComponent as UploadPhotosComponent
import ru.syneren.youfix.ui.warranty.WarrantyCaseArgs

class WarrantyCaseFragment : ToolbarFragment<WarrantySavingState, WarrantyView, WarrantyRouter, CreateOrUpdateWarrantyPresenter, WarrantyCaseArgs>(), WarrantyRouter, GetPhotoDialogFragment.GetPhotoListener {

    override fun getLayoutId(): Int = R.layout.fragment_create_or_update_warranty

    private val viewBinding: FragmentCreateOrUpdateWarrantyBinding by viewBinding(FragmentCreateOrUpdateWarrantyBinding::bind)

    private val uploadPhotosComponentProvider: UploadPhotosComponent.PhotoUploadComponentBuilder by instance()

    /**
     * One callback instance is created on first use; no thread synchronisation is done.
     */
    private val photosCallbacks by lazy(LazyThreadSafetyMode.NONE) { PhotosCallbacks() }

    override val router: WarrantyRouter = this

    override fun getViewMethods(): WarrantyView = formListener

    private val formListener = object : WarrantyView {
        override fun setCommentText(comment: String) {
                viewBinding.commentInput.setText(Editable.Factory().newEditable(StringBuilder(comment)))
                // Clearing focus after filling the field keeps the focus listener from treating
                // the programmatic update as a tap, because onCommentClick fires only on gaining
                // focus.
                viewBinding.commentInput.clearFocus()
        }

        override fun showCommentChanged() {
            viewBinding.commentInput.showError(viewBinding.commentLayout, R.string.comment)
        }

        override fun showSaveSuccess() {
            // routerHost is nullable, so no notification appears while there is no host.
            routerHost?.showDefaultNotification(
                R.string.application_updated,
                R.string.application_updated_description
            )
        }

        override fun showSaveError() {
            routerHost?.showDefaultNotification(
                R.string.application_accepted,
                R.string.moderator_will_check_it_and_send_it_to_contractor
            )
        }
    }

    override val argsSerializer = WarrantyCaseArgs.serializer()

    private lateinit var uploadPhotosComponent: UploadPhotosComponent

    override fun getChildViews(): List<UploadPhotosComponent> {
            // Each call builds a new component and overwrites uploadPhotosComponent with it.
            return listOf(createUploadPhotosPresenter())
        }

    private fun createUploadPhotosPresenter(): UploadPhotosComponent {
        // The component's view opens the photo flow through the presenter on click and is appended
        // to the content container. It starts with the presenter's offer photos, or with none when
        // those are null.
        return create(this, onViewCreated = {
            it.setOnClickListener { presenter.onPhotosClick() }
            viewBinding.content.addView(it)
        }).let { dependencies ->
            uploadPhotosComponentProvider.create(
                dependencies,
                photosCallbacks,
                maxPhotosCount = 5,
                photoUploader = presenter.photoUploader,
                horizontalPadding = R.dimen.standard_screen_horizontal_padding,
                initialPhotoUrls = presenter.offerPhotoUrls ?: listOf()
            )
        }.also { uploadPhotosComponent = it }
    }

    private inner class PhotosCallbacks : UploadPhotosComponent.Callback {
        override fun onPhotosChanged(photos: List<String>) {
            presenter.onPhotosChanged(photos)
        }

        override fun onBusyChanged(isBusy: Boolean) {
            // Reports whether an upload is in progress, so the presenter can factor it into
            // whether saving is allowed.
            presenter.onPhotosUploadStateChanged(isBusy)
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): CreateOrUpdateWarrantyPresenter {
        // savedInstanceState is ignored; the presenter is rebuilt from the arguments alone.
        return direct.instance(
            arg = CreateOrUpdateWarrantyPresenter.Params(args.offerId, args.offer)
        )
    }

    override fun createViewState(): WarrantySavingState {
        return object : WarrantySavingState {
            /**
             * Every assignment runs the block, so the send button's enabled state always follows
             * the latest value.
             */
            override var isSavingAvailable: Boolean by observable { isAvailable ->
                viewBinding.sendButton.isEnabled = isAvailable
            }
        }
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.apply {
            // Pads the app bar by the status bar height so its content sits below the status bar.
            appBar.applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
            root.applyBottomInsets(content, sendButton)
            setupScrollBehavior(contentScroll, content, appBar)
            commentInput.apply {
                setHintFromResource(commentLayout, R.string.comment) { _, hasFocus ->
                    if (hasFocus) {
                        presenter.onCommentClick()
                    }
                }
                preventParentInterceptOnTouch()
                addAfterTextChangedListener { editable, _ ->
                    presenter.onCommentChanged(editable)
                }
            }
            descriptionText.isVisible = presenter.isNewOffer()
            sendButton.setOnClickListener(::submitOnClick)
        }
    }

    override fun onCameraSelected(dialog: Dialog) {
        uploadPhotosComponent.onCameraSelected(dialog)
    }

    override fun onGallerySelected(dialog: Dialog) {
        uploadPhotosComponent.onGallerySelected(dialog)
    }

    override fun goBack() {
        // Passes 2 to exitTimes, whereas goBackWithError calls exit only once.
        ciceroneRouter.exitTimes(2)
    }

    override fun goBackWithError() {
        ciceroneRouter.exit()
    }

    /**
     * The unused view parameter lets the method be passed as a click listener reference.
     */
    private fun submitOnClick(view: View) {
        presenter.onSendClick()
    }
}
