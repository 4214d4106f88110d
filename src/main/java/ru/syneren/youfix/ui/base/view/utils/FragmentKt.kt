/*
 * Fragment extensions for arguments, colours, the host and the keyboard. bindAppBarScrolling wraps
 * bindScrollingBehaviour, which uses observeImeVisibility to hear when the keyboard opens or
 * closes. A layout-change listener records how far the container's bottom moved while a child had
 * focus. A scroll listener, attached only while the keyboard is up, counts that distance down
 * before hiding the keyboard. observeImeVisibility owns the decor view's single insets listener: a
 * later call replaces an earlier one, and view destruction clears it.
 */
package ru.syneren.youfix.ui.base.view.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.common.KeyboardUtils
import app.common.getThemedColor
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Replaces any existing arguments with a fresh bundle and returns the same fragment, so it can be
 * chained after construction.
 */
inline fun <T : Fragment> T.withArguments(body: Bundle.() -> Unit): T {
	val bundle = Bundle()
	body(bundle)

	this.arguments = bundle
	return this
}

fun Fragment.bindAppBarScrolling(
	rootScrollView: NestedScrollView,
	rootContainer: ViewGroup,
	appBarLayoutView: AppBarLayout,
	onImmVisibilityChange: (Boolean) -> Unit = { },
) {
	// The callback runs first, then the app bar collapses whenever the keyboard appears.
	bindScrollingBehaviour(rootScrollView, rootContainer) { visible ->
		onImmVisibilityChange(visible)
		if (visible) {
			appBarLayoutView.setExpanded(false)
		}
	}
}

fun Fragment.bindScrollingBehaviour(
	rootScrollView: NestedScrollView,
	rootContainer: ViewGroup,
	onImeVisibilityChange: (visible: Boolean) -> Unit = { },
) {
	// Pixels of scrolling still to absorb before the keyboard may be hidden. Null means no resize
	// was seen with a focused child, so scrolling never hides the keyboard.
	var pendingHideScroll: Int? = null
	var lastFocusedChild: View? = null
	val onScrollChanged = NestedScrollView.OnScrollChangeListener { scrollView, _, scrollY, _, oldScrollY ->
		if (!isResumed) return@OnScrollChangeListener

		val scrolledDelta = abs(scrollY - oldScrollY)

		pendingHideScroll?.let { pendingScrolled ->
			val focusedChild = rootContainer.focusedChild
			// Example: the layout bottom moved 300 px, so a 120 px scroll leaves 180, and a
			// further 200 px scroll coerces it to 0. The next scroll then hides the keyboard.
			if (pendingScrolled > 0) {
				pendingHideScroll = (pendingScrolled - scrolledDelta).coerceAtLeast(0)
			} else if (focusedChild == null || lastFocusedChild == focusedChild) {
				hideKeyboard()
			}
			lastFocusedChild = focusedChild
		}
	}
	observeImeVisibility { visible ->
		onImeVisibilityChange(visible)
		if (visible) {
			// Scroll events in the first 500 ms after the keyboard shows are not seen. isResumed
			// is checked again because the fragment may have paused in the meantime.
			rootScrollView.postDelayed({
				if (isResumed) rootScrollView.setOnScrollChangeListener(onScrollChanged)
			}, 500)
		} else {
			// The cast selects NestedScrollView's overload, so scroll handling stops once the
			// keyboard is hidden.
			rootScrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
		}
	}

	rootContainer.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
		val focusedChild = rootContainer.focusedChild
		val delta = abs(bottom - oldBottom)
		// A resize is recorded only while some child holds focus; otherwise any pending count is
		// dropped.
		pendingHideScroll = if (focusedChild != null) delta else null
	}
}

/**
 * Does nothing when there is no activity or window. viewLifecycleOwner requires the fragment's
 * view to exist, so call this between onCreateView and onDestroyView.
 */
@SuppressLint("RestrictedApi")
fun Fragment.observeImeVisibility(onVisibilityChange: (visible: Boolean) -> Unit) {
	activity?.window?.decorView?.let { decorView ->
		// reset inset listener when the view is destroyed
		val observer = object : LifecycleEventObserver {
			override fun onStateChanged(
				source: LifecycleOwner,
				event: Lifecycle.Event
			) {
				when (event) {
					// Clearing sets the decor view's listener to null, which also removes any
					// listener set there by other code.
					Lifecycle.Event.ON_DESTROY -> {
						source.lifecycle.removeObserver(this)
						activity?.window?.decorView?.let {
							ViewCompat.setOnApplyWindowInsetsListener(it, null)
						}
					}
					else -> { }
				}
			}
		}
		viewLifecycleOwner.lifecycle.addObserver(observer)

		// set inset listener
		ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
			val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
			// Insets are returned unchanged, so dispatch goes on even when the callback is skipped
			// while not resumed.
			if (isResumed) {
				onVisibilityChange(visible)
			}
			insets
		}
	}
}

@ColorInt
fun Fragment.getColorCompat(@ColorRes colorResId: Int): Int {
	return resources.getThemedColor(colorResId, activity)
}

val Fragment.parentOrActivity: Any?
	get() {
		return parentFragment ?: activity
	}

fun Fragment.hideKeyboard() {
	// No-op when the fragment is detached.
	activity?.let {
		KeyboardUtils.hide(it)
	}
}

fun Fragment.refreshOptionsMenu() {
	// No-op when detached. Otherwise the activity rebuilds its options menu.
	activity?.invalidateOptionsMenu()
}

/** The fragment's host: its parent fragment, or else its activity; null while detached. */
fun Fragment.findParentHost(): Any? = parentFragment ?: activity
