package com.ixrevan.sns.core.domain.camera;

import androidx.camera.core.ImageProxy;

/** The verification SDK's camera session; CameraSurfaceProvider hands it each analysed frame. */
public final class CameraX {

    /** Takes the frame and, with nothing here reading it, closes it so the camera can send the next. */
    public static void d(CameraX cameraX, ImageProxy image) {
        image.close();
    }
}
