/*
 * Fragment that shows a page in a WebView, loaded from the URL stored under ARG_URL. It reports
 * navigation URLs to the host activity until the activity accepts one. The host must implement
 * Result3dsCallback, or onViewCreated throws. The container is stretched to
 * getAvailableScreenHeight, and the page background is cleared again and again so that the
 * transparent WebView shows through.
 */
package app.gartevio

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.payment.getAvailableScreenHeight
import mx.youfix.client.R.id as R_id
import mx.youfix.client.R.layout as R_layout

class GarteVioFragment: Fragment() {

    companion object {
        /**
         * Callers must store the URL string under this key in the fragment arguments, or
         * onViewCreated throws.
         */
        private const val ARG_URL = "ARG_URL"
    }

    /**
     * Set in onViewCreated from the host activity, and null before that.
     */
    var callback: Result3dsCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R_layout.fragment_webview_3ds, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the activity is checked; a parent fragment that implements the interface is not
        // used.
        callback = (activity as? Result3dsCallback) ?: throw IllegalStateException(
            "ParentFragment doesn't implement GarteVioFragment.Result3dsCallback")
        val url = requireArguments().getString(ARG_URL) ?: throw IllegalStateException("There is no url")

        view.findViewById<ConstraintLayout>(R_id.container).apply {
            val layoutParams = layoutParams
            layoutParams.height = getAvailableScreenHeight(this)
            setLayoutParams(layoutParams)
        }

        val webView = view.findViewById<WebView>(R_id.web_view).apply {
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            webViewClient = object : WebViewClient() {
                // Per-client flag that becomes true only when handleUrl returns true, and then
                // stays set for the life of this client.
                private var callbackHandled = false

                // Keeps the loaded page's background transparent
                override fun onLoadResource(view: WebView?, url: String?) {
                    view?.loadUrl(
                        "javascript:document.body.style.background = 0;")
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    view?.loadUrl(
                        "javascript:document.body.style.background = 0;")
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Once the callback has accepted a URL it is not asked again
                    if (!callbackHandled) {
                        callbackHandled = callback?.handleUrl(url) ?: false
                    }
                    // Returning false lets the WebView load every URL itself, whether or not the
                    // callback accepted it.
                    return false
                }
            }
        }

        webView.loadUrl(url)
    }

    interface Result3dsCallback {
        fun handleUrl(url: String): Boolean
    }
}
