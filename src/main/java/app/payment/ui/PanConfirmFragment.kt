/*
 * Shows a screen that asks for the card's CVC, with the card's last four digits taken from the
 * arguments. It reports code validity and the keyboard's done action to a host. The listeners come
 * from the activity in onAttach, or else from the parent fragment in onCreateView, which throws if
 * neither implements them. After the view is created, edits to the code field update validity
 * through ValidityObserver, and the done action hides the keyboard and calls perform.
 */
package app.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wellanor.ui_kit.WellanorEditText
import app.payment.ActionCallback
import app.payment.InputLengthWatcher
import app.payment.hideKeyboard
import app.payment.ProcessingListener
import app.payment.ValidityObserver
import mx.youfix.client.R

class PanConfirmFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so reading input before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codeInput: WellanorEditText

    /** The CVC field (the payment screen reads the entered code from it). */
    val input: WellanorEditText get() = codeInput

    private lateinit var inputValidity: ValidityObserver

    private var fillRequisitesListener: ProcessingListener? = null
    private var nextClickListener: ActionCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? casts leave a listener null when the activity lacks that interface, which lets
        // onCreateView try the parent fragment.
        fillRequisitesListener = context as? ProcessingListener
        nextClickListener = context as? ActionCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Listeners not provided by the host activity are taken from the parent fragment
        if (fillRequisitesListener == null) {
            if (parentFragment is ProcessingListener) {
                fillRequisitesListener = parentFragment as ProcessingListener?
            } else {
                throw IllegalStateException("ParentFragment or Activity doesn't implement OnFillRequisitesInterface")
            }
        }
        if (nextClickListener == null) {
            if (parentFragment is ActionCallback) {
                nextClickListener = parentFragment as ActionCallback?
            } else {
                throw IllegalStateException("ParentFragment or Activity doesn't implement OnNextClickListener")
            }
        }
        return inflater.inflate(R.layout.fragment_pan_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val panText: TextView = view.findViewById(R.id.pan_text)
        // The bundle must contain this argument, or view creation fails with
        // IllegalStateException.
        val last4Digits: String? = arguments?.getString(ARG_LAST_4_DIGITS)
        if (last4Digits != null) {
            panText.text = getString(R.string.pan_confirm_message, last4Digits)
        } else {
            throw IllegalStateException("There is no pan in the bundle")
        }

        codeInput = view.findViewById(R.id.code_input)

        // Each validity change is passed to onProcessingChanged on whichever listener was
        // resolved.
        inputValidity = ValidityObserver { isValid ->
            fillRequisitesListener?.onProcessingChanged(isValid)
        }

        // The watcher gets one callback that marks the code valid, one that marks it invalid, and
        // the allowed lengths 3 and 4.
        codeInput.addWatcher(
            InputLengthWatcher(
                { inputValidity.isValid = true },
                { inputValidity.isValid = false },
                intArrayOf(3, 4),
            )
        )

        // Only the done action is consumed by returning true. Other actions return false, so their
        // default handling still runs.
        codeInput.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                nextClickListener?.perform()
                true
            } else {
                false
            }
        }

    }

    companion object {
        /**
         * Bundle key for the last card digits read in onViewCreated.
         */
        private const val ARG_LAST_4_DIGITS = "ARG_LAST_4_DIGITS"
    }

}
