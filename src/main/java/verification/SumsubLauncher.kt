/*
 * Builds and launches the verification SDK with a custom theme and an access token, and can
 * dismiss it later. When the SDK reports that the token has expired, onRequestToken is called to
 * return a new one.
 */
package verification

import android.app.Activity
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler
import java.lang.ref.WeakReference
import mx.youfix.client.R

class SumsubLauncher(private val onRequestToken: () -> String) {

    private val tokenHandler = object : TokenExpirationHandler {
        override fun onTokenExpired(): String = onRequestToken()
    }

    /**
     * Held weakly, so dismiss does nothing once the SDK instance has been collected.
     */
    private var sdk: WeakReference<SNSMobileSDK.SDK>? = null

    fun launch(activity: Activity, token: String, builder: SNSMobileSDK.Builder.() -> SNSMobileSDK.Builder) {
        sdk = SNSMobileSDK.Builder(activity)
            .withAccessToken(token, tokenHandler)
            .withTheme(R.style.SNSTheme_Custom)
            .builder()
            .build()
            .apply(SNSMobileSDK.SDK::launch)
            .let { WeakReference(it) }
    }

    fun dismiss() {
        sdk?.get()?.dismiss()
    }

}
