/*
 * Hosts the screen for editing one portfolio block: a comment field with a length counter and a
 * row of photos. All user actions are forwarded to the PortfolioBlockEditViewModel, which is built
 * from the block in Args. The view model then drives the screen back through the DescriptionState
 * returned by createViewState and through the BlockEditView callbacks. The fragment also acts as
 * its own BlockEditNavigator. Photo work is delegated to a lazily built PhotoUploadComponent,
 * which starts with the block's existing photo URLs and reports photo list changes, upload
 * failures and busy state back to the view model.
 */
package ru.syneren.youfix.ui.user.portfolio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.listing.FragmentBinding
import app.listing.create as addViewCallback
import app.listing.observable as notNullObservable
import dev.chrisbanes.insetter.applyInsetter
import app.util.dpToPx
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.photoupload.GetPhotoDialogFragment
import app.photoupload.PhotoPickerMode
import app.photoupload.PhotoUploadComponent
import app.photoupload.ImageContainsPhoneNumberBottomSheet as createPhotoActionsDialog
import app.policy.PoliciesSource
import app.portfolio.BlockEditNavigator
import app.portfolio.BlockEditView
import app.portfolio.DescriptionState
import app.portfolio.PortfolioBlockEditViewModel
import app.portfolio.ValidationError
import app.ui.binding.CommentScreenBinding
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.base.view.utils.refreshOptionsMenu
import ru.syneren.youfix.ui.base.view.utils.bindAppBarScrolling as setupScrollingAppBar
import app.ui.widgets.TextChangeWatcher
import app.common.bindAppBarElevation
import app.common.optionalHintText
import app.common.setHintWithFocus
import app.common.setMenuActionClickHandlers
import views.setTextSilently
import app.common.applyBottomInsets as setupKeyboardInsets
import java.io.File
import kotlin.properties.Delegates

