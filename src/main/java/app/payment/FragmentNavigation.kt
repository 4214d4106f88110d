package app.payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import mx.youfix.client.R

/** Shows [fragment] in the host; with [addToBackStack] back returns to the current screen. */
fun FragmentNavigator.navigateTo(fragment: Fragment, addToBackStack: Boolean = true) = navigate(fragment, addToBackStack, true)

/**
 * Puts [fragment] over the current screen, or in its place when [replaceCurrent]. The screen beneath stays as it is
 * (back uncovers it without building it again: the processing screen would pay again).
 */
fun FragmentNavigator.add(fragment: Fragment, replaceCurrent: Boolean) = if (replaceCurrent) navigate(fragment, false, true)
    else (this as FragmentActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit().let {}

/** Shows [child] as the payment screen's input form (the one submitting reads from requisites_container). */
fun addFragment(parent: Fragment, child: Fragment, tag: String) {
    parent.childFragmentManager.beginTransaction().replace(R.id.requisites_container, child, tag).commit()
}
