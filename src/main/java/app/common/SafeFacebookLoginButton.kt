/*
 * A login button that exposes its protected detach callback so it can be torn down by hand.
 */
package app.common

import android.content.Context
import com.facebook.login.widget.LoginButton

internal class SafeFacebookLoginButton(context: Context) : LoginButton(context) {
    fun detachSafely() = onDetachedFromWindow()
}
