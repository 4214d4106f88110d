/*
 * Wires a Facebook login button to a fragment and turns a completed login into account data.
 * logInWithFacebook asks for email and public profile permissions, ties the button's teardown to
 * the fragment view, and registers a login callback. A successful login hands its access token to
 * fetchFacebookProfile, which runs an asynchronous Graph "me" request for id, names and email. The
 * resulting data goes to onSuccess, while SDK errors and anything onSuccess throws go to
 * onFailure. Cancelling the login calls neither callback.
 */
package app.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.util.clearCompoundDrawables
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import ru.syneren.youfix.entity.model.FacebookAccountAuthData

internal fun logInWithFacebook(
    button: SafeFacebookLoginButton,
    fragment: Fragment,
    callbackManager: CallbackManager,
    onSuccess: (FacebookAccountAuthData) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    button.clearCompoundDrawables()

    val permissions = arrayOf("email", "public_profile")
    button.setPermissions(*permissions)
    button.setFragment(fragment)

    (fragment.view as? ViewGroup)?.let { parentView ->
        if (!ViewCompat.isAttachedToWindow(parentView)) {
            // A view that is not attached will not report a detach, so the button is detached at
            // once. A fragment with no view, or one that is not a ViewGroup, gets no teardown at
            // all.
            button.detachSafely()
        } else {
            parentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) {
                    // The listener unregisters itself before detaching the button, so it runs only
                    // once.
                    parentView.removeOnAttachStateChangeListener(this)
                    button.detachSafely()
                }
            })
        }
    }

    button.registerCallback(
        callbackManager,
        object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A null profile from a failed Graph request reaches neither onSuccess nor
                // onFailure.
                fetchFacebookProfile(result.accessToken) { accountAuthData ->
                    accountAuthData?.let { data ->
                        try {
                            onSuccess(data)
                        } catch (t: Throwable) {
                            onFailure(t)
                        }
                    }
                }
            }
            override fun onError(error: FacebookException) = onFailure(error)
            override fun onCancel() = Unit
        }
    )
}

internal fun fetchFacebookProfile(token: AccessToken, onSuccess: (FacebookAccountAuthData?) -> Unit) {
    requestGraphProfile(token, onSuccess)
}

private fun requestGraphProfile(token: AccessToken, onSuccess: (FacebookAccountAuthData?) -> Unit) {
    GraphRequest.newMeRequest(token) { json, _ ->
        onSuccess(
            json?.let {
                // optString yields an empty string for any field the response lacks.
                FacebookAccountAuthData(
                    accessToken = token.token,
                    id = it.optString("id"),
                    firstName = it.optString("first_name"),
                    lastName = it.optString("last_name"),
                    email = it.optString("email")
                )
            }
        )
    }.apply {
        // The field list must be set before executeAsync so the request asks only for these four
        // fields.
        Bundle().apply { putString("fields", "id,first_name,last_name,email") }.also { parameters = it }
        executeAsync()
    }
}
