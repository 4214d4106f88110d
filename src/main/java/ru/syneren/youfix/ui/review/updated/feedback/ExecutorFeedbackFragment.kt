/*
 * Shows an offer's title, description and executor, and sends the user on to a message screen or a
 * rating screen for that executor. The Params in the fragment's Args feed the view, the presenter
 * built through Kodein, and both next screens. The fragment is its own router: the two buttons
 * call the presenter, and the presenter calls back messageExecutor or callExecutor. Each of these
 * pushes a FragmentScreen onto the Cicerone router. That screen builds its fragment by reflection
 * and saves the same offer, executor and referrer into it.
 */
package ru.syneren.youfix.ui.review.updated.feedback

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import dev.chrisbanes.insetter.applyInsetter
import app.offer.fullName
import app.common.HashAlgorithm
import app.common.digestHex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import gallery.MediaGalleryDialogFragment
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import app.review.feedback.ExecutorFeedbackModel
import app.review.feedback.ExecutorFeedbackPresenter
import app.review.feedback.ExecutorFeedbackRouter
import app.review.feedback.ExecutorFeedbackView
import app.analytics.AnalyticsFlow
import app.ui.binding.OfferDetailsBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment

class ExecutorFeedbackFragment : ToolbarFragment<ExecutorFeedbackModel, ExecutorFeedbackView, ExecutorFeedbackRouter, ExecutorFeedbackPresenter, ExecutorFeedbackFragment.Args>(), ExecutorFeedbackRouter {
    /**
     * The referrer in here is passed on to both MelroRelFragment and RateExecutorFragment when the
     * user moves on.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        val executor: OfferActor,
        val referrer: AnalyticsFlow
    )

    /**
     * Args wraps Params so the base class can read them through argsSerializer.
     */
    @Serializable
    data class Args(val params: Params) : FragmentBinding<ExecutorFeedbackFragment>()

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_executor_feedback

    /**
     * The binding is built from requireView(), so it can only be read once the view exists, as it
     * is in initViews.
     */
    private val viewBinding: OfferDetailsBinding by viewBinding { fragment: Fragment ->
        OfferDetailsBinding.bind(fragment.requireView())
    }

    /**
     * The image loader is resolved lazily from the Kodein container on first use.
     */
    private val imageLoader: IImageLoader by instance()

    /**
     * The fragment acts as its own router, so the presenter's navigation calls land in messageExecutor
     * and callExecutor below.
     */
    override val router = this

    /**
     * This override gives the base class the serializer it uses to encode and decode Args.
     */
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The view state is a fresh PresenterFactory, which implements ExecutorFeedbackModel and adds
     * no members.
     */
    override fun createViewState(): ExecutorFeedbackModel = PresenterFactory()

    /**
     * The presenter comes from the Kodein container with this screen's Params as its argument, and
     * savedInstanceState is not read.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ExecutorFeedbackPresenter {
        val params = args.params
        return direct.instance(arg = params)
    }

    private class PresenterFactory() : ExecutorFeedbackModel

    //region Callbacks

    private class FeedbackCallbacks : ExecutorFeedbackView

    /**
     * Each call returns a new FeedbackCallbacks, which adds no members to ExecutorFeedbackView.
     */
    override fun getViewMethods(): ExecutorFeedbackView = FeedbackCallbacks()

    override fun messageExecutor(offer: Offer, executor: OfferActor) {
        // The offer and executor come from the presenter, while the referrer is taken from this
        // fragment's own args.
        ciceroneRouter.navigateTo(ReviewFragmentFactory(args = MelroRelFragment.Args(MelroRelFragment.Params(offer, executor, args.params.referrer))))
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        // The app bar is padded by the status bar inset and the button row by the navigation bar
        // inset, so neither sits under the system bars.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) { padding() }
        }
        viewBinding.buttonsWrapper.applyInsetter {
            type(navigationBars = true) { padding() }
        }
        viewBinding.btnSendReview.setOnClickListener { presenter.onCallExecutorClicked() }
        viewBinding.btnTaskNotCompleted.setOnClickListener { presenter.onMessageExecutorClicked() }
        viewBinding.tvOfferTitle.text = args.params.offer.title
        viewBinding.tvOfferDescription.text = args.params.offer.description
        imageLoader.loadResource(args.params.executor.photoUrl ?: "", viewBinding.ivExecutorPhoto, R.drawable.ic_user_profile_avatar_placeholder)
        viewBinding.tvExecutorName.text = args.params.executor.fullName
        // The photo tap is wired only when photoUrl is not null, and it opens a gallery of that
        // one image starting at index 0.
        args.params.executor.photoUrl?.let { url ->
            viewBinding.ivExecutorPhoto.setOnClickListener {
                MediaGalleryDialogFragment.newInstance(mutableListOf(Media(url, MediaType.IMAGE, url)), 0)
                    .show(childFragmentManager, null)
            }
        }
    }

    //endregion

    //region Screen

    private class RateFragmentFactory(
        private val title: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        // Without an explicit key, the screen is keyed by a hash of the fragment's class name
        override val screenKey: String
            get() = title ?: RateExecutorFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        /**
         * The factory argument is ignored, and the fragment is made by reflection before its args
         * are saved into it.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (RateExecutorFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }
    }

    /**
     * In the code shown, title is never passed to either screen factory, so each screen key is the
     * SHA-512 hash of the fragment's class name.
     */
    private class ReviewFragmentFactory(
        private val title: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        // Without an explicit key, the screen is keyed by a hash of the fragment's class name
        override val screenKey: String
            get() = title ?: MelroRelFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            // Reflection here requires a public no-argument constructor on MelroRelFragment,
            // and the arguments are applied after creation rather than passed in.
            val fragment = (MelroRelFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }
    }

    override fun callExecutor(offer: Offer, executor: OfferActor) {
        // This passes the same offer, executor and referrer as messageExecutor, plus a fixed false
        // as the fourth Params value.
        ciceroneRouter.navigateTo(RateFragmentFactory(args = RateExecutorFragment.Args(RateExecutorFragment.Params(offer, executor, args.params.referrer, false))))
    }
    //endregion
}