class PortfolioBlockFragment : BaseFragment2<DescriptionState, BlockEditView, BlockEditNavigator, PortfolioBlockEditViewModel, PortfolioBlockFragment.Args>(),
        GetPhotoDialogFragment.GetPhotoListener, BlockEditNavigator {

    private val viewBinding by viewBinding(CommentScreenBinding::bind)

    /**
     * Created once and kept as a single instance, so the same watcher object can be handed to
     * setTextSilently when the view state pushes text into the field.
     */
    private val textWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears a shown validation error before the new text, or null when the
                // editable is null, is reported.
                viewBinding.commentLayout.error = null
                presenter.onCommentChanged(s?.toString())
            }
        }
    }

    /**
     * Built on first access, which happens through getChildViews or a photo callback. New photo
     * views are appended to photosContainer, and the view model's uploader is shared with the
     * component.
     */
    private val photoUpload: PhotoUploadComponent by lazy(LazyThreadSafetyMode.NONE) {
        val builder = direct.instance<PhotoUploadComponent.PhotoUploadComponentBuilder>()
        val viewAdder = addViewCallback(this) { view -> viewBinding.photosContainer.addView(view) }
        val photos = args.portfolioBlock.photoUrls
        val uploader = presenter.uploader
        builder.create(
                viewAdder,
                object : PhotoUploadComponent.Callback {
                    override fun onUploadFailed(throwable: Throwable, file: File?) {
                        presenter.onUploadError(throwable, file)
                    }

                    override fun onPhotosChanged(list: List<String>) {
                        // The component supplies the current photo id list, and it replaces the
                        // list held by the view model.
                        presenter.setPhotoIds(list)
                    }

                    override fun onBusyChanged(busy: Boolean) {
                        // The busy flag from the component is forwarded unchanged to
                        // setDescriptionEdited.
                        presenter.setDescriptionEdited(busy)
                    }
                },
                5,
                uploader,
                horizontalPadding = R.dimen.standard_screen_horizontal_padding,
                initialPhotoUrls = photos
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_portfolio_block

    /**
     * The fragment itself implements the navigator, so navigation requests from the view model
     * land in finish below.
     */
    override val router: BlockEditNavigator = this

    override fun getViewMethods(): BlockEditView = screenView

    private val screenView: BlockEditView = object : BlockEditView {
        override fun showUploadDialog(file: File, policySource: PoliciesSource) {
            // The dialog's edit mode gets two actions for a failed file. Cancelling stops that
            // file's upload by name and marks it failed in the component. Retrying asks the
            // component to upload the same file again.
            createPhotoActionsDialog(
                    requireContext(),
                    viewLifecycleOwner.lifecycleScope,
                    policySource,
                    PhotoPickerMode.EditMode(
                            {
                                presenter.uploader.cancelUpload(file.name)
                                photoUpload.reportUploadError(file)
                            },
                            { photoUpload.retryUploadError(file) }
                    )
            ).show()
        }

        override fun showError(error: ValidationError) {
            viewBinding.apply {
                // Scroll so that the comment field with its error stays visible
                val location =
                    (commentLayout.parent as View).top + commentLayout.top - requireContext().dpToPx(16)

                contentScroll.smoothScrollTo(0, location)

                // The length message fills in the layout's current counter maximum, which
                // setupEditText took from the view model.
                commentLayout.error = when (error) {
                    ValidationError.INVALID_LENGTH -> getString(R.string.text_field_max_length_error, commentLayout.counterMaxLength.toString())
                    ValidationError.CONTAINS_PHONE_NUMBER -> getString(R.string.phone_number_recognized_error)
                }
            }
        }

        override fun showNoPhotosError() {
            // The OK button has an empty listener, so pressing it only dismisses the alert.
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                    .setTitle(R.string.user_license_empty_photos_alert_title)
                    .setMessage(R.string.user_license_empty_photos_alert_desc)
                    .setPositiveButton(R.string.user_license_empty_photos_alert_btn_ok) { _, _ -> }
                    .show()
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private fun setupEditText() {
        val binding = viewBinding
        binding.commentInput.run {
            // The hint is passed through optionalHintText before it is attached to the layout
            // together with focus handling.
            setHintWithFocus(binding.commentLayout, getString(R.string.about_me_screen_my_experience_hint).optionalHintText(context))
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(EditorActionListener())
        }
        binding.commentInput.addTextChangedListener(textWatcher)

        binding.commentLayout.run {
            // The counter limit comes from the view model, so the counter and the INVALID_LENGTH
            // message use the same maximum.
            counterMaxLength = presenter.maxDescriptionLength
            isCounterEnabled = true
        }
    }

    private fun initToolbar() {
        val binding = viewBinding
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        bindAppBarElevation(binding.appBar, lifecycle)
        // Without this the delete action menu would not be inflated or prepared.
        setHasOptionsMenu(true)
    }

    override fun createViewState(): DescriptionState = object : DescriptionState {
        // Each assignment from the view model immediately enables or disables the save button.
        override var isSavingAvailable: Boolean by observable { isEnabled ->
            viewBinding.saveButton.isEnabled = isEnabled
        }
        // Changing this flag refreshes the menu, so onPrepareOptionsMenu runs again and re-reads
        // the flag.
        override var isDeletionAvailable: Boolean by observable { _ ->
            refreshOptionsMenu()
        }

        override var comment: String? by Delegates.notNullObservable { _, oldComment, newComment ->
            if (oldComment != newComment) {
                viewBinding.commentInput.setTextSilently(newComment, textWatcher)
            }
        }
    }

    /**
     * The lazy photo component is exposed here, which is typically the point where it first gets
     * built.
     */
    override fun getChildViews(): List<PhotoUploadComponent> = listOf(photoUpload)

    override fun onCameraSelected(dialog: Dialog) {
        photoUpload.onCameraSelected(dialog)
    }

    override fun initViews() {
        // The toolbar is registered before the base setup runs.
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.apply {
            appBar.applyInsetter {
                // The app bar takes the status bar height as top padding, keeping the toolbar
                // below the system bar.
                type(statusBars = true) {
                    padding()
                }
            }
            setupScrollingAppBar(contentScroll, contentLayout, appBar)
            // The content area and the save button are adjusted for bottom insets, so the button
            // stays reachable when the keyboard opens.
            root.setupKeyboardInsets(contentLayout, saveButton)

            initToolbar()
            setupEditText()
        }
        viewBinding.saveButton.setOnClickListener { presenter.onSaveClick() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so the system back press is routed to
        // the view model only while the fragment is active. It is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_portfolio_block, menu)
        // The delete item's clicks are routed through setMenuActionClickHandlers and come back
        // here as a handled item id.
        setMenuActionClickHandlers(menu, R.id.menu_item_portfolio_block_delete_action)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar's up arrow takes the same path as the system back press.
        android.R.id.home -> {
            presenter.onBackPressed()
            true
        }
        R.id.menu_item_portfolio_block_delete_action -> {
            presenter.onDeleteClick()
            true
        }
        else -> false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_item_portfolio_block_delete_action)?.let { item ->
            item.isVisible = viewState?.isDeletionAvailable ?: false
        }
    }

    override fun onGallerySelected(dialog: Dialog) {
        photoUpload.onGallerySelected(dialog)
    }

    override fun finish() {
        ciceroneRouter.exit()
    }

    override fun createPresenter(savedInstanceState: Bundle?): PortfolioBlockEditViewModel {
        // The Kodein factory receives the block from the fragment arguments, so each screen gets a
        // view model for that specific block.
        return direct.instance<PortfolioBlock, PortfolioBlockEditViewModel>(arg = args.portfolioBlock)
    }

    class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Returning true marks Done as handled, so the editor's default action for it does not
            // run. Every other action returns false and keeps its default behaviour.
            return actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Serialized through argsSerializer so the block being edited is carried in the fragment
     * arguments.
     */
    @Serializable
    class Args(val portfolioBlock: PortfolioBlock) : FragmentBinding<PortfolioBlockFragment>()
}
