// Stand-in for androidx.camera.core (androidx.camera:camera-core, not served by Maven Central): the
// analysis use case's frame callback, as the app's camera code implements it.
package androidx.camera.core;

import android.util.Size;

public final class ImageAnalysis {
    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);

        /** No preferred resolution unless the analyzer names one. */
        default Size getDefaultTargetResolution() {
            return null;
        }
    }
}
