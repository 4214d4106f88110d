/*
 * Runs the device security checks before a payment. Emulator detection runs first. Only when no
 * emulator is found does the presenter's root detection run with the session id. A detected
 * emulator ends the activity with a Security error.
 */
package app.payment

import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity
import kotlin.coroutines.suspendCoroutine

suspend fun PaymentActivity.checkSecurity(sessionId: String) {

    val context = navigator.value.context
    // The coroutine stays suspended until the detector's callback resumes it through
    // ContinuationResultListener with true or false.
    val isEmulatorDetected = suspendCoroutine<Boolean> { continuation ->
        EmulatorDetector.instance(context.applicationContext).detect(ContinuationResultListener(continuation))
    }
    when (isEmulatorDetected) {
        false -> presenter.value.detectRoot(sessionId)
        true -> finishWithError(WellanorSdkException.Security("Emulator detected"))
    }
}
