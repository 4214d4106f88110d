/*
 * Shows a fragment, optionally on the back stack and animated.
 */
package app.payment;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
    void navigate(Fragment fragment, boolean addToBackStack, boolean animated);
}
