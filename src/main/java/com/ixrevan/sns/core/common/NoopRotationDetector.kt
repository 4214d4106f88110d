/*
 * A rotation detector that returns 0 for every bitmap, chosen when face detection is unavailable.
 */
package com.ixrevan.sns.core.common

import android.graphics.Bitmap

internal class NoopRotationDetector : RotationDetector {
    override suspend fun estimateRotation(bitmap: Bitmap): Int = 0
}
