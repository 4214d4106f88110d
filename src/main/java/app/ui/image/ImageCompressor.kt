package app.ui.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.exifinterface.media.ExifInterface

fun ByteArray.compressImage(maxHeight: Float, maxWidth: Float, quality: Int): ByteArray =
    decodeBounds().let { options ->
        computeTargetSize(options.outHeight, options.outWidth, maxHeight, maxWidth).let { (targetH, targetW) ->
            options.inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, targetW, targetH)
            // Switched back to a full decode after decodeBounds read only the size.
            options.inJustDecodeBounds = false
            options.inTempStorage = ByteArray(16 * 1024)
            // Decoding is subsampled, then drawn to the exact target size, then rotated, so
            // rotation works on the smaller bitmap.
            rotateByExif(decodeScaled(options, targetW, targetH))
        }
    }.let { bitmap ->
        ByteArrayOutputStream().use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            // Safe to recycle here since the JPEG bytes are already in the stream.
            bitmap.recycle()
            outputStream.toByteArray()
        }
    }

private fun calculateInSampleSize(initialHeight: Int, initialWidth: Int, requiredWidth: Int, requiredHeight: Int): Int {
    var inSampleSize = 1
    if (initialHeight > requiredHeight || initialWidth > requiredWidth) {

        // Calculate ratios of height and width to requested height and width
        val heightRatio = (initialHeight.toFloat() / requiredHeight.toFloat()).roundToInt()
        val widthRatio = (initialWidth.toFloat() / requiredWidth.toFloat()).roundToInt()

        // Choose the smallest ratio as inSampleSize value, this will guarantee
        // a final image with both dimensions larger than or equal to the
        // requested height and width.
        inSampleSize = min(heightRatio, widthRatio)
    }

    // This offers some additional logic in case the image has a strange
    // aspect ratio. For example, a panorama may have a much larger
    // width than height. In these cases the total pixels might still
    // end up being too large to fit into memory, so this will take that
    // into account.

    val totalPixels = (initialWidth * initialHeight).toFloat()

    // Anything more than 2x the requested pixels we'll sample down further
    val totalReqPixelsCap = (requiredWidth * requiredHeight * 2).toFloat()

    // Grows the sample size until the decoded pixel count is at most twice the target, e.g. a
    // 1000x100 target caps at 200,000 pixels.
    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}

/**
 * Calculate target height and width for bitmap
 *
 * @return scaled size if max width/height is exceeded, in other case the original size
 */
private fun computeTargetSize(iHeight: Int, iWidth: Int, maxHeight: Float, maxWidth: Float): Pair<Int, Int> {
    var targetH = iHeight
    var targetW = iWidth
    // Comparing aspect ratios picks which side hits its limit first, keeping proportions.
    val realRatio = iWidth.toFloat() / iHeight.toFloat()
    val maxRatio = maxWidth / maxHeight
    // Taller than the box: height is the limit. Example: 1000x2000 in a 1000x1000 box becomes
    // 500x1000.
    if (realRatio < maxRatio) {
        if (iHeight > maxHeight) {
            val ratio = maxHeight / iHeight.toFloat()
            targetH = maxHeight.toInt()
            targetW = (iWidth * ratio).toInt()
        }
    } else if (realRatio > maxRatio) {
        if (iWidth > maxWidth) {
            val ratio = maxWidth / iWidth.toFloat()
            targetW = maxWidth.toInt()
            targetH = (iHeight * ratio).toInt()
        }
    } else if (iHeight > maxHeight) {
        targetH = maxHeight.toInt()
        targetW = maxWidth.toInt()
    }

    return Pair(targetH, targetW)
}

private fun ByteArray.decodeBounds(): BitmapFactory.Options {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(this, 0, this.size, options)
    return options
}

private fun ByteArray.rotateByExif(bitmap: Bitmap): Bitmap {
    // EXIF orientation: 3 = rotate 180, 6 = rotate 90, 8 = rotate 270
    val rotation = when (ExifInterface(ByteArrayInputStream(this)).getAttributeInt("Orientation", 0)) {
        3 -> 180
        6 -> 90
        8 -> 270
        else -> 0
    }

    val matrix = Matrix()
    if (rotation != 0) {
        matrix.postRotate(rotation.toFloat())
    }
    // Always returns a new bitmap, even with no rotation.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

private fun ByteArray.decodeScaled(options: BitmapFactory.Options, width: Int, height: Int): Bitmap {
    val decodedBitmap = BitmapFactory.decodeByteArray(this, 0, this.size, options)
    // Scale is against the full size in outWidth/outHeight, not the subsampled bitmap, and the
    // drawing is centred on the pivot, so the output fills the target.
    val scaleX = width / options.outWidth.toFloat()
    val scaleY = height / options.outHeight.toFloat()
    val pivotX = width / 2f
    val pivotY = height / 2f
    val scaleMatrix = Matrix().apply { setScale(scaleX, scaleY, pivotX, pivotY) }
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    with(Canvas(output)) {
        setMatrix(scaleMatrix)
        drawBitmap(decodedBitmap, pivotX - decodedBitmap.width / 2, pivotY - decodedBitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
    }
    return output
}
