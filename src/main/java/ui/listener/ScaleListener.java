/*
 * Callbacks reporting a c_2 scale value, both while it changes and once it finishes.
 */
package ui.listener;

import com.tubb.smrv.c_2;

public interface ScaleListener {
    void onScaleFinished(c_2 image, float scale);
    void onScaled(c_2 image, float scale);
}
