/*
 * Adapts Google Sign-In to an activity result contract: the caller passes a ready sign-in intent,
 * which is launched unchanged, and the returned intent becomes an account task.
 */
package app.common

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

class GoogleSignInResultContract : ActivityResultContract<Intent, Task<GoogleSignInAccount>>() {

    /**
     * The result code is not checked; the returned intent goes straight to the sign-in API.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        GoogleSignIn.getSignedInAccountFromIntent(intent)

    override fun createIntent(context: Context, input: Intent): Intent = input
}
