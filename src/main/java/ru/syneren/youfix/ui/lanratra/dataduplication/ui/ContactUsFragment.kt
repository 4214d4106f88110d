/*
 * A feedback screen where the user writes a comment, attaches photos and sends both through the
 * presenter. The fragment supplies the presenter with a view contract, a view state and a
 * photo-upload child component, then forwards each UI event (comment focus, text edits, add-photo
 * taps, send clicks) to it. The photo component reports path lists and busy changes back to the
 * presenter, and the camera and gallery choices from the photo dialog are passed down to the
 * component. The send button's enabled flag follows the view state's isSavingAvailable.
 */
package ru.syneren.youfix.ui.lanratra.dataduplication.ui

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.addAfterTextChangedListener
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.showError as showErrorRes
import app.ui.contactus.ContactUsPresenter
import app.ui.contactus.ContactUsRouter
import app.ui.contactus.ContactUsView
import app.ui.contactus.SavingState
import app.ui.binding.CommentFormBinding2 as SendPhototosAndMessageBinding
import com.github.terrakok.cicerone.Cicerone
import org.kodein.di.direct
import org.kodein.di.instance
import dev.chrisbanes.insetter.applyInsetter as setupInsets
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.listing.create as photosContainer
import mx.youfix.client.R
import com.github.terrakok.cicerone.Router
import ru.syneren.youfix.ui.base.view.utils.bindScrollingBehaviour as applyViewInsets
import app.photoupload.GetPhotoDialogFragment
import ui.mvp.ViewController
import app.photoupload.PhotoUploadComponent as UploadPhotosComponent

class ContactUsFragment : BaseFragment2<SavingState, ContactUsView, ContactUsRouter, ContactUsPresenter, ContactUsFragment.Args>(), GetPhotoDialogFragment.GetPhotoListener, ContactUsRouter {

    @Serializable
    class Args : FragmentBinding<ContactUsFragment>()

    /**
     * The binding is built from requireView(), so touching it before the view exists throws
     * IllegalStateException.
     */
    private val viewBinding: SendPhototosAndMessageBinding by viewBinding { fragment ->
        SendPhototosAndMessageBinding.bind(fragment.requireView())
    }
    /**
     * Built on first access without locking. Building it reads presenter.maxPhotosCount and
     * presenter.photoUploader, so the presenter must already be readable at that point.
     */
    private val uploadPhotosComponent by lazy(NONE) { createUploadPhotosComponent() }
    private val uploadPhotosComponentProvider: UploadPhotosComponent.PhotoUploadComponentBuilder by instance()
    /**
     * The router lookup is deferred until first use. The tag selects the holder for the user menu
     * screen.
     */
    private val userMenuRouter by lazy(NONE) {
        direct.instance<Cicerone<Router>>("UserMenuFragmentRouterTag").router
    }

    private val layoutId = R.layout.send_phototos_and_message

    /**
     * The fragment is its own router, so close() and the back arrow both leave through
     * the main router's exit().
     */
    override val router: ContactUsRouter = this

    override fun getViewMethods(): ContactUsView = object : ContactUsView {
        override fun showCommentError() {
            // Marks the comment field with an error, using the comment label resource in the
            // message.
            viewBinding.commentInput.showErrorRes(viewBinding.commentLayout, R.string.comment)
        }

        override fun showFeedbackAccepted() {
            // The safe call means no notification is shown when no host is attached.
            routerHost?.showDefaultNotification(R.string.your_feedback_accepted, R.string.feedback_alert_message)
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getChildViews(): List<ViewController<*, *, *>> = listOf(uploadPhotosComponent)

    override fun createViewState(): SavingState = object : SavingState {
        // Every assignment runs the callback, so the send button's enabled state always mirrors
        // the latest value.
        override var isSavingAvailable: Boolean by observable { isEnabled ->
            viewBinding.sendButton.isEnabled = isEnabled
        }
    }

    /**
     * The presenter is taken from the DI container, not constructed here.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ContactUsPresenter = direct.instance()

    override fun getLayoutId(): Int = layoutId

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        // Without this, onOptionsItemSelected below is not called for the toolbar's home item.
        setHasOptionsMenu(true)
        // Status bar height is added as top padding so the app bar is not drawn under it.
        viewBinding.appBarLayout.setupInsets {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(viewBinding.contentLayout, viewBinding.sendButton)
        this.applyViewInsets(viewBinding.scrollContainer, viewBinding.contentLayout)
        with(viewBinding) {
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            toolbar.setTitle(R.string.feedback)
            // The shared layout's description text is not used on this screen.
            descriptionText.isVisible = false
            // The presenter is notified only when the field gains focus, not when it loses it.
            commentInput.setHintFromResource(commentLayout, R.string.comment) {
                    _, hasFocus ->
                if (hasFocus) presenter.onCommentFocused()
            }
            commentInput.preventParentInterceptOnTouch()
            // Each text change passes the current Editable to the presenter.
            commentInput.addAfterTextChangedListener { editable, _ ->
                presenter.onCommentChanged(editable)
            }
            sendButton.setOnClickListener { presenter.sendData() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is handled; returning false for anything else leaves it to default
        // handling.
        if (item.itemId == android.R.id.home) {
            ciceroneRouter.exit()
            return true
        }
        return false
    }

    /**
     * The container factory receives each new view; a tap on it asks the presenter to add a photo,
     * and the view is appended to the end of contentLayout.
     */
    private fun createUploadPhotosComponent(): UploadPhotosComponent = uploadPhotosComponentProvider
            .create(
                photosContainer(this) { view ->
                    view.setOnClickListener { presenter.onAddPhotoClick() }
                    viewBinding.contentLayout.addView(view)
                },
                object : UploadPhotosComponent.Callback {
                    override fun onPhotosChanged(paths: List<String>) {
                        presenter.setPhotoPaths(paths)
                    }

                    override fun onBusyChanged(value: Boolean) {
                        // The busy flag is passed to the presenter unchanged.
                        presenter.setAllPhotosUploaded(value)
                    }
                },
                presenter.maxPhotosCount,
                presenter.photoUploader,
                horizontalPadding = R.dimen.standard_screen_horizontal_padding
            )

    /**
     * Both dialog choices are forwarded to the upload component, which owns photo picking.
     */
    override fun onCameraSelected(dialog: Dialog) {
        uploadPhotosComponent.onCameraSelected(dialog)
    }

    override fun onGallerySelected(dialog: Dialog) {
        uploadPhotosComponent.onGallerySelected(dialog)
    }

    override fun close() {
        ciceroneRouter.exit()
    }

}
