// Stand-in for the payment gateway SDK (a billing service that can't be had here). start() hands the
// launcher an Intent that nothing on this machine answers, so no payment is ever taken: the screen stays
// unpaid. Only a test's own call (Robolectric's receiveResult on that Intent) can answer it as paid.
package paymentsdk

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import paymentmodel.Environment
import paymentmodel.Payment

object PaymentSdk {
    const val ACTION_PAY = "paymentsdk.action.PAY"

    fun start(activity: AppCompatActivity, token: String, payments: ArrayList<out Payment>, environment: Environment, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(
            Intent(ACTION_PAY).setPackage(activity.packageName)
                .putExtra("token", token)
                .putExtra("environment", environment.name)
                .putExtra("payments", ArrayList(payments.map { it.toString() }))
        )
    }
}
