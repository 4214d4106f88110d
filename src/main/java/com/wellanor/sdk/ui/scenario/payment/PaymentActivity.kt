package com.wellanor.sdk.ui.scenario.payment

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The payment SDK's payment screen: it ends with RESULT_OK and the card's last four digits
 * (PaymentSuccessAction), or cancelled with the exception that stopped the payment ([finishWithError]).
 */
class PaymentActivity : AppCompatActivity() {

    fun finishWithError(exception: Exception) {
        setResult(RESULT_CANCELED, Intent().putExtra("ARG_MOBILE_SDK_EXCEPTION", exception))
        finish()
    }

    companion object
}
