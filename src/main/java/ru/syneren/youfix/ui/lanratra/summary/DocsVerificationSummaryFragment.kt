/*
 * Shows a confirmation screen whose title and description come from string resource IDs in its
 * arguments, and resets navigation when it is dismissed. The fragment is its own router, so the
 * presenter's navigation requests land in showEmptyScreen and openAppContent here. showEmptyScreen
 * rebuilds the root chain from the nested screen factories, which create fragments by reflection,
 * attach serialized arguments and key each screen by a SHA-512 hex digest of the fragment's simple
 * class name unless a tag is given.
 */
package ru.syneren.youfix.ui.lanratra.summary

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.BaseFragment2
import app.ui.base.ArgsFragment as ScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import mineren.createRouter
import dev.chrisbanes.insetter.applyInsetter
import welvazo.DocsInModerationCallbacks
import app.welvazo.DocsInModerationPresenter
import app.welvazo.DocsInModerationRouter
import welvazo.DocsInModerationViewState
import app.common.HashAlgorithm
import app.common.digestHex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.ReviewAcceptedBinding as FragmentReviewRequestAcceptedBinding
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.user.startscreen.StartScreen
import app.screens.UserMenuFragment

class DocsVerificationSummaryFragment : BaseFragment2<
        DocsInModerationViewState,
        DocsInModerationCallbacks,
        DocsInModerationRouter,
        DocsInModerationPresenter,
        DocsVerificationSummaryFragment.Args>(), DocsInModerationRouter {

    private val viewBinding: FragmentReviewRequestAcceptedBinding by viewBinding(FragmentReviewRequestAcceptedBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_review_request_accepted

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Returning this means the presenter's router calls run on this fragment instance.
     */
    override val router: DocsInModerationRouter = this

    /**
     * The callbacks and the view state are the bodiless nested classes declared below.
     */
    override fun getViewMethods(): DocsInModerationCallbacks = DefaultRouter()

    override fun initViews() {
        super.initViews()

        with(viewBinding) {
            // Status bar insets pad the root and navigation bar insets pad the inner layout, so
            // the top and bottom edges are padded separately.
            root.applyInsetter { type(statusBars = true) { padding() } }
            reviewRequestAcceptedLayout.applyInsetter { type(navigationBars = true) { padding() } }
            okButton.setOnClickListener { presenter.navigateFromStartScreen() }
            // setText(Int) resolves a string resource, so titleRes and descriptionRes must be
            // valid string IDs or the lookup throws.
            headerText.setText(args.titleRes)
            descriptionText.setText(args.descriptionRes)
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): DocsInModerationPresenter =
        direct.instance<DocsInModerationPresenter>()

    override fun createViewState(): DocsInModerationViewState = DefaultDependencies()

    override fun showEmptyScreen() {
        // A null offerArgs opens only the offers search menu; otherwise the menu and the offer
        // card are passed to newRootChain together, menu first, offer second.
        when (val offerArgs = args.offerArgs) {
            null -> {
                ciceroneRouter.newRootChain(OffersSearchFragmentFactory(null, UserMenuArgs.OffersSearch()))
            }
            else -> {
                ciceroneRouter.newRootChain(
                    OffersSearchWithOfferFragmentFactory(null, UserMenuArgs.OffersSearch()),
                    OfferFragmentFactory(null, OfferFragment.Args(offerArgs.offerId, offerArgs.repeatedState))
                )
            }
        }
    }

    override fun openAppContent(screen: StartScreen, content: DeepLink.AppContent) {
        // ciceroneRouter is read lazily inside the lambda, when the deep link router asks for it.
        createRouter {
            ciceroneRouter
        }.openAppContent(screen, content)
    }

    /**
     * Args is restored through argsSerializer; leaving offerArgs at its null default selects the
     * menu-only branch of showEmptyScreen.
     */
    @Serializable
    class Args(
        val titleRes: Int,
        val descriptionRes: Int,
        val offerArgs: OfferFragment.Args? = null
    ) : FragmentBinding<DocsVerificationSummaryFragment>()

    class DefaultDependencies : DocsInModerationViewState

    class DefaultRouter : DocsInModerationCallbacks

    class OffersSearchFragmentFactory(
        private val tag: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            // newInstance needs a public no-argument constructor, and the cast throws
            // ClassCastException if UserMenuFragment is not a ScreenFragment.
            val fragment = (UserMenuFragment::class.java.newInstance() as ScreenFragment).asFragment()
            (fragment as ScreenFragment).saveArgs(args)
            return fragment
        }

        // Without an explicit key the screen is keyed by a hash of the fragment class name
        override val screenKey: String
            get() = tag ?: digestHex(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    class OffersSearchWithOfferFragmentFactory(
        private val tag: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (UserMenuFragment::class.java.newInstance() as ScreenFragment).asFragment()
            (fragment as ScreenFragment).saveArgs(args)
            return fragment
        }

        /**
         * This hashes the same UserMenuFragment name as OffersSearchFragmentFactory, so without a
         * tag both menu screens have the same key.
         */
        override val screenKey: String
            get() = tag ?: digestHex(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    class OfferFragmentFactory(
        private val tag: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            // The offer card is built the same way, but from OfferFragment, and receives the offer
            // ID and repeated state that showEmptyScreen packed into OfferFragment.Args.
            val fragment = (OfferFragment::class.java.newInstance() as ScreenFragment).asFragment()
            (fragment as ScreenFragment).saveArgs(args)
            return fragment
        }

        override val screenKey: String
            get() = tag ?: digestHex(OfferFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
