package app.screens

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.order.model.NotificationType
import app.profile.UserProfileFragment
import java.time.Duration
import mx.youfix.client.R
import notifications2.PushIntentFactory
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity

/** A finger's steps on the screens of a signed-in start: the screen shown, a tap, a text found, the profile from the menu. */
fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainContainer)

fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The resumed fragment of type [T] the activity shows, at any depth. */
inline fun <reified T : Fragment> MainActivity.find(): T? = supportFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed }

fun Fragment.tap(id: Int) = requireView().findViewById<View>(id)!!.performClick()

/** The shown view with [text] under [root] (a list's rows too), once the screen shows it. */
fun SignedInStart.find(root: View, text: String): View = await(Duration.ofMillis(20)) {
    // Lists lay out their rows on the next frames.
    arrayListOf<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
}

/** Taps the view with [text], or its nearest clickable parent. */
fun SignedInStart.tapText(root: View, text: String) = generateSequence(find(root, text)) { it.parent as? View }.first { it.isClickable }.performClick()

/** The signed-in user's profile, opened from the user menu's drawer (the menu as a push opens it). */
fun SignedInStart.profile(): Pair<MainActivity, UserProfileFragment> {
    val push = app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.DOCUMENTS_NOT_APPROVED))
    val activity = launch(shadowOf(push).savedIntent)
    val menu = await { activity.screen() as? UserMenuFragment }
    menu.viewBinding.drawerLayout.openDrawer(Gravity.START)
    await { true }
    menu.tap(R.id.tvProfile)
    return activity to await { menu.childFragmentManager.fragments.lastOrNull { it.view?.isShown == true } as? UserProfileFragment }
}
