/*
 * Callbacks a web view reports: closing, redirecting to a URI, and finishing.
 */
package app.topup.subscription

import android.net.Uri

interface WebViewCallback {
    fun onClose()
    fun onRedirect(uri: Uri)
    fun onFinish()
}
