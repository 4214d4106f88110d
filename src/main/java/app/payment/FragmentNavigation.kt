package app.payment

import androidx.fragment.app.Fragment
import mx.youfix.client.R

/** Shows [fragment] in the host; with [addToBackStack] back returns to the current screen. */
fun FragmentNavigator.navigateTo(fragment: Fragment, addToBackStack: Boolean = true) = navigate(fragment, addToBackStack, true)

/** Puts [fragment] over the current screen, or in its place when [replaceCurrent]. */
fun FragmentNavigator.add(fragment: Fragment, replaceCurrent: Boolean) = navigate(fragment, !replaceCurrent, true)

/** Shows [child] as the payment screen's input form (the one submitting reads from requisites_container). */
fun addFragment(parent: Fragment, child: Fragment, tag: String) {
    parent.childFragmentManager.beginTransaction().replace(R.id.requisites_container, child, tag).commit()
}
