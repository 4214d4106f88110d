/*
 * The contract for estimating a bitmap's rotation, returned as an integer from a suspend call.
 */
package com.ixrevan.sns.core.common

import android.graphics.Bitmap

internal interface RotationDetector {
    suspend fun estimateRotation(bitmap: Bitmap): Int
}
