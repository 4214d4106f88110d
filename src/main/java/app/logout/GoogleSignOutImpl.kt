/*
 * Signs the current user out of Google through a sign-in client built with the default sign-in
 * options.
 */
package app.logout

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GoogleSignOutImpl(private val context: Context) : GoogleLogout {
    override fun invoke() {
        // The task returned by signOut is not awaited, so invoke returns before sign-out
        // completes.
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.DEFAULT_SIGN_IN
        ).signOut()

    }

}
