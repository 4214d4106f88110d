/*
 * Infix helpers that finish a drawable request into an ImageView. intoBitmapView turns off
 * animations, and intoDrawableView turns off transformations.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ViewTarget

infix fun GlideRequest<Drawable>.intoBitmapView(target: ImageView): ViewTarget<ImageView, Drawable> = bitmapTargetFor(target)

infix fun GlideRequest<Drawable>.intoDrawableView(target: ImageView): ViewTarget<ImageView, Drawable> = drawableTargetFor(target)

private fun GlideRequest<Drawable>.bitmapTargetFor(view: ImageView): ViewTarget<ImageView, Drawable> = dontAnimate().into(view)

private fun GlideRequest<Drawable>.drawableTargetFor(view: ImageView): ViewTarget<ImageView, Drawable> = dontTransform().into(view)
