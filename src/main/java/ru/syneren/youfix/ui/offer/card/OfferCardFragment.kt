package ru.syneren.youfix.ui.offer.card

import android.net.Uri
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.widgets.AppBarStateListener
import app.common2.Either
import app.common2.ImageLoader
import app.ui.binding.OfferImagesHeaderBinding
import gallery.MediaGalleryDialogFragment as GalleryDialog
import app.offer.card.OfferImagesAdapter
import media.Media
import media.MediaType
import app.ui.base.BasePresenter
import app.ui.base.ToolbarFragment
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.view.LockableAppBarLayoutBehavior
import app.common.bindAppBarElevation
import app.common.bindToolbarCollapseIcon
import app.common.installInsetsListener
import app.common.statusBarInsets

/**
 * Base fragment for screens that show the "Offer gallery + app bar" header.
 *
 * - Shows a horizontal, snapping list of offer images with an indicator.
 * - Expands the app bar and enables its scrolling only when there are images.
 * - Opens the gallery dialog when an image is clicked.
 * - Subclasses customize behavior via hooks.
 *
 * ## Subclass integration
 *
 * Subclasses call [setupViews] with their binding and may override:
 * - [onBeforeGallery]: called when an image is clicked, before the gallery dialog is opened
 * - [onAppBarEvent]: handle app bar state changes
 * - [getOfferImages]: provide the offer images shown on setup
 *
 * To show a new list of images, call [submitImages].
 *
 * @param [TViewState] the type of the view state delegated to subclasses
 * @param [TViewMethods] the type of the view methods delegated to subclasses
 * @param [TRouter] the type of the router delegated to subclasses
 * @param [TPresenter] the type of the presenter delegated to subclasses
 * @param [TArgs] the type of the arguments delegated to subclasses
 */
