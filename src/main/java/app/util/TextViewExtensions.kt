/*
 * TextView helpers for compound drawables and styled text. The resource-based and drawable-based
 * setters both use relative start/end positions with intrinsic bounds. Two builders set text: one
 * colors a phrase inside a formatted sign-up description, the other renders terms text from HTML
 * with tappable links.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.ui.binding.AuthPromptBinding
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms

public fun TextView.clearCompoundDrawables() {
        // Passing null for every slot removes all four relative drawables.
        setRelativeCompoundDrawables(null, null, null, null)
}

/**
 * A resource id of 0 leaves that slot without a drawable, so callers pass only the sides they
 * need.
 */
public fun TextView.setCompoundDrawableResources(
        @DrawableRes resStart: Int = 0,
        @DrawableRes resTop: Int = 0,
        @DrawableRes resEnd: Int = 0,
        @DrawableRes resBottom: Int = 0,
) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                resStart,
                resTop,
                resEnd,
                resBottom,
        )
}

public fun TextView.setRelativeCompoundDrawables(
        drawableStart: Drawable? = null,
        drawableTop: Drawable? = null,
        drawableEnd: Drawable? = null,
        drawableBottom: Drawable? = null,
) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart,
                drawableTop,
                drawableEnd,
                drawableBottom,
        )
}

/**
 * Formats the description with the clickable phrase as its argument, then rebuilds it so that only
 * that phrase is colored blue.
 */
public inline fun AuthPromptBinding.setClickableDescription(context: Context) {
        this.signUp.run {
                val builder = SpannableStringBuilder()
                val clickable = context
                        .getString(R.string.auth_required_plug_bottom_description_clickable)
                val descr = context
                        .getString(R.string.auth_required_plug_bottom_description, clickable)
                // Requires the formatted description to contain the phrase; indexOf takes the
                // first occurrence.
                val startIdx = descr.indexOf(clickable)
                val endIdx = startIdx + clickable.length
                builder.append(descr.subSequence(0, startIdx))
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue))
                // Captured before appending, so the span covers exactly the appended phrase.
                var index = builder.length
                builder.append(clickable)
                // Inclusive-exclusive: text inserted at the phrase start would take the color, but
                // text inserted at its end would not.
                builder.setSpan(colorSpan, index, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(descr.subSequence(endIdx, descr.length))
                // Assigns an immutable copy of the builder's text and spans.
                text = SpannedString(builder)
        }
}

/**
 * The service terms URL is the first format argument and the privacy policy URL the second; unless
 * both objects are given, the resource is read with no arguments.
 */
public fun TextView.setTermsText(
        privacyPolicy: PrivacyPolicy? = null,
        serviceTerms: ServiceTerms? = null,
        @StringRes id: Int = R.string.i_accept_the_terms_of,
) {
    // Without this movement method, links produced by fromHtml would not respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    // Uses legacy HTML mode and supplies no image getter or tag handler.
    text = HtmlCompat.fromHtml(
        if (privacyPolicy != null && serviceTerms != null) {
            context.getString(
                id,
                serviceTerms.url,
                privacyPolicy.url
            )
        } else context.getString(id),
        HtmlCompat.FROM_HTML_MODE_LEGACY,
        null,
        null
    )
}
