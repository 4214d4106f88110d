/*
 * Glide BitmapTransformation that blurs an image with RenderScript's intrinsic blur. Instances
 * draw their RenderScript context from a lazily created companion singleton. The disk cache key
 * comes only from a fixed ID, so every instance shares one cache identity.
 */
package app.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * Blur transformation for Glide images.
 */
class BlurTransformation(context: Context) : BitmapTransformation() {

    /**
     * One RenderScript context shared by all transformation instances, created on first use.
     */
    private val renderScript = obtainRenderScript(context)

    /**
     * Only the constant ID is hashed. The blur radius is fixed at 25, so no parameter needs to be
     * part of the key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
    }

    /**
     * Blurs a mutable ARGB_8888 copy in place through input and output Allocations and returns
     * that copy. The result keeps the source size, and outWidth and outHeight are not applied
     * here. The 25f radius is the largest value ScriptIntrinsicBlur accepts.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)
        val output = Allocation.createTyped(renderScript, input.type)
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur.setInput(input)
        blur.setRadius(25f)
        blur.forEach(output)
        output.copyTo(bitmap)
        return bitmap
    }

    companion object {
        private val ID = "ru.syneren.youfix.ui.image.BlurTransformation".toByteArray(Key.CHARSET)

        private var sharedRenderScript: RenderScript? = null

        /**
         * Synchronizing on the companion keeps two concurrent first calls from each creating a
         * RenderScript. The application context keeps the shared instance from being tied to the
         * caller's context.
         */
        private fun obtainRenderScript(context: Context): RenderScript = synchronized(this) {
            sharedRenderScript ?: RenderScript.create(context.applicationContext).also { sharedRenderScript = it }
        }
    }

}
