/*
 * Decodes image files and the first page of PDF files into bitmaps sized close to a requested
 * dimension. Images are decoded in two passes: a bounds-only read fills in the source size,
 * calculateSampleSize turns it into a power-of-two subsampling factor, and a second read decodes
 * the pixels. decodeImage then turns the result by the EXIF orientation angle. decodePdf scales
 * the first page so its longer side equals the requested size. Both suspend functions switch to
 * the IO dispatcher, and decodePdf returns null on any exception.
 */
package com.ixrevan.sns.core.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.ixrevan.log.LogTag
import com.ixrevan.log.Logger2
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun decodeSampledFile(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    return decodeFileWithSampleSize(filePath, reqWidth, reqHeight)
}

private fun decodeFileWithSampleSize(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and loads no
        // pixels, and calculateSampleSize needs those values on the next line.
        BitmapFactory.decodeFile(filePath, this)

        inSampleSize = calculateSampleSize(this, reqWidth, reqHeight)

        // Cleared so that the second decode returns real pixel data.
        inJustDecodeBounds = false
    }

    return BitmapFactory.decodeFile(filePath, options)
}

internal suspend fun decodeImage(file: File, size: Int): Bitmap = withContext(Dispatchers.IO) {
    val scaledBitmap = decodeSampledFile(file.absolutePath, size, size)

    val exifRotation = ExifInterface(file)
    val degrees = exifRotation.rotationDegrees
    if (degrees != 0) {
        val width = scaledBitmap.width
        val height = scaledBitmap.height

        val matrix = Matrix()
        matrix.setRotate(degrees.toFloat())

        val rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matrix, true)

        // The rotated copy is a separate bitmap, so the subsampled source is released right away.
        scaledBitmap.recycle()

        return@withContext rotatedBitmap
    } else {
        return@withContext scaledBitmap
    }
}

private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    var (height: Int, width: Int) = options.run { outHeight to outWidth }
    var inSampleSize = 1

    // Example: a 4000x3000 source with a 1000x1000 request halves to 2000x1500, and the loop stops
    // at 2 because 1500/2 is below 1000, so the decode comes out at 2000x1500, still at least the
    // requested size.
    if (height > reqHeight || width > reqWidth) {
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

/** Returns mime type of the given file. */
internal fun File.getMimeType(): String? = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(this).toString())?.run {
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(this)
}

internal suspend fun decodePdf(file: File, size: Int): Bitmap? = withContext(Dispatchers.IO) {
    try {
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = PdfRenderer(fileDescriptor)

        val page = renderer.openPage(0)
        // Example: a 600x800 page with size 1000 gives a width of 750 and a height of 1000, and a
        // square page gives size by size.
        val width = if (page.width < page.height) {
            (size * (page.width / page.height.toFloat())).roundToInt()
        } else {
            size
        }
        val height = if (page.height < page.width) {
            (size * (page.height / page.width.toFloat())).roundToInt()
        } else {
            size
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        page.render(bitmap, Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

        page.close()
        renderer.close()

        bitmap
    } catch (e: Exception) {
        // Any failure to open or render the file is logged and becomes a null result.
        Logger2.e(LogTag(this), e.message ?: "", e)
        null
    }
}
