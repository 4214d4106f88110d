/*
 * Lets the user add photos from the camera or a document picker, shows them in a two-column grid
 * and reports the resulting photo URLs to a Callback. Taps go to UploadPhotosPresenter, which
 * answers through the UploadPhotosView object by opening the chooser dialog, launching one of the
 * three activity-result launchers or forwarding errors, and launcher results flow back into the
 * presenter. The presenter writes into PhotoUploadState, whose observable properties push changes
 * into the bound views. Those views exist only between onViewInitialized and onDestroyView, so
 * state changes that touch them must fall inside that window.
 */
package app.photoupload

import android.app.Dialog
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.dpToPx
import app.common.OpenImageDocumentContract
import app.common2.ImageLoader
import app.listing.BaseViewModelFragment
import app.listing.BaseViewModelFragment.FragmentDependencies
import app.media.FileStorage
import app.media.MediaInspector
import app.offer.form.ActionListener
import app.progress.ProgressStatus
import app.ui.base.BasePresenter
import app.ui.binding.PhotosBinding
import app.upload.image.Uploader
import decoration.addDecoration
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.uploading_files.UploadingPhoto

class PhotoUploadComponent(
    dependencies: FragmentDependencies,
    public val callback: PhotoUploadComponent.Callback,
    override val presenter: UploadPhotosPresenter,
    private val title: String,
    private val horizontalPadding: Int?
) : BaseViewModelFragment<UploadPhotosState, UploadPhotosView, UploadPhotosScope, UploadPhotosPresenter>(dependencies),
    GetPhotoDialogFragment.GetPhotoListener,
    ActionListener {
  /**
   * Grid adapter whose remove and retry taps go to the presenter. It is built lazily without
   * locking on first access, which is either setupGrid or the uploadState observer.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) { UploadingPhotosAdapter({ photo: UploadingPhoto ->
      presenter.removePhoto(photo) }, { photo: UploadingPhoto ->
      presenter.retryUpload(photo) }, direct.instance<ImageLoader>()) }

  /**
   * Null outside the view lifecycle, so every binding!! below throws if reached after
   * onDestroyView.
   */
  private var binding: PhotosBinding? = null

  /**
   * Launchers are registered while the component is constructed, since AndroidX requires
   * registration before the fragment is started. A cancelled pick yields a null uri and is
   * ignored.
   */
  private val documentPickerLauncher: ActivityResultLauncher<Unit> = fragment.registerForActivityResult(OpenImageDocumentContract()) {
      uri -> uri?.let {
          presenter.onImagePicked(uri)
        } ?: Unit
    }

  private val cameraPermissionLauncher: ActivityResultLauncher<String> = fragment.registerForActivityResult(RequestPermission()) {
      // The result is forwarded whether permission was granted or denied.
      granted -> presenter.onTakePicturePermissionResult(granted)
    }

  /**
   * TakePicture writes into the Uri given to launch. Only success notifies the presenter, and the
   * Uri is not passed back here.
   */
  private val cameraLauncher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(TakePicture()) {
      success -> if (success) presenter.onPhotoTaken() else Unit
    }

  override fun layoutResId(): Int =
    mx.youfix.client.R.layout.component_upload_photos

  override fun getViewMethods(): UploadPhotosView = object : UploadPhotosView {
      override fun setAddButtonEnabled(enabled: Boolean) {
        // The enabled value is handed over unchanged as the busy flag.
        callback.onBusyChanged(enabled)
      }

      override fun showPhotoPicker() {
        GetPhotoDialogFragment().show(fragment.childFragmentManager, GET_PHOTO_DIALOG_FRAGMENT_TAG)
      }

      override fun showPhotoLimitReached() {
        // Opens the document picker; the contract takes no input.
        documentPickerLauncher.launch()
      }

      override fun showUploadError(exception: Throwable, file: File) {
        callback.onUploadFailed(exception, file)
      }

      override fun showPhotoUrls(photos: List<String>) {
        callback.onPhotosChanged(photos)
      }

      override fun showMaxFileSizeExceeded(maxFileSizeBytes: Long) {
        // Divides the byte limit by 1024 twice to get whole megabytes, truncated: 5,242,880 gives
        // 5 and 1,500,000 gives 1.
        AlertDialog.Builder(view!!.context, mx.youfix.client.R.style.YouFixTheme_Light_Alert).setMessage(view!!.context.getString
            (mx.youfix.client.R.string.unable_to_load_file_over, maxFileSizeBytes / KILO_BYTES /
            KILO_BYTES)).show()
      }

      override fun showCapturedPhoto(imageUri: Uri) {
        cameraLauncher.launch(imageUri)
      }

      override fun showPermissionRequest() {
        // The answer arrives in cameraPermissionLauncher.
        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
      }
    }

  private var viewState: UploadPhotosState = PhotoUploadState()

  /**
   * Returns a new, empty scope on each call.
   */
  override fun onStop(): UploadPhotosScope = DefaultDependencies()

  override fun getViewState(): UploadPhotosState = viewState

  public override fun onViewInitialized() {
    binding = PhotosBinding.bind(view!!)
    // The constructor value is read as a dimension resource id and converted to pixels, rounded.
    // When it is null, the padding stays 0.
    var horizontalPadding = 0
    this@PhotoUploadComponent.horizontalPadding?.let {
      horizontalPadding = fragment.requireContext().resources.getDimension(it).roundToInt()
    } ?: Unit

    with(binding!!) {
      with (errorText) {
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
      }
      // The minimum-count message is only prepared here. It stays hidden until onAction shows it,
      // and a tap on the add text hides it again.
      presenter.minPhotosCount?.let { minPhotos ->
          errorText.text = fragment.resources.getQuantityString(mx.youfix.client.R.plurals.create_offer_photos_min_limit_error, minPhotos, minPhotos.toString())
        }
      errorText.visibility = View.GONE
      addPhotosText.setOnClickListener {
        errorText.visibility = View.GONE
        presenter.showPhotoPicker()
      }

      addPhotosText.text = title
      with (addPhotosText) {
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
      }
      setupGrid(horizontalPadding)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  private fun setupGrid(horizontalPadding: Int) {
    with(binding!!) {
      photosList.adapter = viewModel
      // Vertical grid of SPAN_COUNT columns, with every item taking one span.
      photosList.layoutManager = GridLayoutManager(fragment.context, SPAN_COUNT, RecyclerView.VERTICAL, false).apply {
        spanSizeLookup = SingleSpanLookup()
      }
      // The gap is converted from GAP_SIZE_DP to pixels once and shared by all items.
      val gap = fragment.requireContext().dpToPx(GAP_SIZE_DP)
      // position % 2 picks the column. Left-column items get the outer padding on their left side,
      // and right-column items get it on their right. For example, position 3 gives column 1, the
      // right column. With two spans, the two branches cover every column.
      photosList.addDecoration { position: Int, outRect: Rect, _ ->
        val column = position % SPAN_COUNT
        when (column) {
          SPAN_COLUMN_LEFT -> outRect.set(horizontalPadding, gap, gap, gap)
          SPAN_COLUMN_RIGHT -> outRect.set(gap, gap, horizontalPadding, gap)
        }
      }
    }
  }

  override fun onAction() {
    // Shows the minimum-photos error prepared in onViewInitialized.
    binding!!.errorText.visibility = View.VISIBLE
  }

  override fun onCameraSelected(dialog: Dialog) {
    // The camera path starts with a permission request before any capture.
    presenter.showPermissionRequest()
    dialog.cancel()
  }

  override fun onGallerySelected(dialog: Dialog) {
    // The gallery path goes through showPhotoLimitReached, which opens the document picker.
    presenter.showPhotoLimitReached()
    dialog.cancel()
  }

  public fun reportUploadError(file: File) {
    // Wraps the file in an ERROR-status ByFile entry and asks the presenter to remove it.
    presenter.removePhoto(UploadingPhoto.ByFile(ProgressStatus.ERROR, file))
  }

  public fun retryUploadError(file: File) {
    presenter.retryUpload(UploadingPhoto.ByFile(ProgressStatus.ERROR, file))
  }

  /**
   * Holds dependencies shared by all components. Each create call builds a new presenter from the
   * given limits, uploader and initial URLs.
   */
  public class PhotoUploadComponentBuilder(
    private val fs: FileStorage,
    private val workContext: CoroutineContext,
    private val presenterDependencies: BasePresenter.Dependencies,
    private val maxAllowedFileSizeInBytes: Long,
    private val fileInfoDetector: MediaInspector
  ) {
    public fun create(
      deps: FragmentDependencies,
      callback: PhotoUploadComponent.Callback,
      maxPhotosCount: Int,
      photoUploader: Uploader<String, Unit>,
      minPhotosCount: Int? = null,
      horizontalPadding: Int? = null,
      title: String = deps.fragment.getString(mx.youfix.client.R.string.add_photos_component_title),
      initialPhotoUrls: List<String> = listOf()
    ): PhotoUploadComponent {
      val newPresenter =
          UploadPhotosPresenter(presenterDependencies, photoUploader, maxPhotosCount, minPhotosCount,
          initialPhotoUrls, workContext, fileInfoDetector, fs, maxAllowedFileSizeInBytes)
      return PhotoUploadComponent(deps, callback, newPresenter, title, horizontalPadding)
    }
  }

  private class DefaultDependencies : UploadPhotosScope

  /**
   * Inner class so its observers can reach the binding and the adapter.
   */
  private inner class PhotoUploadState : UploadPhotosState {
    /**
     * Touches binding!!, so this may only be assigned while the view is bound.
     */
    override var isAddPhotosAvailable: Boolean by observable { new: Boolean ->
        with(binding!!) {
          if (new) {
            addPhotosText.visibility = View.VISIBLE
          } else {
            addPhotosText.visibility = View.GONE
          }
        }
    }

    override var uploadState: List<UploadingPhoto> by observable { _: List<UploadingPhoto> ->
        val shouldCheckRecycledState = viewModel.itemCount < uploadState.size
        val isPhotoAdded = shouldCheckRecycledState && !uploadState.isEmpty()

        // A copy of the list is submitted, not the state's own list.
        viewModel.submitItems(uploadState.toList())
        if (isPhotoAdded) {
          with(binding!!.photosList) {
            scrollToPosition(0)
          }
        }

        // An empty list hides the grid entirely.
        if (uploadState.isEmpty()) {
          binding!!.photosList.visibility = View.GONE
        } else {
          binding!!.photosList.visibility = View.VISIBLE
        }
    }
  }

  private class SingleSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
      return 1
    }
  }

  private companion object {
    private const val GET_PHOTO_DIALOG_FRAGMENT_TAG = "getPhotoDialogFragmentTag"
    private const val GAP_SIZE_DP = 4
    private const val SPAN_COUNT = 2
    private const val KILO_BYTES = 1024L

    private const val SPAN_COLUMN_LEFT: Int = 0
    private const val SPAN_COLUMN_RIGHT: Int = 1
  }

  public interface Callback {
    public fun onPhotosChanged(photoUrls: List<String>)

    public fun onBusyChanged(busy: Boolean)

    /**
     * The default body does nothing. Here the file is nullable, although this component always
     * passes one.
     */
    public fun onUploadFailed(exception: Throwable, file: File?) {
    }
  }
}
