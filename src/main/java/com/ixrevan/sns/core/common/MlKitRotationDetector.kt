package com.ixrevan.sns.core.common

import android.graphics.Bitmap

/**
 * Finds how a photo of a face is turned with ML Kit's face detection. That library is not part
 * of this build, so the factory never picks this detector and it finds no turn.
 */
internal class MlKitRotationDetector : RotationDetector {
    override suspend fun estimateRotation(bitmap: Bitmap): Int = 0
}
