/*
 * Shows the screen for an account that is scheduled for deletion. The deletion date comes from the
 * serialized Args and is formatted into the description by an injected formatter. The buttons open
 * a call sheet or forward clicks to the presenter. The presenter then drives the loading indicator
 * through the view state and navigation through openAppContent and navigateToStart.
 */
package ru.syneren.youfix.ui.deleteaccount

import android.os.Bundle
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.deleteaccount.DeletedAccountLoadingState
import app.ui.deleteaccount.DeletedAccountPresenter
import deletedaccount.DeletedAccountRouter
import app.ui.deleteaccount.DeletedAccountView
import dev.chrisbanes.insetter.applyInsetter
import app.ui.widgets.createCallActionsSheet as createCallDialog
import app.offer.format.DateTimePattern as DateStyle
import org.kodein.di.instance
import org.kodein.di.direct
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import app.listing.FragmentBinding
import navigation.fragmentScreen
import org.threeten.bp.format.DateTimeFormatter
import mineren.createRouter
import app.ui.binding.AccountBlockedBinding as FragmentDeletedAccountBinding
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.auth.AuthFragment
import serializers2.ParsedStringSerializer as DateTimeSerializer
import app.user.startscreen.StartScreen
import org.threeten.bp.ZonedDateTime as DateTime

class DeletedAccountFragment :
    BaseFragment2<DeletedAccountLoadingState, DeletedAccountRouter, DeletedAccountView, DeletedAccountPresenter, DeletedAccountFragment.Args>(),
    DeletedAccountView {

    /**
     * Returns the fragment itself, so navigation calls made through the base class land in
     * openAppContent and navigateToStart below.
     */
    override val router: DeletedAccountView get() = this

    /**
     * An anonymous DeletedAccountRouter that overrides nothing; getViewMethods hands it out.
     */
    private val viewMethods: DeletedAccountRouter = object : DeletedAccountRouter {}

    override fun getViewMethods(): DeletedAccountRouter = viewMethods

    override fun getLayoutId(): Int = R.layout.fragment_deleted_account
    private val viewBinding by viewBinding(FragmentDeletedAccountBinding::bind)

    /**
     * Resolved lazily from the Kodein container by the FULL_DATE tag, on first use in initViews.
     */
    private val expirationDateFormat: DateTimeFormatter by instance(tag = DateStyle.FULL_DATE)

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The bundle is ignored, and a presenter instance is taken straight from the container.
     */
    override fun createPresenter(bundle: Bundle?): DeletedAccountPresenter {
        return direct.instance()
    }

    override fun createViewState() = object : DeletedAccountLoadingState {
        // Each assignment shows or hides the loading bar and the stub together, so the stub covers
        // the content while loading.
        override var isLoadingShowed: Boolean by observable<Boolean> { isShowed ->
            with(viewBinding) {
                loadingBar.isVisible = isShowed
                stub.isVisible = isShowed
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Status and navigation bar insets become padding on the root, keeping the buttons clear
        // of the system bars.
        viewBinding.root.applyInsetter {
            type(statusBars = true) {
                padding()
            }
            type(navigationBars = true) {
                padding()
            }
        }

        with(viewBinding) {
            val deletionDate = loadArgs()?.accountWillBeDeletedAt

            // If the args are missing or the date is null, the description keeps the layout's
            // default text.
            if (deletionDate != null) {
                blockDescription.text = getString(R.string.deleted_account_screen_description, expirationDateFormat.format(deletionDate))
            }
            callSupportButton.setOnClickListener {
                createCallDialog(requireContext(), "+525550000000", logger).show()
            }
            recoverAccountButton.setOnClickListener { presenter.onRecoverAccountClick() }
            logoutButton.setOnClickListener { presenter.onLogoutClick() }
        }
    }

    override fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?) {
        createRouter { ciceroneRouter }
            .openAppContent(screen, deepLink)
    }

    override fun navigateToStart() {
        // newRootScreen replaces the whole back stack with the auth screen marked as the start
        // screen, so Back cannot return here.
        ciceroneRouter.newRootScreen(
            fragmentScreen(
                AuthFragment.Args(
                    isStartScreen = true
                )
            )
        )
    }

    /**
     * The deletion date travels as a string parsed by the custom serializer, and it may be null.
     */
    @Serializable
    class Args(
        @Serializable(with = DateTimeSerializer::class) val accountWillBeDeletedAt: DateTime?
    ) : FragmentBinding<DeletedAccountFragment>()
}
