package session

import android.app.Activity
import com.github.terrakok.cicerone.Router
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Which activity applies a router's commands: the one bound last, held weakly so that a finished
 * activity is not kept alive. With replace false, a bound activity that is still alive keeps its
 * binding (a restored activity does not take the router from the running one).
 */
private val boundActivities = WeakHashMap<Router, WeakReference<out Activity>>()

fun bindActivityToRouter(activity: WeakReference<out Activity>, router: Router, replace: Boolean) {
    synchronized(boundActivities) {
        val current = boundActivities[router]?.get()
        if (replace || current == null || current.isFinishing) boundActivities[router] = activity
    }
}

/** The live activity bound to [router], if any. */
fun Router.boundActivity(): Activity? = synchronized(boundActivities) { boundActivities[this]?.get() }
