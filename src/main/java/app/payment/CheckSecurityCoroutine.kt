/*
 * Runs a device check for the binding screen. It suspends until an emulator detector reports back.
 * On a positive result, it sets a close action carrying a Security exception and dismisses the
 * bottom dialog. Otherwise, it passes the token on to the processor's root detection.
 */
package app.payment

import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException
import com.wellanor.sdk.ui.scenario.binding.BindActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CheckSecurityCoroutine(
    private val activity: BindActivity,
    private val token: String
) {

    suspend operator fun invoke() {
        val router = activity.router.value
        // suspendCoroutine turns the listener callback into a suspended value, so the coroutine
        // waits until onResult fires and resumes with its boolean.
        val isEmulator = suspendCoroutine<Boolean> { cont ->
            val context = router.context
            // The detector is a lazily created shared instance built from the application context,
            // so later checks reuse it.
            if (EmulatorDetector.instance == null) {
                EmulatorDetector.instance = EmulatorDetector(context.applicationContext)
            }
            EmulatorDetector.instance?.detect(object : ResultListener<Boolean> {
                override fun onResult(result: Boolean) {
                    cont.resume(result)
                }
            })
        }
        if (isEmulator) {
            val error = WellanorSdkException.Security("Emulator detected")
            // The close action is set before the dialog is dismissed, and the return skips root
            // detection entirely.
            activity.closeAction = ReturnResultAction(activity, error)
            activity.bottomDialog.dismiss()
            return
        }
        activity.processor.value.detectRoot(token)
    }
}
