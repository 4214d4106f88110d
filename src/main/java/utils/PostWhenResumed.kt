package utils

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Posts the block to the handler; it runs once the owner is resumed, at once if it already is.
 */
fun Handler.postWhenResumed(owner: LifecycleOwner, block: () -> Unit) {
    post { owner.lifecycleScope.launchWhenResumed { block() } }
}
