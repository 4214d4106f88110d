/*
 * Implements ImageLoader on top of Glide for URLs, files and URIs. Each call first clears any
 * request on the target view and then builds a new one. Optional default images act as both
 * placeholder and error image. Results go through applyTransformations (center crop, rounded
 * corners, optional blur), a per-corner crop, or the undecorated targets from ImageViewTargets.
 */
package app.ui.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.common2.ImageLoader
import app.common2.RoundedCorners
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as z_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.io.File
import com.bumptech.glide.request.RequestListener
import mx.youfix.client.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

class GlideImageLoader constructor(private val context: Context) : ImageLoader {

    /**
     * Load image from [url]
     */
    override fun loadTo(url: String?, view: ImageView, defaultImage: Int?) {
        // Clearing first cancels any earlier load into this view, so a slower previous result
        // cannot replace the new one, as happens with recycled list items.
        GlideApp.with(context).clear(view)
        GlideApp.with(context)
            .load(url)
            .let { defaultImage?.let { resourceId -> it.error(resourceId).placeholder(resourceId) } ?: it }
            .intoDrawableView(view)
    }

    /**
     * Same null handling for defaultImage, then the shared crop, rounded-corner and optional blur
     * chain.
     */
    override fun loadWithRoundedCornersTo(url: String?, view: ImageView, useBlur: Boolean, defaultImage: Int?) {
        GlideApp.with(context).clear(view)
        GlideApp.with(context)
            .load(url)
            .let { defaultImage?.let { resourceId -> it.error(resourceId).placeholder(resourceId) } ?: it }
            .applyTransformations(view, useBlur)
    }

    override fun loadWithRoundedCornersTo(
        url: String?,
        view: ImageView,
        roundedCorners: RoundedCorners,
        defaultImage: Int?,
        onReady: () -> Unit
    ) {
        GlideApp.with(context).clear(view)
        // CenterCrop runs before GranularRoundedCorners, so the corners are cut from the final
        // cropped frame. Each corner radius is converted from Int to Float. onReady fires only on
        // success, through ImageReadyListener.
        GlideApp.with(context)
            .load(url)
            .let { defaultImage?.let { resourceId -> it.error(resourceId).placeholder(resourceId) } ?: it }
            .transform(CenterCrop(), GranularRoundedCorners(roundedCorners.topLeft.toFloat(), roundedCorners.topRight.toFloat(), roundedCorners.bottomLeft.toFloat(), roundedCorners.bottomRight.toFloat()))
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(ImageReadyListener(onReady))
            .into(view)
    }

    /**
     * Load image from [url] with [resId] as placeholder and error image.
     */
    override fun loadResource(url: String?, view: ImageView, resId: Int) {
        // Unlike loadTo, the resource is mandatory here and the request ends in intoBitmapView,
        // which turns off animation.
        GlideApp.with(context).clear(view)
        GlideApp.with(context)
            .load(url)
            .error(resId)
            .placeholder(resId)
            .intoBitmapView(view)
    }

    /**
     * Load image, add options to apply different transformations
     */
    override fun loadFile(file: File?, view: ImageView, useBlur: Boolean) {
        GlideApp.with(context).clear(view)
        GlideApp.with(context)
            .load(file)
            .signature(ObjectKey("${file?.let { Uri.fromFile(it) }}_${file?.lastModified()}"))
            .applyTransformations(view, useBlur)
    }

    override fun loadUri(uri: Uri?, view: ImageView, useBlur: Boolean) {
        GlideApp.with(context).clear(view)
        // No placeholder or error image is set for URIs here.
        GlideApp.with(context)
            .load(uri)
            .applyTransformations(view, useBlur)
    }

    override fun loadUriResource(uri: Uri?, view: ImageView, resId: Int) {
        GlideApp.with(context).clear(view)
        GlideApp.with(context)
            .load(uri)
            .error(resId)
            .placeholder(resId)
            .intoBitmapView(view)
    }

    /**
     * Apply different transformations: rounded corners and/or blur, based on options
     */
    private fun GlideRequest<Drawable>.applyTransformations(view: ImageView, useBlur: Boolean) {
        // The corner radius comes from a dimension resource, already converted to pixels.
        val doRoundedCorners = context.resources.getDimensionPixelOffset(R.dimen.doc_image_corner_radius)
        val glideTransformations = when {
            // Blur comes first so it works on the full image, then the crop and rounding shape the
            // result. Reordering would blur the rounded edges.
            useBlur -> arrayOf(BlurTransformation(context), CenterCrop(), z_2(doRoundedCorners))
            else -> arrayOf(CenterCrop(), z_2(doRoundedCorners))
        }
        transform(*glideTransformations)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }

    private class ImageReadyListener(val onReady: () -> Unit) : RequestListener<Drawable> {

        /**
         * Returning false lets Glide carry on with its default failure handling, such as showing
         * the error drawable. onReady is not called.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }

        /**
         * Returning false leaves Glide to set the drawable on the target itself. The listener only
         * adds the callback.
         */
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            onReady.invoke()
            return false
        }

    }

}
