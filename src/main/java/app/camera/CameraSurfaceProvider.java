/*
 * Forwards each ImageAnalysis frame to the static CameraX.d, together with the cameraX instance
 * given at construction. The default target resolution is left as the Analyzer interface defines
 * it.
 */
package app.camera;

import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.core.domain.camera.CameraX;

public final class CameraSurfaceProvider implements ImageAnalysis.Analyzer {
    public final CameraX cameraX;

    public CameraSurfaceProvider(CameraX cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public Size getDefaultTargetResolution() {
        return ImageAnalysis.Analyzer.super.getDefaultTargetResolution();
    }

    @Override
    public final void analyze(ImageProxy surfaceRequest) {
        CameraX.d(this.cameraX, surfaceRequest);
    }
}
