/*
 * Declares loading images into an ImageView from a URL string, Uri, File or drawable resource.
 * Each url, uri and file argument is nullable, and the drawable fallback is optional on some
 * methods and required on others.
 */
package app.common2

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

interface ImageLoader {
    /**
     * The RoundedCorners overload takes an onReady callback, which defaults to doing nothing.
     */
    fun loadWithRoundedCornersTo(
        url: String?,
        view: ImageView,
        roundedCorners: RoundedCorners,
        defaultImage: Int? = null,
        onReady: () -> Unit = {}
    )

    fun loadWithRoundedCornersTo(url: String?, view: ImageView, useBlur: Boolean, defaultImage: Int? = null)

    /**
     * Delegates to the Boolean overload of loadWithRoundedCornersTo, so implementations handle
     * blur in one place.
     */
    fun loadWithBlur(url: String?, view: ImageView, useBlur: Boolean, defaultImage: Int? = null) =
        loadWithRoundedCornersTo(url, view, useBlur, defaultImage)

    /**
     * CAUTION!!! blur is unavailable.
     */
    fun loadTo(url: String?, view: ImageView, @DrawableRes defaultImage: Int? = null)

    fun loadResource(url: String?, view: ImageView, @DrawableRes default: Int)

    fun loadUri(uri: Uri?, view: ImageView, blur: Boolean)

    fun loadFile(file: File?, view: ImageView, blur: Boolean)

    fun loadUriResource(uri: Uri?, view: ImageView, @DrawableRes default: Int)
}
