package ru.syneren.youfix.ui.base.view.utils

import androidx.fragment.app.Fragment

/** The host a fragment reports back to: the fragment that shows it, else its activity. */
fun Fragment.findCallbackHost(): Any? = parentFragment ?: activity

/** The fragment's host for callbacks, as a property: its parent fragment, else its activity. */
val Fragment.parentOwner: Any? get() = findCallbackHost()
/** The callback host as the listener type the fragment reports to. */
inline fun <reified T> Fragment.findListener(): T = findCallbackHost() as T
