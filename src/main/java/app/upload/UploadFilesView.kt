/*
 * Shows the files attached to a form and lets the user pick more, driven by a ChooseFilesPresenter
 * that holds the list and its limits. Tapping the attach label opens the host's picker when
 * viewState allows uploads, and otherwise tells the presenter. The host then passes each picked
 * Uri to onFilePicked. The presenter writes the chosen files into viewState, whose observer
 * refills the adapter and calls onFilesChanged, and it reports limit and size problems through
 * filesRouter. UploadFilesFactory builds the presenter with the minimum and maximum file counts,
 * the file-size limit, the inspector and Dispatchers.IO.
 */
package app.upload

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listing.BaseViewModelFragment
import app.listing.BaseViewModelFragment.FragmentDependencies
import app.media.MediaInspector
import app.offer.form.ActionListener
import app.offer.form.ChooseFilesMarker
import app.offer.form.ChooseFilesPresenter
import app.offer.form.FilesRouter
import app.offer.form.FilesView
import app.ui.base.BasePresenter
import app.ui.binding.AttachFilesBinding
import kotlinx.coroutines.Dispatchers
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferAttachment

/**
 * The files-upload part of a screen: the attached files with a delete button each, and an "attach"
 * line that opens the document picker while more files may be added. Its factory keeps what every
 * such part is made with: the presenters' dependencies, the MIME types a user may pick, and the
 * inspector that tells a picked file's type and size.
 */
class UploadFilesView(
    deps: FragmentDependencies,
    override val presenter: ChooseFilesPresenter,
    private val title: String,
    private val horizontalPaddingRes: Int,
    private val allowedMimeTypes: List<String>,
    private val launcherHolder: FileLaunchers,
    private val onFilesChanged: (List<OfferAttachment.File>) -> Unit,
) : BaseViewModelFragment<FilesView, FilesRouter, ChooseFilesMarker, ChooseFilesPresenter>(deps), ActionListener {

    /** Where the picker's launcher lives: it must be registered by the host fragment. */
    interface FileLaunchers {
        /**
         * The launcher takes the list of MIME types to offer; its results must reach onFilePicked.
         */
        fun getFilesPickerLauncher(): ActivityResultLauncher<List<String>>
    }

    /**
     * Cleared in onDestroyView, so calls to onAction after the view is gone do nothing.
     */
    private var binding: AttachFilesBinding? = null
    /**
     * Deleting a row only asks the presenter; the list changes when the presenter sets
     * selectedFiles.
     */
    private val adapter = FilesAdapter { presenter.onFileRemoved(it) }

    override fun layoutResId(): Int = R.layout.attach_files

    override fun onViewInitialized() {
        // Requires the fragment's view to exist; it throws if called before the layout is
        // inflated.
        val binding = AttachFilesBinding.bind(view!!)
        this.binding = binding
        // horizontalPaddingRes must be a dimension resource; the top and bottom padding keep their
        // values.
        val padding = fragment.resources.getDimensionPixelOffset(horizontalPaddingRes)
        binding.root.setPadding(padding, binding.root.paddingTop, padding, binding.root.paddingBottom)
        binding.attachLabel.text = title
        // The message gets the presenter's minimum count and stays hidden until onAction shows it.
        binding.errorText.text = fragment.getString(R.string.create_offer_files_min_count, presenter.minFilesCount)
        binding.errorText.isVisible = false
        binding.filesList.layoutManager = LinearLayoutManager(fragment.requireContext())
        binding.filesList.adapter = adapter
        binding.attachLabel.setOnClickListener {
            // Any new tap hides an earlier too-few-files error.
            binding.errorText.isVisible = false
            // allowedMimeTypes is passed to the picker as is; when uploads aren't available, the
            // presenter decides what the user sees.
            if (viewState.isUploadAvailable) launcherHolder.getFilesPickerLauncher().launch(allowedMimeTypes)
            else presenter.onAddFilesClicked()
        }
    }

    /**
     * The host calls this with each Uri its picker launcher returns.
     */
    fun onFilePicked(uri: Uri) {
        presenter.onFileSelected(uri)
    }

    private val viewState = object : FilesView {
        // Each assignment pushes the new list into the adapter and then to the onFilesChanged
        // callback.
        override var selectedFiles: List<OfferAttachment.File> by observable { files: List<OfferAttachment.File> ->
            adapter.files = files
            onFilesChanged(files)
        }
        // Starts true, so the first tap opens the picker unless the presenter has changed it.
        override var isUploadAvailable: Boolean = true
    }

    private val filesRouter = object : FilesRouter {
        override fun notifyFilesLimitReached() {
            Toast.makeText(fragment.requireContext(), R.string.create_offer_files_limit_reached, Toast.LENGTH_SHORT).show()
        }

        // maxSize is in bytes and is shown in whole mebibytes rounded down: 5242880 shows 5, and
        // 1500000 shows 1.
        override fun showFileTooLarge(maxSize: Long) {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(fragment.getString(R.string.unable_to_load_file_over, maxSize / 1024 / 1024))
                .show()
        }
    }

    override fun getViewState(): FilesView = viewState

    override fun getViewMethods(): FilesRouter = filesRouter

    /**
     * Returns a new empty marker on every call.
     */
    override fun onStop(): ChooseFilesMarker = object : ChooseFilesMarker {}

    /** Shown when the form finds too few files. */
    override fun onAction() {
        // Safe call, so it does nothing when no view is bound.
        binding?.errorText?.isVisible = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private class FilesAdapter(private val onDelete: (OfferAttachment.File) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var files: List<OfferAttachment.File> = emptyList()
            set(value) {
                field = value
                // Every new list rebinds all rows; no per-item diff is made.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = files.size

        /**
         * The holder keeps no view references, so onBindViewHolder looks them up each time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_create_offer_uploaded_file, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            holder.itemView.findViewById<TextView>(R.id.tvFileName).text = file.name
            // The raw number is shown with no unit; a size of 2048 is shown as "2048".
            holder.itemView.findViewById<TextView>(R.id.tvFileSize).text = file.size.toLong().toString()
            // The listener is set again on every bind, so a recycled row deletes the file it shows
            // now.
            holder.itemView.findViewById<View>(R.id.ivDelete).setOnClickListener { onDelete(file) }
        }
    }

    class UploadFilesFactory(
        val dependencies: BasePresenter.Dependencies,
        val allowedMimeTypes: List<String>,
        val mediaInspector: MediaInspector,
    ) {
        /**
         * addView is the fragment dependency set of the new part. Note that ChooseFilesPresenter
         * takes maxCount before minCount.
         */
        fun create(
            addView: FragmentDependencies,
            launcherHolder: FileLaunchers,
            initialFiles: List<OfferAttachment.File>,
            horizontalPaddingRes: Int,
            title: String,
            maxFileSize: Long,
            minCount: Int,
            maxCount: Int,
            onFilesChanged: (List<OfferAttachment.File>) -> Unit,
        ): UploadFilesView = UploadFilesView(
            addView,
            ChooseFilesPresenter(dependencies, initialFiles, maxCount, minCount, mediaInspector, maxFileSize, Dispatchers.IO),
            title,
            horizontalPaddingRes,
            allowedMimeTypes,
            launcherHolder,
            onFilesChanged,
        )
    }
}
