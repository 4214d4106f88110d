/*
 * Calling flush() only logs the current user out through the Facebook login manager.
 */
package app.common

import com.facebook.login.LoginManager

object AnalyticsTracker {
    fun flush() {
        LoginManager.getInstance().logOut()
    }
}
