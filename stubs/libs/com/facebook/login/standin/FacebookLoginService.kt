// Stand-in for Facebook's login (the screen the SDK's FacebookActivity opens: the Facebook app, or Facebook's login
// page), which can't be had here: on a phone the person signs in there and LoginManager gets back an access token for
// the account. Here the account is the one given: Facebook's login service, whose stand-in is the stub backend
// (POST /www.facebook.com/dialog/oauth, reached through the app's host setting, the system properties
// youfix.api.host and youfix.api.protocol), issues its token, and the answer is the result intent FacebookActivity
// returns, which the SDK reads for the app's own callback.
package com.facebook.login.standin

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object FacebookLoginService {
    /** The result intent for [request] (the intent that started FacebookActivity), signed in to the account [id]. */
    fun answer(request: Intent, id: String, firstName: String, lastName: String, email: String): Intent {
        val asked = request.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val account = JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName).put("email", email)
        // The permissions asked are granted.
        val token = AccessToken(logIn(account), asked.applicationId, id, asked.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        // LoginFragment's result key (internal to the SDK), where LoginManager reads the result.
        return Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(asked, token))
    }

    /** Signs in to [account] at the login service; returns the access token it issued. */
    private fun logIn(account: JSONObject): String {
        val host = System.getProperty("youfix.api.host") ?: error("no Facebook login service here")
        val connection = URL(System.getProperty("youfix.api.protocol", "https") + "://" + host + "/www.facebook.com/dialog/oauth")
            .openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(account.toString().toByteArray()) }
        return connection.inputStream.use { JSONObject(String(it.readBytes())).getString("access_token") }
    }
}
