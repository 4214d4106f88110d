/*
 * Runs a photo-picking block for an offer form: a fragment-based view that shows the chosen images
 * in a two-column grid under an add-photos button, while a ChooseImagesPresenter holds the logic.
 * The factory builds a fresh presenter from the offer id, photo limits and initial images, with
 * Dispatchers.IO passed as its dispatcher, and wraps it in this view. Clicks, dialog choices,
 * picker results and permission results go to the presenter. The presenter answers through the
 * callbacks object, which starts launchers or shows dialogs, and through the view state, whose
 * setters redraw the grid and button. The binding exists only from onViewInitialized to
 * onDestroyView.
 */
package app.offer.photos

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.dpToPx
import app.common.postIfResumed
import app.listing.BaseViewModelFragment
import app.listing.BaseViewModelFragment.FragmentDependencies
import app.listing.observable
import app.media.MediaInspector
import app.offer.creation.OfferFileStore
import app.offer.form.ActionListener
import app.offer.form.PhotoButtonState as AddPhotoBtnState
import app.offer.form.ChooseImagesPresenter
import app.offer.form.ChooseImagesView as ChooseImagesViewCallbacks
import payments.FailOfferRequest as ChooseImagesViewMethods
import app.offer.form.ChooseImagesViewState
import app.photoupload.GetPhotoDialogFragment
import app.photoupload.ImageContainsPhoneNumberBottomSheet
import app.photoupload.PhotoPickerMode
import app.policy.PoliciesSource
import app.ui.base.BasePresenter
import app.ui.binding.PhotosBinding
import app.upload.image.ImageValidator
import decoration.addDecoration
import kotlinx.coroutines.Dispatchers
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.offer.OfferAttachment.Image
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * horizontalPadding is a dimension resource id, not a pixel value; it is resolved once the view is
 * bound.
 */
