/*
 * Shows long Material snackbars on the fragment's view with white message text. The settings
 * variant adds an action that opens this app's system details page. It is dismissed when the
 * fragment's view is destroyed.
 */
package ru.syneren.youfix.ui.base.view.utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.common.getThemedColor
import com.google.android.material.snackbar.Snackbar
import mx.youfix.client.R

fun Fragment.showSettingsSnackbar(@StringRes messageResId: Int) {
	// Without a view, before onCreateView or after onDestroyView, nothing is shown.
	val fragmentView = view ?: return

	val snackbar = Snackbar
		.make(fragmentView, messageResId, Snackbar.LENGTH_LONG).setAction(
			R.string.settings
		) { openAppSettings() }

	// The message TextView is found through Material's snackbar_text id; if it is absent, the
	// colour is left alone.
	snackbar.view.findViewById<TextView>(R.id.snackbar_text)?.apply {
		setTextColor(this@showSettingsSnackbar.resources.getThemedColor(R.color.white, activity))
	}

	// Bound to the view lifecycle so the snackbar does not stay on screen after the view is gone.
	viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
		override fun onStateChanged(
			source: LifecycleOwner,
			event: Lifecycle.Event
		) {
			when (event) {
				Lifecycle.Event.ON_DESTROY -> {
					lifecycle.removeObserver(this)
					snackbar.dismiss()
				}
				else -> { }
			}
		}
	})

	snackbar.show()
}

private fun Fragment.openAppSettings() {
	// Action clicks are ignored unless the fragment is resumed.
	if (!isResumed) return
	Intent().apply {
		action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		addCategory(Intent.CATEGORY_DEFAULT)
		// A package-scheme URI with this app's package name makes settings open this app's page.
		data = Uri.fromParts("package", requireContext().packageName, null)
		// The settings screen runs as a new task, is dropped when left and stays out of recents.
		addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
		addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
		startActivity(this)
	}
}

/** Tells the user that an action failed, in the given words; nothing happens without a view. */
fun Fragment.showSomethingWentWrongSnackbar(@StringRes messageResId: Int) {
	val fragmentView = view ?: return
	Snackbar.make(fragmentView, messageResId, Snackbar.LENGTH_LONG).apply {
		view.findViewById<TextView>(R.id.snackbar_text)
			?.setTextColor(this@showSomethingWentWrongSnackbar.resources.getThemedColor(R.color.white, activity))
	}.show()
}
