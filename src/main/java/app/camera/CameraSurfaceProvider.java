package app.camera;

import android.util.Size;

import androidx.camera.core.o0_2;
import androidx.camera.core.p0_2;
import androidx.camera.core.s1_2;

import com.ixrevan.sns.core.domain.camera.CameraX;

/**
 * Hands each incoming request to CameraX.d together with the CameraX instance given at
 * construction.
 */
public final class CameraSurfaceProvider implements p0_2.a_2 {
    public final CameraX cameraX;

    public CameraSurfaceProvider(CameraX cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public Size a() {
        return o0_2.a(this);
    }

    @Override
    public final void b(s1_2 surfaceRequest) {
        CameraX.d(this.cameraX, surfaceRequest);
    }
}
