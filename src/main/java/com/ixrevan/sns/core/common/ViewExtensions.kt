package com.ixrevan.sns.core.common

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A view of the fragment's current view, looked up on each read: null while there is no view. */
fun <T : View> Fragment.lifecycleAwareFindView(@IdRes id: Int): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { fragment, _ -> fragment.view?.findViewById(id) }

/** Whether the text is HTML (it holds a tag) rather than markdown. */
fun isHtml(text: String): Boolean = Regex("<[a-zA-Z!/][^>]*>").containsMatchIn(text)

/**
 * The markdown text as styled text: **bold**, *italic* and [links](url) become their HTML
 * counterparts, line breaks stay.
 */
fun String.toSpannedMarkdown(context: Context): Spanned {
    val html = this
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace(Regex("\\[([^\\]]+)]\\(([^)]+)\\)"), "<a href=\"$2\">$1</a>")
        .replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
        .replace(Regex("\\*(.+?)\\*"), "<i>$1</i>")
        .replace("\n", "<br>")
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** Link taps in the text go to [onClick] with the link's address instead of a browser. */
fun TextView.handleUrlClicks(onClick: (String) -> Unit) {
    val spanned = text as? Spanned ?: return
    val builder = android.text.SpannableStringBuilder(spanned)
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        builder.removeSpan(span)
        builder.setSpan(object : URLSpan(span.url) {
            override fun onClick(widget: View) = onClick(url)
        }, start, end, flags)
    }
    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}
