/*
 * Picks a rotation detector at runtime. If the ML Kit face detection class loads, the ML Kit
 * detector is used; otherwise the failed lookup is caught and the no-op detector is returned.
 */
package com.ixrevan.sns.core.common

import com.ixrevan.log.LogTag
import com.ixrevan.log.Logger2

internal class RotationDetectorFactory {
    fun createRotationDetector(): RotationDetector {
        return try {
            Class.forName("com.google.mlkit.vision.face.FaceDetection")
            Logger2.d(LogTag(this), "Using MLKit Face rotation detector")
            MlKitRotationDetector()
        } catch (e: Exception) {
            Logger2.d(LogTag(this), "Disable rotation detector")
            NoopRotationDetector()
        }
    }
}
