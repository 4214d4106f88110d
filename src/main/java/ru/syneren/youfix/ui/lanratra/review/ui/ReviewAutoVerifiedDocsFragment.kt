/*
 * Shows document data that was recognized automatically, with the CURP and name fields read-only
 * and an avatar the user can replace, and lets the user confirm the data, edit it or wait while it
 * is not ready. The presenter writes to the view state object from createViewState, and each
 * property assignment runs the matching render method. Clicks go back to the presenter through
 * onAvatarChosen and onWaitingUserInfo. The presenter then navigates through this fragment's
 * LocalUserDataView overrides, which drive the Cicerone router. Edited data comes back through a
 * router result listener under the key "USER_DATA_KEY", and the PhotoPicker is built only after
 * the presenter exists.
 */
package ru.syneren.youfix.ui.lanratra.review.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import com.github.terrakok.cicerone.ResultListenerHandler as ResultSubscription
import app.onboarding.step.OnboardingStep
import org.kodein.di.direct
import org.kodein.di.instance
import photopicker.PhotoPicker
import picture.PictureReducer
import ru.syneren.youfix.databinding.FragmentReviewAutoVerifiedDocsBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.ui.lanratra.dataduplication.ui.DataDuplicationFragment
import ru.syneren.youfix.ui.lanratra.edit.ui.EditUserDocsFragment
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData
import app.verification.VerificationReducer as ReviewAutoVerifiedDocsFeature
import app.review.autoverified.Avatar
import app.review.autoverified.AvatarActionListener
import app.review.autoverified.AvatarPresenter
import app.review.autoverified.LocalUserDataView
import app.review.autoverified.ReviewAutoVerifiedDocsPresenter
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.listing.FragmentBinding
import mvp.toScreen as asScreen
import app.common.configureShimmer