abstract class OfferCardFragment<
        TViewState,
        TViewMethods,
        TRouter,
        TPresenter : BasePresenter<TViewState, TViewMethods, TRouter>,
        TArgs : Any
        > : ToolbarFragment<TViewState, TViewMethods, TRouter, TPresenter, TArgs>() {

    private companion object

    // ─────────────────────────────────────────────────────────────────────
    // State
    // ─────────────────────────────────────────────────────────────────────

    /**
     * The offer images shown on setup; empty by default.
     */
    @get:JvmName("getDefaultOfferImages")
    private val offerImages: List<Either<Uri, String>> = emptyList()

    /** 
     * Behavior of the app bar, stored whenever the app bar state is updated.
     * */
    private var appBarBehavior: LockableAppBarLayoutBehavior? = null

    /**
     * Collapses the appbar and disables its scrolling if there are no images to view
     */
    private fun updateAppBarState(binding: OfferImagesHeaderBinding, isEmpty: Boolean) {
        // With no images the bar collapses so the empty gallery area is hidden; any non-empty list
        // expands it again.
        binding.appBar.setExpanded(!isEmpty)

        // The cast assumes the app bar sits in a CoordinatorLayout; a behavior that is not a
        // LockableAppBarLayoutBehavior makes the cast throw, while a null behavior leaves
        // scrolling untouched.
        val p  = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        appBarBehavior = p.behavior as LockableAppBarLayoutBehavior?

        appBarBehavior?.setScrollEnabled(!isEmpty)
    }

    // ─────────────────────────────────────────────────────────────────────
    // Hooks: overridden by subclasses for custom behavior
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Called when an image is clicked, before the gallery dialog is opened.
     */
    open fun onBeforeGallery() {}

    /**
     * Handle app bar state changes. Subclasses may override to perform custom state updates.
     */
    open fun onAppBarEvent(event: AppBarStateListener.AppBarState) {}

    /**
     * Provides the offer images shown on setup. Default implementation returns
     * [offerImages], which is empty.
     */
    open fun getOfferImages(): List<Either<Uri, String>> = offerImages

    // ─────────────────────────────────────────────────────────────────────
    // Adapter: created lazily
    // ─────────────────────────────────────────────────────────────────────

    private val adapter: OfferImagesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The adapter is created on first access and kept for the fragment's lifetime, so later
        // submissions and the click handler share one list.
        OfferImagesAdapter(
            direct.instance<ImageLoader>(),
            onClickListener = { imageIndex ->
                // Let subclasses prepare before the gallery is opened
                onBeforeGallery()

                if (imageIndex >= 0) {
                    // The gallery receives the adapter's current list, so it shows the last
                    // submitted images and opens at the clicked position.
                    GalleryDialog.newInstance(
                        ArrayList(
                            adapter.currentList.map {
                                // Uri and URL items both become image media, using the same string
                                // as both values.
                                when (it) {
                                    is OfferImagesAdapter.ImageItem.Uri -> Media(it.uri.toString(), MediaType.IMAGE, it.uri.toString())
                                    is OfferImagesAdapter.ImageItem.Url -> Media(it.url, MediaType.IMAGE, it.url)
                                }
                            }
                        ),
                        imageIndex
                    ).show(childFragmentManager, "GALLERY_TAG")
                }
            }
        )
    }

    // ─────────────────────────────────────────────────────────────────────
    // Setup
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Sets up the gallery and app bar.
     *
     * Example:
     * ```
     * setupViews(binding)
     * ```
     *
     * @param binding the [OfferImagesHeaderBinding] containing the appbar and toolbar
     */
    protected fun setupViews(binding: OfferImagesHeaderBinding) {
        // The app bar is set up before the recycler, so its state is first derived from
        // getOfferImages and then set again when the recycler submits the same list.
        setupAppBar(binding)
        setupRecycler(binding)
    }

    /**
     * Setup the horizontal image list with snapping, connect an indicator and bind the images to it
     */
    protected fun setupRecycler(binding: OfferImagesHeaderBinding) {
        binding.rvOfferImages.adapter = adapter
        binding.rvOfferImages.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Any existing fling listener is removed first, since a RecyclerView accepts only one and
        // attaching a snap helper to a view that already has one throws.
        binding.rvOfferImages.setOnFlingListener(null)
        binding.rvOfferImages.clearOnScrollListeners()

        // The indicator is attached before images are submitted so it can follow the first list.
        binding.spiOfferImages.attachToRecyclerView(binding.rvOfferImages)
        PagerSnapHelper().attachToRecyclerView(binding.rvOfferImages)

        // The initial list from getOfferImages is submitted here, after the adapter and layout
        // manager are in place.
        submitImages(binding, getOfferImages())
    }

    /**
     * Setup appbar: toolbar inset padding and app bar state listeners
     */
    protected fun setupAppBar(binding: OfferImagesHeaderBinding) {
        setHasOptionsMenu(true)
        // Only the toolbar is padded by the top inset; the app bar itself keeps its padding so its
        // background can extend behind the status bar.
        binding.appBar.installInsetsListener { view, insets, initialPadding ->
            // Move the toolbar content below the top inset
            binding.toolbar.updatePadding(top = insets.statusBarInsets().top)
        }

        binding.appBar.apply {
            // Both bindings take the lifecycle, so their listeners are tied to it rather than to
            // the binding.
            bindAppBarElevation(this, lifecycle)
            bindToolbarCollapseIcon(this, lifecycle, binding.toolbar) { state ->
                onAppBarEvent(state)
            }
        }

        // This covers the case where setupAppBar is called without setupRecycler.
        updateAppBarState(binding, getOfferImages().isEmpty())
    }

    // ─────────────────────────────────────────────────────────────────────
    // Gallery management
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Submits a new list of images to the adapter and updates the app bar state.
     *
     * Example:
     * ```
     * submitImages(binding, newImages)
     * ```
     *
     * @param binding the OfferImagesHeaderBinding for state updates
     * @param images new list of images (both Uri and URL types supported)
     */
    protected fun submitImages(
        binding: OfferImagesHeaderBinding,
        images: List<Either<Uri, String>>
    ) {
        // The app bar state is updated from the list passed in, not from the adapter's contents
        // after diffing.
        adapter.submitList(
            images.map {
                when (it) {
                    is Either.Left -> OfferImagesAdapter.ImageItem.Uri(it.value)
                    is Either.Right -> OfferImagesAdapter.ImageItem.Url(it.value)
                }
            }
        )

        // Update appbar state based on whether images exist
        updateAppBarState(binding, images.isEmpty())
    }
}
