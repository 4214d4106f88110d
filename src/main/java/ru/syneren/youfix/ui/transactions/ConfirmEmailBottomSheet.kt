/*
 * Shows a bottom sheet that asks the user to confirm an email address. The presenter is built for
 * the email passed in Args. User taps go to the presenter. Its SentState updates arrive through
 * the view-state property and toggle the button, the loader, the title and its icon. The router
 * closes the sheet, and the view methods report success to the host.
 */
package ru.syneren.youfix.ui.transactions

import android.app.Dialog
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.base.ArgsDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listing.FragmentBinding
import app.ui.base.observable as observableChange
import app.listing.setupBottomSheet
import app.transactions.ConfirmEmailPresenter
import app.transactions.ConfirmEmailRouter
import app.transactions.ConfirmEmailView
import confirmemail.ConfirmEmailViewMethods
import app.transactions.SentState
import databinding.BottomSheetConfirmEmailBinding
import org.kodein.di.direct
import org.kodein.di.instance
import app.util.setCompoundDrawableResources
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R

class ConfirmEmailBottomSheet :
    ArgsDialogFragment<ConfirmEmailView, ConfirmEmailViewMethods, ConfirmEmailRouter, ConfirmEmailPresenter, ConfirmEmailBottomSheet.Args>() {

    /**
     * The delegate binds through ConfirmEmailBindingFunction, which needs the view inflated in
     * onCreateView.
     */
    private val viewBinding: BottomSheetConfirmEmailBinding by viewBinding(ConfirmEmailBindingFunction)

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private val router = object : ConfirmEmailRouter {
        override fun close() {
            // Closing the flow dismisses this dialog.
            dismiss()
        }
    }

    private val viewMethods = object : ConfirmEmailViewMethods {
        override fun showSuccess() {
            // The success text resource goes to the host callback only if one is attached;
            // otherwise nothing happens.
            hostCallback?.cancelNotification(R.string.payment_feature_confirm_email_bottom_sheet_success_text)
        }
    }

    @Serializable
    class Args(val email: String) : FragmentBinding<ConfirmEmailBottomSheet>()

    override fun createDialog(): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            // setupBottomSheet runs with this dialog each time it is shown.
            setOnShowListener { setupBottomSheet(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_confirm_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // If there is no presenter, the tap does nothing.
            btnAction.setOnClickListener { presenter?.onConfirmClick() }
            val description =
                getString(R.string.payment_feature_confirm_email_bottom_sheet_description, args.email)
            tvDescription.text = buildSpannedString {
                val subStart = description.indexOf(args.email)
                val subEnd = subStart + args.email.length
                val textColorBlue = ContextCompat.getColor(requireContext(), R.color.blue)
                val textColorBlack = ContextCompat.getColor(requireContext(), R.color.black)
                inSpans(ForegroundColorSpan(textColorBlack)) {
                    append(description.substring(0, subStart))
                }
                inSpans(ForegroundColorSpan(textColorBlue)) { append(args.email) }
                inSpans(ForegroundColorSpan(textColorBlack)) { append(description.substring(subEnd)) }
            }
        }
    }

    override fun createPresenter(): ConfirmEmailPresenter {
        // Kodein builds the presenter through a factory binding that takes the email string as its
        // argument.
        return direct.instance<String, ConfirmEmailPresenter>(arg = args.email)
    }

    override fun createViewState(): ConfirmEmailView {
        return object : ConfirmEmailView {
            /**
             * The old value can be null, and that case is treated as a first render that applies
             * every visibility field.
             */
            override var sentState: SentState by Delegates.observableChange { _, old, new ->
                if (old == new) return@observableChange
                viewBinding.apply {
                    val state = new
                    if (old == null || state.isActionBtnVisible != old.isActionBtnVisible) {
                        btnAction.isVisible = state.isActionBtnVisible
                    }
                    if (old == null || state.isLoadingShowed != old.isLoadingShowed) {
                        pbListLoading.isVisible = state.isLoadingShowed
                    }
                    // The success icon is set only on the transition into SUCCESS, not on repeated
                    // updates.
                    if (old != SentState.SUCCESS && state == SentState.SUCCESS) {
                        tvTitle.setCompoundDrawableResources(
                            R.drawable.ic_buy_phone_number_success
                        )
                    }
                    // The button label is set to the retry text on every state change, including
                    // the first one.
                    btnAction.text =
                        getString(R.string.payment_feature_confirm_email_bottom_sheet_retry_btn)
                    tvTitle.text = when (state) {
                        SentState.FAILED -> getString(R.string.payment_feature_confirm_email_bottom_sheet_failed_title)
                        else -> getString(R.string.payment_feature_confirm_email_bottom_sheet_title)
                    }
                }
            }
        }
    }

    override fun createRouter(): ConfirmEmailRouter {
        return router
    }

    override fun createViewMethods(): ConfirmEmailViewMethods {
        return viewMethods
    }

    /**
     * This binds to the sheet's existing root view instead of inflating a new one.
     */
    object ConfirmEmailBindingFunction : (Fragment) -> BottomSheetConfirmEmailBinding {
        operator override fun invoke(fragment: Fragment): BottomSheetConfirmEmailBinding {
            return BottomSheetConfirmEmailBinding.bind(fragment.requireView())
        }
    }
}
