// Stand-in for the Google sign-in service (the account picker of Google Play services), which can't be had
// here: on a phone it answers the app's sign-in intent with the chosen account. Here it answers with an account
// made from the given names, in the result intent the real service returns, so the app's own code reads it.
package com.google.android.gms.auth.api.standin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject

object GoogleSignInService {
    /**
     * The result intent for the account [accountId]. Its ID token names the account, and the server auth code
     * is the one the token endpoint exchanges.
     */
    fun answer(accountId: String, givenName: String, familyName: String, email: String?): Intent {
        val json = JSONObject()
            .put("id", accountId)
            .put("tokenId", accountId)
            .put("email", email)
            .put("displayName", "$givenName $familyName")
            .put("givenName", givenName)
            .put("familyName", familyName)
            .put("serverAuthCode", "code-$accountId")
            .put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
            .put("obfuscatedIdentifier", accountId)
            .put("grantedScopes", JSONArray().put("email").put("profile").put("openid"))
        val account = GoogleSignInAccount.zab(json.toString())
        return Intent()
            .putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", Status(CommonStatusCodes.SUCCESS))
    }
}