class ReviewAutoVerifiedDocsFragment :
    BaseFragment2<AvatarPresenter, AvatarActionListener, LocalUserDataView, ReviewAutoVerifiedDocsPresenter, ReviewAutoVerifiedDocsFragment.Args>(),
    LocalUserDataView {

    private val binding by viewBinding(FragmentReviewAutoVerifiedDocsBinding::bind)
    /**
     * Created in onCreate and set to null in onDestroy. Picture effects that arrive outside that
     * window are dropped by the safe call in onAction.
     */
    private var imageCache : PhotoPicker? = null
    /**
     * Holds at most one listener for edited user data. It is disposed before a new one is
     * registered and again in onDestroy, so the same key never gets two listeners from this
     * fragment.
     */
    private var dataSubscription: ResultSubscription? = null

    private val imageLoader by instance<IImageLoader>()

    override fun getLayoutId(): Int = R.layout.fragment_review_auto_verified_docs

    /**
     * Returns the fragment itself, so navigation requests from the presenter reach the
     * onDocsAccepted, openOffersSearch and onEditUserData overrides below.
     */
    override val router: LocalUserDataView get() = this

    override fun createPresenter(savedInstanceState: Bundle?): ReviewAutoVerifiedDocsPresenter =
        di.direct.instance()

    override fun getViewMethods() = object : AvatarActionListener {

        // Hands picture effects to the picker along with the view lifecycle owner. requireContext
        // throws if an effect arrives while the fragment is detached.
        override fun onAction(effect: PictureReducer.Effect) {
            imageCache?.handleEffect(effect, requireContext(), viewLifecycleOwner)
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createViewState(): AvatarPresenter = object : AvatarPresenter {

        // Each property uses the observable delegate, so every value the presenter assigns, null
        // included, goes straight to its render method.
        override var recognizedData: ReviewAutoVerifiedDocsFeature.RecognizedData?
            by observable { renderRecognizedData(it) }
        override var loadingState: ReviewAutoVerifiedDocsFeature.LoadingState
            by observable { renderLoadingState(it) }
        override var avatar: Avatar?
            by observable { renderAvatar(it) }
    }

    /**
     * Read again on every access rather than cached. This lets onStart pick up a notification
     * setting the user changed in system settings.
     */
    private val notificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

    override fun initViews() {
        with(binding) {
            setToolbar(toolbar)
            super.initViews()
            toolbar.applyInsetter { type(statusBars = true) { padding() } }
            buttons.applyInsetter { type(navigationBars = true) { margin() } }
            // The label shows the step as one-based out of a fixed total of 3. For example, a
            // stepIndex of 2 gives the arguments "3" and "3".
            val index = OnboardingStep.CompletedStep.stepIndex()
            stepsView.setCurrentStep(index)
            stepNumber.text = getString(R.string.add_natural_person_docs_step_index, (index + 1).toString(), "3")
            skeleton.configureShimmer()
            with(content) {
                makeReadOnly(curpInput, curpLayout)
                makeReadOnly(firstNameInput, firstNameLayout)
                makeReadOnly(lastNameInput, lastNameLayout)
                // Both the avatar image and the edit icon start the picker with OnStart. The reset
                // text below sends OnReset instead.
                avatarImage.setOnClickListener {
                    presenter.onAvatarChosen(PictureReducer.Event.OnStart)
                }
                editAvatarIcon.setOnClickListener {
                    presenter.onAvatarChosen(PictureReducer.Event.OnStart)
                }
                backToInitialPictureText.setOnClickListener {
                    presenter.onAvatarChosen(PictureReducer.Event.OnReset)
                }
            }
        }
    }

    /**
     * Turns off focus, clicks and long clicks on both the layout and the field, and hides the
     * cursor. The text stays visible but cannot be edited or selected, while renderRecognizedData
     * can still set it from code.
     */
    private fun makeReadOnly(text: EditText, layout: TextInputLayout) {
        layout.run {
            isFocusableInTouchMode = false
            isClickable = false
            isFocusable = false
            isLongClickable = false
        }
        text.run {
            isClickable = false
            isLongClickable = false
            isFocusable = false
            isCursorVisible = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and enabled from the start. With no
        // offer arguments it just exits. Otherwise it rebuilds the stack as offers search with the
        // offer card on top.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                val offerArgs = args.offerArgs
                if (offerArgs == null) {
                    ciceroneRouter.exit()
                } else {
                    ciceroneRouter.newRootChain(
                        UserMenuArgs.OffersSearch().asScreen(),
                        OfferFragment.Args(offerArgs.offerId, offerArgs.repeatedState).asScreen(),
                    )
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound reference presenter::onAvatarChosen reads presenter right here, so this
        // must run after super.onCreate has created the presenter.
        imageCache = PhotoPicker(
            di.direct.instance(),
            10 * 1024 * 1024L,
            this,
            presenter::onAvatarChosen
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the picker here, after super.onDestroy, means a later effect cannot reach a
        // destroyed fragment.
        imageCache = null
        dataSubscription?.dispose()
        dataSubscription = null
    }

    override fun onStart() {
        super.onStart()
        // viewState can be null before it is created, and that case falls through to the ignored
        // branch. DataIsNotReady recomputes the notification button because the user may be
        // returning from settings. DuplicatedData leaves the screen.
        when (viewState?.loadingState) {
            ReviewAutoVerifiedDocsFeature.LoadingState.DataIsNotReady -> {
                binding.btnSecondary.isVisible = !notificationsEnabled
            }
            ReviewAutoVerifiedDocsFeature.LoadingState.DuplicatedData -> {
                ciceroneRouter.exit()
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Maps each of the three finish outcomes to its own title and description strings, always
     * passing the offer arguments along. The chosen summary then replaces the whole stack, so back
     * cannot return to this review.
     */
    override fun onDocsAccepted(navigation: ReviewAutoVerifiedDocsFeature.ReviewFinishNavigation) {
        val screenData = when (navigation) {
            ReviewAutoVerifiedDocsFeature.ReviewFinishNavigation.AcceptedHighLevel -> {
                DocsVerificationSummaryFragment.Args(
                    R.string.finish_reg_high_lvl_title,
                    R.string.finish_reg_high_lvl_description,
                    args.offerArgs
                )
            }
            ReviewAutoVerifiedDocsFeature.ReviewFinishNavigation.Accepted2Level -> {
                DocsVerificationSummaryFragment.Args(
                    R.string.finish_reg_2lvl_title,
                    R.string.finish_reg_2lvl_description,
                    args.offerArgs
                )
            }
            ReviewAutoVerifiedDocsFeature.ReviewFinishNavigation.AwaitDataAcceptance -> {
                DocsVerificationSummaryFragment.Args(
                    R.string.finish_edited_reg_title,
                    R.string.finish_edited_reg_description,
                    args.offerArgs
                )
            }
        }
        ciceroneRouter.newRootChain(
            screenData.asScreen()
        )
    }

    /**
     * Same stack rule as the back handler: with offer arguments the offer card sits on top of
     * offers search, and without them only offers search remains.
     */
    override fun openOffersSearch() {
        val offerArgs = args.offerArgs
        if (offerArgs == null) {
            ciceroneRouter.newRootChain(
                UserMenuArgs.OffersSearch().asScreen()
            )
        } else {
            ciceroneRouter.newRootChain(
                UserMenuArgs.OffersSearch().asScreen(),
                OfferFragment.Args(offerArgs.offerId, offerArgs.repeatedState).asScreen()
            )
        }
    }

    override fun onEditUserData(data: LocalUserData) {
        // The previous listener is disposed first so that only the latest edit session delivers a
        // result.
        dataSubscription?.dispose()
        dataSubscription = ciceroneRouter.setResultListener("USER_DATA_KEY") {
            // Results that are not LocalUserData map to null and are ignored.
            val msg = it as? LocalUserData
            when {
                msg != null -> ReviewAutoVerifiedDocsFeature.Message.OnReceiveEditedData(msg)
                else -> null
            }?.let { message ->
                lifecycleScope.launch {
                    // whenStarted holds delivery until the lifecycle is at least STARTED, so a
                    // result returned while this screen is in the background reaches the presenter
                    // once it is visible again.
                    lifecycle.whenStarted {
                        presenter.onWaitingUserInfo(message)
                    }
                }
            }
        }
        ciceroneRouter.navigateTo(
            EditUserDocsFragment.Args(data).asScreen()
        )
    }

    // region renders

    private fun renderAvatar(avatarState: Avatar?) {
        // A null avatar state or a false flag hides the reset text.
        binding.content.backToInitialPictureText.isVisible = avatarState?.isBackToInitialPictureShowed == true
        // Nothing is loaded without a url, so the image view keeps whatever it last showed.
        if (avatarState != null && avatarState.url != null) {
            imageLoader.loadWithRoundedCornersTo(
                avatarState.url,
                binding.content.avatarImage,
                avatarState.isLoadingShowed
            )
        }
    }

    private fun renderRecognizedData(data: ReviewAutoVerifiedDocsFeature.RecognizedData?) {
        with(binding.content) {
            // When the data is null, each field is given null text.
            curpInput.setText(data?.curp)
            firstNameInput.setText(data?.firstName)
            lastNameInput.setText(data?.lastName)
        }
    }

    private fun renderLoadingState(loadingState: ReviewAutoVerifiedDocsFeature.LoadingState?) {
        with(binding) {
            // Loading, Loaded and DataIsNotReady each show exactly one of the skeleton, the
            // content or the await view. DuplicatedData and null show none of them.
            skeleton.isVisible = loadingState == ReviewAutoVerifiedDocsFeature.LoadingState.Loading
            scrollContent.isVisible = loadingState == ReviewAutoVerifiedDocsFeature.LoadingState.Loaded
            awaitView.root.isVisible = loadingState == ReviewAutoVerifiedDocsFeature.LoadingState.DataIsNotReady
            when (loadingState) {
                ReviewAutoVerifiedDocsFeature.LoadingState.Loaded -> {
                    btnPrimary.isVisible = true
                    btnSecondary.isVisible = true
                    btnPrimary.setText(R.string.review_auto_verified_docs_confirm_btn)
                    btnSecondary.setText(R.string.review_auto_verified_docs_edit_btn)
                    stepNumber.isVisible = true
                    observeLayoutChanges()

                    stepsView.isVisible = true

                    // setOnClickListener keeps a single listener, so rendering Loaded again
                    // replaces these handlers rather than adding more.
                    btnPrimary.setOnClickListener {
                        presenter.onWaitingUserInfo(ReviewAutoVerifiedDocsFeature.Message.OnConfirmAvatar)
                    }
                    btnSecondary.setOnClickListener {
                        presenter.onWaitingUserInfo(ReviewAutoVerifiedDocsFeature.Message.OnEditUserData)
                    }
                }
                ReviewAutoVerifiedDocsFeature.LoadingState.Loading -> {
                    btnPrimary.isVisible = false
                    btnSecondary.isVisible = false
                    observeLayoutChanges()
                }
                // The primary button becomes a close action. The secondary button is reused to
                // offer notification settings, and the step indicators are hidden.
                ReviewAutoVerifiedDocsFeature.LoadingState.DataIsNotReady -> {
                    btnPrimary.isVisible = true
                    btnPrimary.setText(R.string.await_auto_verified_docs_ok_btn)
                    btnPrimary.setOnClickListener {
                        presenter.onWaitingUserInfo(ReviewAutoVerifiedDocsFeature.Message.OnCloseClicked)
                    }
                    showNotificationButton()
                    observeLayoutChanges()
                    stepNumber.isVisible = false
                    stepsView.isVisible = false
                }
                ReviewAutoVerifiedDocsFeature.LoadingState.DuplicatedData -> {
                    // Swaps this screen for the duplication screen instead of stacking it, so back
                    // does not land on this review.
                    ciceroneRouter.replaceScreen(
                        DataDuplicationFragment.Args(args.offerArgs).asScreen()
                    )
                }
                else -> Unit
            }
        }
    }

    private fun showNotificationButton() {
        with(binding) {
            // Shown only while notifications are disabled for the app. onStart rechecks this when
            // the user comes back.
            btnSecondary.isVisible = !notificationsEnabled
            btnSecondary.setText(R.string.await_auto_verified_docs_turn_on_notifications)
            btnSecondary.setOnClickListener {
                openNotificationSettings()
            }
        }
    }

    private fun openNotificationSettings() {

        val intent: Intent
        // On API 26 and above, the public settings action and package extra are used. Older
        // versions use the raw action string with the package and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }
        requireContext().startActivity(intent)
    }

    private fun observeLayoutChanges() {
        binding.run {
            // keeps the scrolling content clear of the bottom buttons
            buttons.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                scrollContent.updatePadding(bottom = buttons.height)
            }
        }
    }

    /**
     * Serialized as fragment arguments. A null offerArgs means there is no offer to return to,
     * which picks the offers-search-only branches in navigation.
     */
    @Serializable
    data class Args(
        val offerArgs: OfferFragment.Args? = null
    ) : FragmentBinding<ReviewAutoVerifiedDocsFragment>()

    // endregion
}
