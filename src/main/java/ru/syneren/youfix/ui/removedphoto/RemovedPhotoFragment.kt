/*
 * Shows the portfolio images that were removed, with their comment, both read from the serialized
 * RemovedPhotoArgs. initViews sets up the toolbar, insets, the comment text and a three-column
 * grid, then submits the image list to the adapter. The fragment is its own router, so navigation
 * requests reach navigateBack here, and the done button forwards to the view-model obtained from
 * DI. Tapping a photo opens a gallery dialog built from the same image list.
 */
package ru.syneren.youfix.ui.removedphoto

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.FragmentWithArgs
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.applyBottomInsets
import app.common.bindAppBarElevation
import app.common.digestHex
import decoration.addDecoration
import dev.chrisbanes.insetter.applyInsetter
import gallery.MediaGalleryDialogFragment as GalleryDialog
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import ui.removedphotos.PhotoListAdapter
import ui.removedphotos.RemovedPhotosRouter
import removedphotos.RemovedPhotosViewMethods
import ui.removedphotos.RemovedPhotosViewModel
import removedphotos.RemovedPhotosViewState
import ru.syneren.youfix.databinding.FragmentRemovedPhotoBinding
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment

class RemovedPhotoFragment :
    ToolbarFragment<RemovedPhotosViewState, RemovedPhotosViewMethods, RemovedPhotosRouter, RemovedPhotosViewModel, RemovedPhotoFragment.RemovedPhotoArgs>(),
    RemovedPhotosRouter {

    override fun getLayoutId(): Int = R.layout.fragment_removed_photo

    private val viewBinding: FragmentRemovedPhotoBinding by viewBinding(FragmentRemovedPhotoBinding::bind)
    override fun createViewState() = object : RemovedPhotosViewState {}
    /**
     * Returning this makes router calls from the view-model land in navigateBack below.
     */
    override val router: RemovedPhotosRouter get() = this
    override fun getViewMethods(): RemovedPhotosViewMethods = object : RemovedPhotosViewMethods {}

    override val argsSerializer: KSerializer<RemovedPhotoArgs> = RemovedPhotoArgs.serializer()

    /**
     * Built on first use in initViews on the main thread, so no locking is needed; the click
     * callback ignores the item and passes only its adapter position.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PhotoListAdapter(
            direct.instance(),
            { _, position -> showGallery(position) }
        )
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) { padding() }
        }

        viewBinding.apply {
            root.applyBottomInsets(photoList, profileButton)
            bindAppBarElevation(appBar, lifecycle)
            profileButton.setOnClickListener { presenter.onDoneClick() }
            commentText.text = args.removedImages.comment
        }
        setupRecyclerView()
        // The list is submitted after setupRecyclerView so the adapter is already attached to the
        // grid.
        adapter.submitList(args.removedImages.images)
    }

    override fun createPresenter(savedInstanceState: Bundle?): RemovedPhotosViewModel = direct.instance()

    /**
     * Returns the decoration it adds to the list.
     */
    private fun setupRecyclerView(): RecyclerView.ItemDecoration {
        val photoList = viewBinding.photoList
        photoList.adapter = adapter
        photoList.layoutManager = GridLayoutManager(photoList.context, 3)
        val vertical = photoList.resources.getDimensionPixelOffset(R.dimen.item_removed_photo_offset_vertical)
        val horizontal = photoList.resources.getDimensionPixelOffset(R.dimen.item_removed_photo_offset_horizontal)
        // Same offsets for every item: top spacing plus equal left/right spacing
        return photoList.addDecoration { _, outRect, _ ->
            outRect.top = vertical
            outRect.left = horizontal
            outRect.right = horizontal
        }
    }

    override fun navigateBack() {
        val args = CreatePortfolioFragment.Args
        // With key null, screenKey always falls back to the hashed class name.
        val key: String? = null
        // navigateTo adds the portfolio screen as a new screen.
        ciceroneRouter.navigateTo(object : FragmentScreen {
            override fun createFragment(factory: FragmentFactory): Fragment =
                CreatePortfolioFragment::class.java.newInstance().fragment.apply {
                    (this as FragmentWithArgs).saveArgs(args)
                }

            // Without an explicit key the screen is keyed by a hash of the fragment's class name
            override val screenKey: String
                get() = key ?: CreatePortfolioFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
        })
    }

    private fun showGallery(position: Int) {
        // map keeps the adapter's order, so the tapped position points at the same image in the
        // gallery.
        val items = args.removedImages.images.map { Media(it, MediaType.IMAGE, it) }
        GalleryDialog
            .newInstance(ArrayList(items), position)
            .show(childFragmentManager, "GALLERY_TAG")
    }

    @Serializable
    data class RemovedPhotoArgs(val removedImages: RemovedPortfolioImagesUrgentNotification.RemovedImages) :
        FragmentBinding<RemovedPhotoFragment>()

    private companion object
}
