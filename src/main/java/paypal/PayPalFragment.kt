package paypal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.payment.ProcessingListener
import com.wellanor.ui_kit.WellanorEditText
import mx.youfix.client.R

/** The payment screen's PayPal form: the account's e-mail ("arg_email", editable); the parent's pay button is enabled while it is not blank. */
class PayPalFragment : Fragment() {
    lateinit var input: WellanorEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pay_pal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.email_input)
        val listener = parentFragment as? ProcessingListener
        input.input.doAfterTextChanged { listener?.onProcessingChanged(input.text.isNotBlank()) }
        input.text = arguments?.getString("arg_email").orEmpty()
    }
}