class ChooseImagesView(
    deps: FragmentDependencies,
    presenter: ChooseImagesPresenter,
    private val title: String,
    private val onChangeCallback: (List<Image>) -> Unit,
    private val horizontalPadding: Int?,
    private val activityResultRegistry: PhotoLaunchers,
) : BaseViewModelFragment<
    ChooseImagesViewState,
    ChooseImagesViewCallbacks,
    ChooseImagesViewMethods,
    ChooseImagesPresenter
    >(deps),
    ChooseImagesViewMethods,
    GetPhotoDialogFragment.GetPhotoListener,
    ActionListener {

    // Set in onViewInitialized and cleared in onDestroyView; the binding getter throws outside
    // that window.
    private var _binding: PhotosBinding? = null

    override val presenter: ChooseImagesPresenter = presenter
    override fun getViewMethods(): ChooseImagesViewCallbacks = callbacks
    override fun onStop(): ChooseImagesViewMethods = this
    override fun getViewState(): ChooseImagesViewState = viewState

    // Supplied by the host; the callbacks ask for a launcher each time they launch, so the host
    // decides which registered launcher is used.
    interface PhotoLaunchers {
        fun takePhoto(): ActivityResultLauncher<Uri>
        fun requestCameraPermission(): ActivityResultLauncher<String>
        fun pickFromGallery(): ActivityResultLauncher<Unit>
    }

    // Main-thread handler used only by selectedImages to post grid updates; the lazy has no
    // synchronization, so it expects a single thread to touch it first.
    private val handler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    override fun layoutResId() = R.layout.component_upload_photos

    // Delete taps in a cell go straight to presenter.removeImage; the image loader comes from the
    // DI container.
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PhotosAdapter(presenter::removeImage, direct.instance())
    }
    private val binding: PhotosBinding get() = _binding!!

    override fun onViewInitialized() {
        _binding = PhotosBinding.bind(view!!)
        // A null resource id gives 0; otherwise the dimension is rounded to whole pixels, so 16.5
        // px becomes 17.
        val horizontalPaddingValue =
            horizontalPadding?.let { fragment.requireContext().resources.getDimension(it).roundToInt() } ?: 0

        with(binding) {
            errorText.setPadding(
                horizontalPaddingValue,
                errorText.paddingTop,
                horizontalPaddingValue,
                errorText.paddingBottom
            )
            // Only when a minimum is set; the text is prepared here but shown only when onAction
            // makes errorText visible. For a minimum of 3, the plural form for 3 is picked and "3"
            // is the format argument.
            presenter.minPhotosCount?.let { amount ->
                val amountInt = amount.toInt()
                errorText.text =
                    fragment.resources.getQuantityString(
                        R.plurals.create_offer_photos_min_limit_error,
                        amountInt,
                        amountInt.toString()
                    )
            }
            addPhotosText.setOnClickListener(::onAddButtonClick)
            addPhotosText.text = title
            addPhotosText.setPadding(
                horizontalPaddingValue,
                addPhotosText.paddingTop,
                horizontalPaddingValue,
                addPhotosText.paddingBottom
            )
            separator.isVisible = true
            // Only the start margin takes the padding; the other margins keep their layout values.
            separator.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    horizontalPaddingValue,
                    topMargin,
                    rightMargin,
                    bottomMargin
                )
            }
            setupPhotoGrid(horizontalPaddingValue)
        }
    }

    // Attaches the adapter, a two-span vertical grid and a spacing decoration.
    private fun setupPhotoGrid(padding: Int): RecyclerView.ItemDecoration? = with(binding) {
        photosList.adapter = adapter
        photosList.layoutManager = GridLayoutManager(fragment.context, 2, RecyclerView.VERTICAL, false).apply {
            // Each cell takes one of the two spans, so images sit two per row.
            spanSizeLookup = SingleSpanSizeLookup()
        }
        // 4 dp converted to pixels for the current screen density.
        val innerPadding = fragment.requireContext().dpToPx(4)
        // Two columns: the outer side of each cell gets the horizontal padding, the inner sides a small gap
        photosList.addDecoration { itemPosition, outRect, _ ->
            when (itemPosition % 2) {
                // With padding 16 px and a gap of 10 px, position 4 gets left 16 and right 10, and
                // position 5 gets left 10 and right 16; every cell gets the gap above and below.
                0 -> outRect.set(padding, innerPadding, innerPadding, innerPadding)
                1 -> outRect.set(innerPadding, innerPadding, padding, innerPadding)
            }
        }
    }

    private fun onAddButtonClick(view: View) {
        // Clears any red error styling from onAction before the presenter handles the tap.
        applyDefaultStyle()
        presenter.onGalleryClicked()
    }

    // These entry points are for the host to pass launcher results on; each only relays to the
    // presenter.
    fun onPhotoUriSelected(uri: Uri) {
        presenter.onImageReceived(uri)
    }

    fun onPickerDismissed() {
        presenter.onPendingUriResumed()
    }

    fun onCameraPermissionResult(granted: Boolean) {
        presenter.onTakePicturePermissionResult(granted)
    }

    // Every position spans one column, which matches GridLayoutManager's default behaviour.
    class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = 1
    }

    private val callbacks: ChooseImagesViewCallbacks =
        object : ChooseImagesViewCallbacks {
            override fun showFileTooLarge(maxFileSize: Long) {
                // Integer division twice by 1024 gives whole mebibytes rounded down: 10,485,760
                // shows 10, 15,000,000 shows 14.
                AlertDialog.Builder(view!!.context, R.style.YouFixTheme_Light_Alert)
                    .setMessage(view!!.context.getString(R.string.unable_to_load_file_over, maxFileSize / 1024 / 1024)).show()
            }

            override fun showCameraUri(uri: Uri) {
                activityResultRegistry.takePhoto().launch(uri)
            }

            override fun requestCameraPermission() {
                activityResultRegistry.requestCameraPermission().launch(Manifest.permission.CAMERA)
            }

            override fun showPhotoPicker() {
                activityResultRegistry.pickFromGallery().launch()
            }

            override fun openGallery() {
                // This view implements GetPhotoListener, whose onCameraSelected and
                // onGallerySelected pass the chosen source to the presenter.
                GetPhotoDialogFragment().show(fragment.childFragmentManager, "getPhotoDialogFragmentTag")
            }

            // Delete removes the image through the presenter; save does nothing, so the image
            // stays in the list.
            override fun showInvalidImage(image: Image, policiesSource: PoliciesSource) {
                ImageContainsPhoneNumberBottomSheet(
                    context = fragment.requireContext(),
                    coroutineScope = fragment.viewLifecycleOwner.lifecycleScope,
                    policiesSource = policiesSource,
                    mode = PhotoPickerMode.EditMode(
                        onDeleteClick = { presenter.removeImage(image) },
                        onSaveClick = { }
                    )
                ).show()
            }
        }

    // The presenter writes these properties, and their setters update the UI.
    private val viewState: ChooseImagesViewState = object : ChooseImagesViewState {
        // The grid update is posted and runs only if postIfResumed allows it, but onChangeCallback
        // runs right away inside the setter.
        override var selectedImages: List<Image> by observable { newValue: List<Image> ->
            handler.postIfResumed(fragment) {
                // An empty list hides the grid without being submitted, so the adapter keeps its
                // previous items while hidden.
                binding.photosList.isVisible = newValue.isNotEmpty()
                if (newValue.isNotEmpty())
                    adapter.submitList(newValue)
                // Scroll back to the start when the list has grown
                if (adapter.itemCount < newValue.size && newValue.isNotEmpty())
                    binding.photosList.smoothScrollToPosition(0)
            }
            onChangeCallback(newValue)
        }
        // Redraws only on a real change: HIDDEN hides the button, ENABLED shows it clickable, and
        // any other value shows it disabled. Unlike selectedImages this touches the binding
        // directly, so it must be set while the view exists.
        override var addPhotoBtnState: AddPhotoBtnState by Delegates.observable<AddPhotoBtnState> { _, oldValue, newValue ->
            if (oldValue != newValue) {
                binding.addPhotosText.isVisible = newValue != AddPhotoBtnState.HIDDEN
                binding.addPhotosText.isEnabled = newValue == AddPhotoBtnState.ENABLED
            }
        }
    }

    // Counterpart of onAction: hides the error and restores the normal separator colour, black
    // text and normal icon.
    private fun applyDefaultStyle() {
        with(binding) {
            errorText.isGone = true
            separator
                .setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.create_offer_screen_separator_color
                    )
                )
            addPhotosText
                .setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.black
                    )
                )
            addPhotosText
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_add_photos,
                    0,
                    R.drawable.ic_plus_borderless_blue,
                    0,
                )
        }
    }

    // Marks the block as invalid: shows the error text prepared in onViewInitialized and turns the
    // text and separator red.
    override fun onAction() {
        val layout = binding
        val accent = ContextCompat.getColor(fragment.requireContext(), R.color.red)
        with(layout) {
            errorText.isVisible = true
            addPhotosText.setTextColor(accent)
            separator.setBackgroundColor(accent)
            addPhotosText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_photo_red,
                0,
                R.drawable.ic_plus_borderless_blue,
                0,
            )
        }
    }

    // The choice goes to the presenter before the chooser dialog is closed.
    override fun onCameraSelected(dialog: Dialog) {
        presenter.onTakePhotoClicked()
        dialog.cancel()
    }

    override fun onGallerySelected(dialog: Dialog) {
        presenter.onAddPhotoClicked()
        dialog.cancel()
    }

    override fun onDestroyView() {
        // The binding is cleared after the superclass has finished tearing down the view.
        super.onDestroyView()
        _binding = null
    }

    // Holds the shared dependencies; each create call builds a new presenter, so two views never
    // share image state.
    class ChooseImagesViewFactory(
        private val creationOfferFileSystem: OfferFileStore,
        private val presenterDependencies: BasePresenter.Dependencies,
        private val maxAllowedFileSize: Long,
        private val fileInfoDetector: MediaInspector,
        private val validateImage: ImageValidator,
        private val policiesSource: PoliciesSource,
    ) {
        fun create(
            deps: FragmentDependencies,
            title: String,
            offerId: UUID,
            maxPhotosCount: Int,
            minPhotosCount: Int?,
            initialImages: List<Image>,
            onChangeCallback: (List<Image>) -> Unit,
            horizontalPadding: Int?,
            activityResultRegistry: PhotoLaunchers,
        ): ChooseImagesView {
            // The arguments are positional, so their order must match the presenter constructor.
            val presenter = ChooseImagesPresenter(
                presenterDependencies,
                offerId,
                fileInfoDetector,
                maxAllowedFileSize,
                creationOfferFileSystem,
                validateImage,
                maxPhotosCount,
                policiesSource,
                minPhotosCount,
                initialImages,
                Dispatchers.IO,
            )
            return ChooseImagesView(
                deps,
                presenter,
                title,
                onChangeCallback,
                horizontalPadding,
                activityResultRegistry
            )
        }
    }
}
