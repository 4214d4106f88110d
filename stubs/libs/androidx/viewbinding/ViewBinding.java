// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding, not served by Maven Central):
// the interface that the generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
