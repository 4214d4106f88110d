/*
 * Shows a bottom-sheet dialog that asks for a free-text comment under a header and description,
 * and passes the typed text to a listener when the confirm button is pressed. The companion
 * factory packs every setting into arguments. readArguments unpacks them into fields, and
 * onSaveInstanceState writes the same keys back. When the view is created, the dialog kind chooses
 * an analytics alert to track. A confirm click tracks a second event carrying the offer id before
 * calling the listener. Tracking goes through an EventConsumer taken from the parent fragment's DI
 * container and is skipped when there is none.
 */
package app.cancellation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics.CancelOfferAlert
import app.analytics.ClarifyWhatWentWrongEvent
import app.analytics.ConfirmOfferCancelationEvent
import app.analytics.EventConsumer
import app.analytics.OfferNotCompletedAlert
import app.common.addAfterTextChangedListener
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.listing.setupBottomSheet
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.CommentDialogBinding
import app.util.emptyString
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.view.utils.withArguments

private const val ARGUMENT_HEADER = "argumentHeader"
private const val ARGUMENT_DESCRIPTION = "argumentDescription"
private const val ARGUMENT_ALLOW_EMPTY_INPUT = "argumentAllowEmptyInput"
private const val ARGUMENT_DIALOG_TYPE = "argumentDialogType"
private const val ARGUMENT_OFFER_ID = "argumentOfferId"

class CommentDialog : BaseBottomSheetFragment<CommentDialog.CommentDialogListener>() {

    interface CommentDialogListener {
        fun onCommentSubmitted(fragment: DialogFragment, comment: String)

        fun onCancelled(dialog: Dialog?) {}
    }

    private val viewBinding by viewBinding(CommentDialogBinding::bind)

    private var header: String = emptyString()
    private var description: String = emptyString()

    private var allowEmptyInput = true

    /**
     * Stays null if ClarifyReason.fromValue yields null, and both tracking switches then take
     * their empty branch.
     */
    private var dialogType: ClarifyReason? = null
    /**
     * -1 marks a missing offer id. create stores it when offerId is null, and the confirm events
     * then carry -1.
     */
    private var offerId: Int = -1

    /**
     * Resolved lazily on first use, and only when the parent fragment is DIAware. Otherwise it is
     * null and every track call below is skipped by the safe call.
     */
    private val parentListener: EventConsumer? by lazy {
        (parentFragment as? DIAware)?.direct?.instance<EventConsumer>()
    }

    override fun readArguments(args: Bundle) {
        header = args.getString(ARGUMENT_HEADER, emptyString())
        description = args.getString(ARGUMENT_DESCRIPTION, emptyString())
        allowEmptyInput = args.getBoolean(ARGUMENT_ALLOW_EMPTY_INPUT, true)
        // getInt returns 0 when the key is absent, so a missing type is read as value 0. create
        // writes the enum ordinal, so fromValue receives an ordinal here.
        dialogType = ClarifyReason.fromValue(args.getInt(ARGUMENT_DIALOG_TYPE))
        offerId = args.getInt(ARGUMENT_OFFER_ID, -1)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Passes the fragment's own Dialog, which may be null, rather than the DialogInterface
        // argument, and notifies the listener before the superclass handles the cancel.
        listener.onCancelled(this.dialog)
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, which runs before onCreateDialog, because a DialogFragment style has to
        // be chosen before its dialog is built.
        setStyle(STYLE_NORMAL, R.style.YouFixTheme_Light_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            setOnShowListener {
                // Deferred to the show callback so the sheet setup runs when the dialog is
                // displayed.
                setupBottomSheet()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_comment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARGUMENT_HEADER, header)
        outState.putString(ARGUMENT_DESCRIPTION, description)
        outState.putBoolean(ARGUMENT_ALLOW_EMPTY_INPUT, allowEmptyInput)
        // Saves the ordinal, or 0 when no type is set, under the same key the creation arguments
        // use.
        outState.putInt(ARGUMENT_DIALOG_TYPE, dialogType?.ordinal ?: 0)
        outState.putInt(ARGUMENT_OFFER_ID, offerId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            headerText.text = header
            descriptionText.text = description

            commentEdit.setHintFromResource(commentLayout, R.string.comment)
            commentEdit.preventParentInterceptOnTouch()

            // When empty input is not allowed, the button starts disabled and each text change
            // enables it only for non-empty text, e.g. "" disables it and "a" enables it. When
            // empty input is allowed, the button keeps whatever state the layout gives it.
            if (!allowEmptyInput) {
                confirmCommentButton.isEnabled = false
                commentEdit.addAfterTextChangedListener { s, _ ->
                    confirmCommentButton.isEnabled = s?.isNotEmpty() == true
                }
            }

            // Tracks the alert event each time the view is created, so a recreated view tracks it
            // again.
            when (dialogType) {
                ClarifyReason.CLARIFY_WHAT_WENT_WRONG ->
                    parentListener?.track(OfferNotCompletedAlert)
                ClarifyReason.CLARIFY_REASON_OF_CANCELLATION ->
                    parentListener?.track(CancelOfferAlert)
                else -> {}
            }

            // The click handler does not dismiss the dialog. The listener receives this fragment
            // so it can close it after handling the comment.
            confirmCommentButton.setOnClickListener {
                when (dialogType) {
                    ClarifyReason.CLARIFY_WHAT_WENT_WRONG ->
                        parentListener?.track(ClarifyWhatWentWrongEvent(offerId))
                    ClarifyReason.CLARIFY_REASON_OF_CANCELLATION ->
                        parentListener?.track(ConfirmOfferCancelationEvent(offerId))
                    else -> {}
                }

                // A null text becomes the empty string, so the listener always receives a non-null
                // comment.
                listener.onCommentSubmitted(this@CommentDialog, commentEdit.text?.toString() ?: "")
            }
        }
    }

    companion object {
        /**
         * allowEmptyInput defaults to false here, unlike the field and readArguments default of
         * true, so dialogs built through create require text unless told otherwise.
         */
        fun create(
            header: String,
            description: String,
            dialogType: ClarifyReason,
            offerId: Int? = null,
            allowEmptyInput: Boolean = false
        ) = CommentDialog()
            .withArguments {
                putString(ARGUMENT_HEADER, header)
                putString(ARGUMENT_DESCRIPTION, description)
                putBoolean(ARGUMENT_ALLOW_EMPTY_INPUT, allowEmptyInput)
                putInt(ARGUMENT_OFFER_ID, offerId ?: -1)
                putInt(ARGUMENT_DIALOG_TYPE, dialogType.ordinal)
            }
    }
}
