/*
 * Shrinks the bitmap to a single pixel and weights that pixel's red, green and blue by 0.2126,
 * 0.7152 and 0.0722 into a brightness from 0 to 200, so white gives 200. It returns the pixel
 * colour with that value, or 0 to 0f on any exception.
 */
package com.ixrevan.sns.prooface.domain

import android.graphics.Bitmap
import android.graphics.Color

object ImageBrightness {

    fun brightness(image: Bitmap): Pair<Int, Float> {
        try {
            val avgColor = Bitmap.createScaledBitmap(image, 1, 1, false).getPixel(0, 0)
            val r = Color.red(avgColor) / 255.0
            val g = Color.green(avgColor) / 255.0
            val b = Color.blue(avgColor) / 255.0
            val brightness = (0.2126 * r + 0.7152 * g + 0.0722 * b).toFloat() * 200
            return avgColor to brightness
        } catch (ex: Exception) {
            return 0 to 0f
        }
    }

}
