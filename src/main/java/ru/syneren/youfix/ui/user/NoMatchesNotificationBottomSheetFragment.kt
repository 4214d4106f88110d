/*
 * Shows a bottom sheet with a response count for an offer or a load error, driven by a presenter
 * built from the serialized Args params. Each state assigned to the view-state store redraws the
 * title, subtitle, icon and button text. The action button sends a loading event to the presenter.
 * The selection listener handed over as the router closes the sheet and opens the chosen offer's
 * responses list.
 */
package ru.syneren.youfix.ui.user

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.listing.FragmentBinding
import app.listing.setupBottomSheet as expandSheet
import app.listing.observable
import app.tasks.nav.OwnOffersRouter
import app.ui.base.ArgsDialogFragment as BaseBottomSheetDialogFragment
import navigation.fragmentScreen
import app.ui.binding.NotificationBinding
import app.util.exhaustive
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ui.user.FeedbackEvent
import ui.user.FeedbackState
import ui.user.FeedbackStore
import ui.user.OfferLoadEvent
import ui.user.OfferSelectionListener

class NoMatchesNotificationBottomSheetFragment : BaseBottomSheetDialogFragment<FeedbackStore, FeedbackEvent, OfferSelectionListener, NoMatchesNotificationPresenter, NoMatchesNotificationBottomSheetFragment.Args>() {

    private val ciceroneRouter: OwnOffersRouter by instance()

    private val viewBinding: NotificationBinding by viewBinding(NotificationBinding::bind)

    private val offerClickListener = object : OfferSelectionListener {
        override fun onOfferSelected(offer: Offer) {
            // The sheet is dismissed before navigating so it does not stay open above the
            // responses screen.
            dismiss()
            ciceroneRouter.navigateTo(fragmentScreen(OfferRespondsListFragment.Args(offer)))
        }
    }

    private val callbacks = object : FeedbackEvent {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createDialog(): Dialog = BottomSheetDialog(requireContext()).apply {
        setOnShowListener { expandSheet() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_urgent_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnAction.setOnClickListener {
            // Each tap sends the same Loading event, whether the button reads as go-over or as
            // retry after an error.
            presenter!!.onAction(OfferLoadEvent.Loading)
        }
    }

    /**
     * The presenter is resolved from the DI container with the params from the fragment arguments
     * as its factory argument.
     */
    override fun createPresenter(): NoMatchesNotificationPresenter = direct.instance(arg = args.params)

    override fun createViewState(): FeedbackStore = object : FeedbackStore {
        // The callback runs after every assignment, and old is null on the first one, as the
        // visibility check below relies on. Assigning a state equal to the current one redraws
        // nothing.
        override var state: FeedbackState by Delegates.observable { _, old, new ->
            if (old != new) {
                viewBinding.apply {
                    when (new) {

                        is FeedbackState.AwaitUserConfirmation -> {
                            title.text = requireContext().resources
                                .getQuantityString(R.plurals.dashboard_responses_title, new.respondsCount, new.respondsCount.toString())
                            subtitle.text = new.offerTitle
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_urgent_notifications))
                            btnAction.setText(R.string.dashboard_alert_go_over_btn)
                        }
                        FeedbackState.Editing -> {
                            title.setText(R.string.dashboard_alert_error_title)
                            subtitle.setText(R.string.dashboard_alert_error_description)
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_urgent_notification_error))
                            btnAction.setText(R.string.dashboard_alert_retry_btn)
                        }
                        // Finished keeps whatever texts and icon were shown last, and only the
                        // visibility step below can change.
                        FeedbackState.Finished -> Unit
                    }.exhaustive()

                    // Visibility only changes when the final flag flips
                    if (old == null || old.isFinal != new.isFinal) {
                        stubView.isVisible = new.isFinal
                        progressBar.isGone = !new.isFinal
                    }
                }
            }
        }
    }

    override fun createRouter(): OfferSelectionListener = offerClickListener

    override fun createViewMethods(): FeedbackEvent = callbacks

    /**
     * Args is serialized through argsSerializer, which is how the base class restores params when
     * the fragment is recreated.
     */
    @Serializable
    class Args(val params: NoMatchesNotificationPresenter.Params) : FragmentBinding<NoMatchesNotificationBottomSheetFragment>()

}
