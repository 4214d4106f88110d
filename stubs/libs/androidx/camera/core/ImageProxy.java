// Stand-in for androidx.camera.core (androidx.camera:camera-core, not served by Maven Central): one camera
// frame handed to an analyzer, which closes it when done.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
