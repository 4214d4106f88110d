/*
 * Shows a list of subscription plans and lets the user pick one, retry a failed load, call
 * support, go back or start a purchase. The presenter comes from the DI container, built with the
 * fragment's saved Args, and the fragment serves as its own PurchaseNavigator. The view state
 * returned by createViewState reflects each property change straight onto the bound views and the
 * plan adapter. Clicks are forwarded either to the presenter or to the Cicerone router.
 */
package ru.syneren.youfix.ui.subscription

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.HashAlgorithm
import app.common.digestHex
import dev.chrisbanes.insetter.applyInsetter as applyInsets
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.offer.format.PriceInputType as InstanceTag
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.base.ArgsFragment
import app.ui.base.BaseFragment2
import app.ui.binding.SubscriptionPlansBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.DecimalFormat
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment
import subscription.plans.PlanAdapter
import subscription.plans.PurchaseNavigator
import subscription.plans.SubscriptionPlanItem
import subscription.plans.SubscriptionPlansPresenter
import subscription.plans.SubscriptionPlansState
import subscription.plans.SubscriptionPlansView as SubscriptionPlansViewMethods
import ui.topup.deferred.createSupportCallDialog

class SubscriptionPlansFragment :
    BaseFragment2<SubscriptionPlansState, SubscriptionPlansViewMethods, PurchaseNavigator, SubscriptionPlansPresenter, SubscriptionPlansFragment.Args>(),
    PurchaseNavigator {

    /**
     * The binding wraps the fragment's existing view through requireView, so reading it before the
     * view exists throws IllegalStateException.
     */
    private val binding by viewBinding { fragment: Fragment -> SubscriptionPlansBinding.bind(fragment.requireView()) }

    /**
     * The adapter is built lazily because it binds presenter::selectPlan and reads the DI
     * container, and neither is ready while the fragment is being constructed.
     */
    private val adapterLazy = lazy {
        PlanAdapter(
            presenter::selectPlan,
            direct.instance<DecimalFormat>(tag = InstanceTag.PRICE_DOUBLE_DISPLAYING)
        )
    }
    private val adapter by adapterLazy

    /**
     * Args is serializable so it can be saved with the fragment, and it carries only the referrer
     * that is passed on toward the purchase flow.
     */
    @Serializable
    data class Args(
        val subscriptionPurchasingReferrer: PurchaseSubscriptionFragment.Args.Params.SubscriptionPurchasingReferrer
    ) : FragmentBinding<SubscriptionPlansFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_subscription_plans
    /**
     * Navigation calls from the base class land in this fragment's own openPurchase.
     */
    override val router: PurchaseNavigator get() = this

    /**
     * An anonymous object that overrides nothing, so only the interface's own members apply.
     */
    override fun getViewMethods(): SubscriptionPlansViewMethods = object : SubscriptionPlansViewMethods {}

    override fun createViewState(): SubscriptionPlansState {
        return object : SubscriptionPlansState {
            /**
             * Views are touched only when the value actually changes, so they keep the layout's
             * initial visibility until the first true. An error shows the error view and hides the
             * proceed button.
             */
            override var isError: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
                if (oldValue != newValue) {
                    with(binding) {
                        viewError.root.isVisible = newValue
                        btnProceed.isGone = newValue
                    }
                }
            }
            /**
             * While loading is true, the progress bar is shown and the proceed button is disabled.
             */
            override var isLoading: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
                if (oldValue != newValue) {
                    with(binding) {
                        progressBar.isVisible = newValue
                        btnProceed.isEnabled = !newValue
                    }
                }
            }
            /**
             * List equality is structural, so an equal list with the same items is not pushed to
             * the adapter again.
             */
            override var subscriptionPlans: List<SubscriptionPlanItem> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
                if (oldValue != newValue) {
                    adapter.setList(newValue)
                }
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): SubscriptionPlansPresenter {
        // The `!!` throws if no Args were saved, and the loaded Args are the DI argument that
        // builds the presenter.
        return direct.instance(arg = loadArgs()!!)
    }

    override fun openPurchase(params: PurchaseSubscriptionFragment.Args.Params) {
        val screenArgs = PurchaseSubscriptionFragment.Args(params)
        ciceroneRouter.navigateTo(object : FragmentScreen {
            override fun createFragment(factory: FragmentFactory): Fragment {
                // The target is created through its no-arg constructor, and its Args are saved
                // before Cicerone receives it.
                val fragment = (PurchaseSubscriptionFragment::class.java.newInstance() as ArgsFragment).asFragment()
                (fragment as ArgsFragment).saveArgs(screenArgs)
                return fragment
            }

            // the screen key is derived from the fragment class name
            override val screenKey: String get() =
                digestHex(PurchaseSubscriptionFragment::class.java.simpleName, HashAlgorithm.SHA_512)
        })
    }

    override val argsSerializer: KSerializer<Args> get() = Args.serializer()

    override fun initViews() {
        with(binding) {
            // The base setup runs before any view wiring in this method.
            super.initViews()

            // third flag for the toolbar, second flag for the bottom button
            toolbarContainer.applyInsets {
                type(false, false, true, false, false, false, false, false) { padding() }
            }
            btnProceed.applyInsets {
                type(false, true, false, false, false, false, false, false) { padding() }
            }

            rvSubscriptionTypes.adapter = adapter
            (rvSubscriptionTypes.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Retry reloads the plans through the presenter.
            viewError.btnTryAgain.setOnClickListener(::onRestoreClick)
            ivSupport.setOnClickListener(::onCallClick)
            ivBack.setOnClickListener(::onCloseClick)
            btnProceed.setOnClickListener(::onSubscribeClick)
        }
    }

    private fun onSubscribeClick(view: View) {
        presenter.purchaseSelectedPlan()
    }

    private fun onRestoreClick(view: View) {
        presenter.fetchSubscriptions()
    }

    private fun onCallClick(view: View) {
        // The support dialog gets a fixed number, the fragment's logger and the presenter's
        // analytics, and it is shown right away.
        createSupportCallDialog(
            requireContext(),
            "+520000000000",
            logger,
            presenter.analytics
        )
            .show()
    }

    private fun onCloseClick(view: View) {
        // Leaves this screen through the Cicerone router.
        ciceroneRouter.exit()
    }
}
