/*
 * Shows the opening screen of offer creation and connects its views to an onboarding presenter.
 * The class gives BaseFragment two objects. onboardingTrigger is the view-methods object, through
 * which the presenter asks for the onboarding tooltip. menuListener is the router, which either
 * opens the category search or resets the user-menu container to client tasks. A host that
 * implements CallActionsContract supplies a loading flow for the toolbar icon and is told when the
 * home button is pressed.
 */
package ru.syneren.youfix.ui.offer.creation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.binding.FragmentStartOfferCreationBinding
import app.ui.base.BaseFragment
import mx.youfix.client.R
import app.listing.FragmentBinding
import mvp.toScreen
import offer.creation.ActionProvider
import offer.creation.OnboardingPresenter
import offer.creation.OnboardingScreen
import offer.creation.OnboardingView
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.widgets.CallActionsContract
import ru.syneren.youfix.ui.base.common.onboarding.UserMenuOnboardingTooltip
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard as closeScreen
import ru.syneren.youfix.ui.base.view.utils.findCallbackHost
import ru.syneren.youfix.ui.user.menu.UserMenuArgs

public class StartOfferCreationFragment : BaseFragment<OnboardingScreen, ActionProvider, OnboardingView, OnboardingPresenter, StartOfferCreationFragment.Args>() {
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_start_offer_creation
    override fun createPresenter(savedInstanceState: Bundle?): OnboardingPresenter = direct.instance()
    override fun createViewState(): OnboardingScreen = object : OnboardingScreen {}

    // Router of the user menu container
    private val localCicerone: Cicerone<Router> by instance(tag = "UserMenuFragmentRouterTag")

    private val viewBinding by viewBinding(FragmentStartOfferCreationBinding::bind)

    /**
     * Holds the most recently shown tooltip so the home button can dismiss it. It stays null until
     * the presenter triggers the tooltip.
     */
    private var onboardingTooltip: UserMenuOnboardingTooltip? = null
    private val onboardingTrigger = object : ActionProvider {
        // Returns a function reference without calling it, so the presenter decides when the
        // tooltip appears.
        override fun provideAction(): () -> Unit = this@StartOfferCreationFragment::showOnboardingTooltip
    }
    private val menuListener = object : OnboardingView {
        override fun showFirstStep() {
            // Step one uses the fragment's own ciceroneRouter and pushes the category search on
            // top of the current screen.
            ciceroneRouter.navigateTo(SearchOfferCategoryFragment.Args().toScreen())
        }

        override fun showSecondStep() {
            // Step two replaces the root of the user-menu container, so that container's back
            // stack is dropped.
            localCicerone.router.newRootScreen(UserMenuArgs.ClientTasks().toScreen())
        }
    }

    override fun getViewMethods(): ActionProvider = onboardingTrigger

    override val router: OnboardingView get() = menuListener

    override fun initViews() {
        with(viewBinding) {
            setToolbar(toolbar)
            // Runs after setToolbar, so the toolbar is already set when the base setup runs.
            super.initViews()
            setHasOptionsMenu(true)

            // Pads the root by the status bar and navigation bar insets.
            root.applyInsetter {
                type(navigationBars = true, statusBars = true) {
                    padding()
                }
            }

            tvSearch.setOnClickListener { presenter.onSearchClick() }
            // The skip button is shown and given a listener only when the presenter reports no
            // preview. Otherwise it is hidden and gets no listener.
            if (!presenter.hasPreview()) {
                btnMyTasks.setOnClickListener { presenter.onSkipClick() }
                btnMyTasks.visibility = View.VISIBLE
            } else {
                btnMyTasks.visibility = View.GONE
            }
            // tvSeeAllCategories and ivLinsa both lead to presenter.onBackClick.
            tvSeeAllCategories.setOnClickListener { presenter.onBackClick() }
            ivLinsa.setOnClickListener { presenter.onBackClick() }

            (findCallbackHost() as? CallActionsContract)?.loadingState
                ?.onEach {
                    // A true value sets the highlighted hamburger icon. Collection is tied to
                    // viewLifecycleOwner and stops when the view is destroyed, and nothing is
                    // collected if the host is not a CallActionsContract.
                    toolbar.setNavigationIcon(
                        if (it) R.drawable.ic_menu_hamburger_highlighted
                        else R.drawable.ic_menu_hamburger
                    )
                }?.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun showOnboardingTooltip() {
        val tooltip = UserMenuOnboardingTooltip()
        tooltip.show(viewBinding.toolbar, requireContext(), presenter::onNextClick, this)
        // Each call overwrites the stored reference, and an earlier tooltip is not dismissed here.
        onboardingTooltip = tooltip
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home dismisses any tooltip, calls closeScreen and then notifies the host, returning
            // true to consume the event. Any other item returns false.
            android.R.id.home -> {
                onboardingTooltip?.dismiss()
                closeScreen()
                (findCallbackHost() as? CallActionsContract)?.onDismissRequested()
                true
            }
            else -> false
        }
    }

    /**
     * Args has no fields and is written and read through argsSerializer.
     */
    @Serializable
    class Args : FragmentBinding<StartOfferCreationFragment>()
}
