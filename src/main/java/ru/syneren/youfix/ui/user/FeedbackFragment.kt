/*
 * Shows a feedback form where the user writes a comment and attaches photos, and hands each user
 * action to the presenter. The presenter talks back through two channels: the FeedbackView
 * callbacks, which show an error or a success notice, and the SavingAvailability view state, whose
 * setter turns the send button on or off. A photo upload component is built lazily from an
 * injected builder. It adds its own view to the content layout and reports photo-list and busy
 * changes to the presenter. The base class gets this fragment as its FeedbackNavigator, so
 * navigation requests end up in openScreen.
 */
package ru.syneren.youfix.ui.user

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import app.common.addAfterTextChangedListener
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.showError
import ui.user.FeedbackNavigator
import ui.user.FeedbackPresenter
import ui.user.FeedbackView
import ui.user.SavingAvailability
import app.listing.FragmentBinding
import app.listing.create
import app.ui.widgets.CallActionsContract
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.BaseMvpFragment
import mx.youfix.client.R
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Cicerone as RouterHolder
import navigation.toScreen
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.CommentFormBinding2
import ru.syneren.youfix.ui.base.view.utils.bindScrollingBehaviour as bindScrollContainer
import ru.syneren.youfix.ui.base.view.utils.findParentHost as findHost
import app.photoupload.GetPhotoDialogFragment
import app.photoupload.PhotoUploadComponent as UploadPhotosComponent
import app.user.startscreen.StartScreen

class FeedbackFragment: BaseMvpFragment<SavingAvailability, FeedbackView, FeedbackNavigator, FeedbackPresenter, FeedbackFragment.Args>(),
        FeedbackNavigator, GetPhotoDialogFragment.GetPhotoListener {
    @Serializable
    class Args: FragmentBinding<FeedbackFragment>()

    override fun getLayoutId(): Int = R.layout.send_phototos_and_message

    private val viewBinding: CommentFormBinding2 by viewBinding(CommentFormBinding2::bind)
    /**
     * Creation is deferred until first access because createController reads the presenter and
     * viewBinding, so neither may be touched before both exist. NONE means there is no
     * synchronization, so access is assumed to happen on one thread.
     */
    private val controller: UploadPhotosComponent by lazy(LazyThreadSafetyMode.NONE) { createController() }
    private val uploadPhotosComponentProvider: UploadPhotosComponent.PhotoUploadComponentBuilder by instance()

    private val menuRouter by lazy(LazyThreadSafetyMode.NONE) {
        // Navigation goes through the user menu's router, resolved by tag, not through this
        // fragment's own navigator; openScreen forwards here.
        val routerHolder = direct.instance<RouterHolder<Router>>("UserMenuFragmentRouterTag")
        routerHolder.router
    }

    /**
     * Returning this sends the base class's navigation calls to this fragment's own openScreen.
     */
    override val router: FeedbackNavigator get() = this

    private val viewCallback: FeedbackView = object: FeedbackView {
        override fun showCommentError() {
            viewBinding.commentInput.showError(viewBinding.commentLayout, R.string.comment)
        }

        override fun onFeedbackSent() {
            // If routerHost is null, for example when no host is attached, no notification is
            // shown.
            routerHost?.showDefaultNotification(mx.youfix.client.R.string.your_feedback_accepted, mx.youfix.client.R.string.feedback_alert_message)
        }
    }
    override fun getViewMethods(): FeedbackView = viewCallback

    override fun createPresenter(savedInstanceState: Bundle?): FeedbackPresenter {
        return direct.instance()
    }

    override fun createViewState(): SavingAvailability  = object: SavingAvailability {
        // Each assigned value is written straight to the send button's enabled flag, so the button
        // always reflects the last value set.
        override var isSavingAvailable: Boolean by observable { isEnabled: Boolean ->
            viewBinding.sendButton.isEnabled = isEnabled
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Returning the controller here forces its lazy creation when the base class asks for child
     * views.
     */
    override fun getChildViews(): List<UploadPhotosComponent> = listOf(controller)

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        viewBinding.appBarLayout.applyInsetter {
            type(statusBars = true) { padding() }
        }

        viewBinding.root.applyBottomInsets(viewBinding.contentLayout, viewBinding.sendButton)
        bindScrollContainer(viewBinding.scrollContainer, viewBinding.contentLayout)

        viewBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_menu_hamburger)
            setTitle(R.string.feedback)
        }
        // The description text is never shown on this screen.
        viewBinding.descriptionText.visibility = View.GONE

        // resetComment runs only when the field gains focus; losing focus triggers nothing.
        viewBinding.commentInput.setHintFromResource(
                viewBinding.commentLayout,
                R.string.comment,
        ) { _, hasFocus -> if (hasFocus) presenter.resetComment() }
        viewBinding.commentInput.preventParentInterceptOnTouch()
        // Every text edit is forwarded, so the presenter always holds the current comment text.
        viewBinding.commentInput.addAfterTextChangedListener { s, _ -> presenter.onCommentChanged(s) }
        viewBinding.sendButton.setOnClickListener { presenter.onSendClick() }
    }

    private fun createController(): UploadPhotosComponent {
        return uploadPhotosComponentProvider
                .create(
                        create(this) { v ->
                            v.setOnClickListener {
                                presenter.resetPhotos()
                            }
                            viewBinding.contentLayout.addView(v)
                        },
                        object: UploadPhotosComponent.Callback {
                            override fun onPhotosChanged(photos: List<String>) = presenter.onPhotosUpdated(photos)
                            // The busy flag is passed to setAllUploaded exactly as received,
                            // without inverting it.
                            override fun onBusyChanged(isBusy: Boolean)  = presenter.setAllUploaded(isBusy)
                        },
                        presenter.maxPhotosCount,
                        photoUploader = presenter.uploader,
                        horizontalPadding = R.dimen.standard_screen_horizontal_padding
                )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The home button asks the host to dismiss only if the host implements
        // CallActionsContract. The event is consumed either way, while other items fall through
        // with false.
        android.R.id.home -> {
            (findHost() as? CallActionsContract)?.onDismissRequested()
            true
        }
        else -> false
    }

    override fun openScreen(screen: StartScreen) {
        menuRouter.navigateTo(screen.toScreen())
    }

    /**
     * The camera and gallery choices from the photo dialog go to the upload component, which
     * creates it first if it does not exist yet.
     */
    override fun onCameraSelected(dialog: Dialog) {
        controller.onCameraSelected(dialog)
    }

    override fun onGallerySelected(dialog: Dialog) {
        controller.onGallerySelected(dialog)
    }
}
