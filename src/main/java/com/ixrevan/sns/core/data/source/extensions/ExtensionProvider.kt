package com.ixrevan.sns.core.data.source.extensions

import androidx.core.text.HtmlCompat

/** Turns the server's texts, which may hold HTML, into the styled text the screens show. */
class ExtensionProvider {
    fun String.toSpanned(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
