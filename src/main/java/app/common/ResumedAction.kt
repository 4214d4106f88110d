/*
 * Posts an action that runs only if the fragment is resumed when the handler executes it.
 */
package app.common

import android.os.Handler
import androidx.fragment.app.Fragment

fun Handler.postIfResumed(
    fragment: Fragment,
    action: () -> Unit,
) {
    post { action.invokeIfResumed(fragment) }
}

private fun (() -> Unit).invokeIfResumed(fragment: Fragment) {
    if (fragment.isResumed) invoke()
}
