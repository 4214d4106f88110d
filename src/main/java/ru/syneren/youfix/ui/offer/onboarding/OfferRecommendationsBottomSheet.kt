/*
 * Shows a bottom-sheet dialog that lists icon-and-text recommendations chosen by the kind carried
 * in Args. Once the view exists, the header, the list and two buttons are set from that kind: one
 * button forwards to the presenter and the other closes the sheet. The presenter is looked up in
 * Kodein with the kind as its factory argument. The fragment also acts as its own router and
 * OnboardingView, and finish closes the dialog the same way the OK button does.
 */
package ru.syneren.youfix.ui.offer.onboarding

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.listing.FragmentBinding
import app.listing.setupBottomSheet
import app.offer.mode.OfferRecommendationsKind
import app.typetoken.TypeKey
import app.typetoken.typeToken
import app.ui.base.ArgsDialogFragment
import app.ui.binding.BottomSheetOfferRecommendationBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import decoration.OffsetProviderDecoration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import offer.onboarding.AvatarViewModel
import offer.onboarding.OfferChangesSource
import offer.onboarding.OfferOnboardingPresenter
import offer.onboarding.OfferRecommendationsAdapter
import offer.onboarding.OnboardingView

class OfferRecommendationsBottomSheet :
    ArgsDialogFragment<OfferChangesSource, AvatarViewModel, OnboardingView, OfferOnboardingPresenter, OfferRecommendationsBottomSheet.Args>(),
    OnboardingView {

    /**
     * Set in onCreate: true only when the fragment starts without saved state.
     */
    private var firstLaunch: Boolean = false

    /**
     * Binds lazily through requireView, so it is only valid between onCreateView and the view's
     * destruction.
     */
    private val viewBinding: BottomSheetOfferRecommendationBinding by viewBinding(FragmentBindingFactory())
    /**
     * The fragment serves as its own router, and createRouter returns it.
     */
    private val navigator = this
    private val callbacks = DefaultCallbacks()
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createViewMethods() = callbacks

    override fun createDialog(): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            // setupBottomSheet is deferred until the dialog is actually shown.
            setOnShowListener { setupBottomSheet() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first open gives true, while recreation after a configuration change restores the
        // state and gives false.
        firstLaunch = savedInstanceState == null
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_offer_recommendation, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvHeader.text = getTitleText(args.kind)

        setupRecyclerView()

        viewBinding.btnDoNotShowAnyMore.setOnClickListener {
            // The safe call drops the click when no presenter is present.
            presenter?.onDoNotShowAnyMoreClick()
        }

        viewBinding.btnOk.setOnClickListener {
            // Closes the sheet without notifying the presenter.
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        val adapter = OfferRecommendationsAdapter()

        viewBinding.rvItems.let {

            it.adapter = adapter
            // With clipToPadding off, items can scroll into the list's padding area.
            it.setClipToPadding(false)
            it.setLayoutManager(LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false))
            it.addItemDecoration(createItemDecoration())
            // Clearing the animator turns off item change animations.
            it.itemAnimator = null

            adapter.submitList(createItems(args.kind))
            // Posting waits until the submitted items have been laid out before scrolling.
            viewBinding.root.post {
                scrollListToTop()
            }
        }
    }

    private fun scrollListToTop() {
        // Scrolls the enclosing nsvContent scroll view, not the RecyclerView, back to its top.
        viewBinding.nsvContent.smoothScrollTo(0, 0)
    }

    private fun getTitleText(kind: OfferRecommendationsKind): String {
        // Because the when is used as an expression, it must cover every enum value, so adding a
        // kind means adding a branch here.
        return when (kind) {
            OfferRecommendationsKind.CREATE_OFFER -> getString(R.string.create_offer_onboarding_title)
            OfferRecommendationsKind.IN_APP_RESPOND -> getString(R.string.inapp_respond_onboarding_title)
            OfferRecommendationsKind.BY_PHONE_RESPOND -> getString(R.string.by_phone_respond_onboarding_title)
        }
    }

    /**
     * Returns drawable-id and text pairs: five items for CREATE_OFFER, four for IN_APP_RESPOND and
     * five for BY_PHONE_RESPOND.
     */
    private fun createItems(kind: OfferRecommendationsKind) = when (kind) {
        OfferRecommendationsKind.CREATE_OFFER -> listOf(
            R.drawable.ic_create_offer_onboarding_1_item to getString(R.string.create_offer_onboarding_1_item),
            R.drawable.ic_create_offer_onboarding_2_item to getString(R.string.create_offer_onboarding_2_item),
            R.drawable.ic_create_offer_onboarding_3_item to getString(R.string.create_offer_onboarding_3_item),
            R.drawable.ic_create_offer_onboarding_4_item to getString(R.string.create_offer_onboarding_4_item),
            R.drawable.ic_create_offer_onboarding_5_item to getString(R.string.create_offer_onboarding_5_item),
        )
        OfferRecommendationsKind.IN_APP_RESPOND -> listOf(
            R.drawable.ic_inapp_onboarding_1_item to getString(R.string.inapp_respond_onboarding_1_item),
            R.drawable.ic_inapp_onboarding_2_item to getString(R.string.inapp_respond_onboarding_2_item),
            R.drawable.ic_inapp_onboarding_3_item to getString(R.string.inapp_respond_onboarding_3_item),
            R.drawable.ic_inapp_onboarding_4_item to getString(R.string.inapp_respond_onboarding_4_item),
        )
        OfferRecommendationsKind.BY_PHONE_RESPOND -> listOf(
            R.drawable.ic_by_phone_onboarding_1_item to getString(R.string.by_phone_respond_onboarding_1_item),
            R.drawable.ic_by_phone_onboarding_2_item to getString(R.string.by_phone_respond_onboarding_2_item),
            R.drawable.ic_by_phone_onboarding_3_item to getString(R.string.by_phone_respond_onboarding_3_item),
            R.drawable.ic_by_phone_onboarding_4_item to getString(R.string.by_phone_respond_onboarding_4_item),
            R.drawable.ic_by_phone_onboarding_5_item to getString(R.string.by_phone_respond_onboarding_5_item),
        )
    }

    /**
     * Gives each item the same offsets: for example, with 16 px horizontal and 8 px vertical each
     * item gets Rect(16, 8, 16, 0), so there is no bottom gap.
     */
    private fun createItemDecoration() = OffsetProviderDecoration(
        RectOffsetProvider(
            resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding),
            resources.getDimensionPixelOffset(R.dimen.offer_recommendations_list_vertical_offset)
        )
    )

    // Resolves the presenter from DI, passing the recommendations kind as the factory argument
    override fun createPresenter(): OfferOnboardingPresenter {
        val di = this.di
        val kind = args.kind
        // The first key describes the kind argument and the second the resulting presenter, and
        // the third value is passed as null.
        return di.direct.Instance(
            TypeKey(typeToken(OfferKindTypeToken().superType), OfferRecommendationsKind::class.java),
            TypeKey(typeToken(ViewModelTypeToken().superType), OfferOnboardingPresenter::class.java),
            null,
            kind
        )
    }

    /**
     * A new DefaultModel is built on every call.
     */
    override fun createViewState() = DefaultModel()

    override fun finish() {
        // Lets the presenter close the sheet.
        dismiss()
    }

    override fun createRouter() = navigator

    /**
     * Only kind is stored, and it determines the title, the items and the presenter argument.
     */
    @Serializable
    class Args(val kind: OfferRecommendationsKind) : FragmentBinding<OfferRecommendationsBottomSheet>()
}
