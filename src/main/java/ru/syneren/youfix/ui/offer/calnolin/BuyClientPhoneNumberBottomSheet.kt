package ru.syneren.youfix.ui.offer.calnolin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.common.dialPhone
import app.common.isWhatsAppInstalled
import app.common.openWhatsAppChat
import app.common2.Logger2
import app.listing.setupBottomSheet
import app.ui.base.ArgsDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import presentation.AvatarViewModel
import presentation.FailOfferRequest
import presentation.OfferChangesSource
import presentation.Presenter
import presentation.Router
import ru.syneren.youfix.databinding.BottomSheetCalnoLinNumberBinding
import ru.syneren.youfix.entity.offer.Offer
import app.offer.mode.OfferRecommendationsKind
import ru.syneren.youfix.ui.offer.onboarding.OfferRecommendationsBottomSheet

class BuyClientPhoneNumberBottomSheet : ArgsDialogFragment<AvatarViewModel, FailOfferRequest, Router, Presenter, BuyClientPhoneNumberBottomSheet.Params>(),
    Router {

    /**
     * Resolved on first use, not thread-safe, which is enough because it is only touched from
     * main-thread callbacks.
     */
    private val errorLogger by lazy(NONE) { direct.instance<Logger2.LoggerFactory>().forClass(this::class) }

    private val viewBinding by viewBinding { fragment: Fragment ->
        BottomSheetCalnoLinNumberBinding.bind(fragment.requireView())
    }

    override val argsSerializer: KSerializer<Params> = Params.serializer()

    private val viewMethods = object : FailOfferRequest {
        override fun dialPhone(phone: String) {
            // A device with no dialer app throws ActivityNotFoundException; it is logged instead
            // of crashing the sheet.
            try {
                dialPhone(requireContext(), phone)
            } catch (e: ActivityNotFoundException) {
                errorLogger.error(e)
            }
        }

        // The message text is filled with offer id, title and description in that order, matching
        // the placeholders of the string resource.
        override fun openWhatsAppChat(phone: String, offerTitle: String, offerId: String, offerDescription: String) {
            requireContext().openWhatsAppChat(
                phone = phone,
                text = getString(R.string.buy_phone_whatsapp_text, offerId, offerTitle, offerDescription),
                onError = { errorLogger.error(it) }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  = inflater.inflate(R.layout.bottom_sheet_buy_phone_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title shows the phone number itself, taken from the arguments.
        viewBinding.tvTitle.text = args.phoneNumber

        // When WhatsApp is present there are two buttons, WhatsApp and call. Without it the main
        // button becomes the call button and the second one is hidden, so only one call path is
        // ever visible.
        if (isIntentHandlerAvailable()) {
            with(viewBinding) {
                btnAction.run {
                    text = getString(R.string.buy_phone_alert_success_btn_contact_whatsapp)
                    setOnClickListener { onWhatsAppClick(it) }
                }
                btnCall.run {
                    text = getString(R.string.buy_phone_alert_success_btn_call)
                    setOnClickListener { onCallClick(it) }
                }
            }
        } else {
            with(viewBinding) {
                btnAction.run {
                    text = getString(R.string.buy_phone_alert_success_btn_call)
                    setOnClickListener { onCallFallbackClick(it) }
                }
                btnCall.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // The follow-up runs when the sheet is destroyed, whatever the reason for closing. Each
        // case is dispatched once per destroy; a recreated sheet reads the same args and can
        // dispatch again.
        when (val action = args.onDestroyAction) {
            is OnDestroyAction.ShowOnboarding -> {
                // A new sheet is shown only while the activity is resumed, since showing a dialog
                // fragment after state is saved would throw. Otherwise the onboarding step is
                // dropped, not postponed.
                if (requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    OfferRecommendationsBottomSheet().apply {
                        saveArgs(OfferRecommendationsBottomSheet.Args(action.offerRecommendationsKind))
                    }.show(requireActivity().supportFragmentManager, null)
                }
            }
            is OnDestroyAction.SuggestAddCategory ->
                (parentFragment as? OnDestroyActionListener)?.handleDestroyAction(OnDestroyAction.SuggestAddCategory(action.categoryName))
            is OnDestroyAction.SuggestAddDocsAndCategory ->
                (parentFragment as? OnDestroyActionListener)?.handleDestroyAction(OnDestroyAction.SuggestAddDocsAndCategory(action.categoryName))
            OnDestroyAction.SuggestAddDocs ->
                (parentFragment as? OnDestroyActionListener)?.handleDestroyAction(OnDestroyAction.SuggestAddDocs)
            OnDestroyAction.None ->
                Unit
        }
        super.onDestroy()
    }

    override fun createDialog(): Dialog = BottomSheetDialog(requireContext()).apply {
        // The sheet is configured on show, once the dialog's bottom sheet view exists.
        setOnShowListener { expandOnShow(this, it) }
    }

    /**
     * Checks package visibility of WhatsApp; on newer Android this can report false unless the app
     * declares the query.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun isIntentHandlerAvailable(): Boolean =
        requireContext().packageManager.run {
            isWhatsAppInstalled()
        }

    private fun onWhatsAppClick(view: View) {
        presenter?.onWhatsAppClick()
    }

    private fun onCallClick(view: View) {
        presenter?.onCallClick()
    }

    private fun onCallFallbackClick(view: View) {
        presenter?.onCallClick()
    }

    /**
     * The presenter receives the full Params, so it sees the offer and phone number passed in by
     * the caller.
     */
    override fun createPresenter(): Presenter = direct.instance(arg = args)
    override fun createViewState(): AvatarViewModel = OfferChangesSource()
    /**
     * This fragment acts as its own router.
     */
    override fun createRouter(): Router = this

    override fun createViewMethods(): FailOfferRequest = viewMethods

    private fun expandOnShow(dialog: BottomSheetDialog, di: DialogInterface) {
        dialog.setupBottomSheet()
    }

    /**
     * Serialized into the fragment arguments, so every field, including the nested action, must
     * stay serializable.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        private val referralCode: String?,
        val phoneNumber: String,
        val executorName: String,
        val onDestroyAction: OnDestroyAction,
        val categoryName: String
    )

    @Serializable
    sealed class OnDestroyAction {
        @Serializable
        data class ShowOnboarding(
            val offerRecommendationsKind: OfferRecommendationsKind
        ) : OnDestroyAction()

        @Serializable
        data class SuggestAddDocsAndCategory(
            val categoryName: String?
        ) : OnDestroyAction()

        @Serializable
        object SuggestAddDocs : OnDestroyAction()

        @Serializable
        data class SuggestAddCategory(
            val categoryName: String?
        ) : OnDestroyAction()

        @Serializable
        object None : OnDestroyAction()

    }

    interface OnDestroyActionListener {
        fun handleDestroyAction(action: OnDestroyAction)
    }
}
