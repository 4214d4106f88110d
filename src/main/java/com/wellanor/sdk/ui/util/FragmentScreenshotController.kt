package com.wellanor.sdk.ui.util

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps the window out of screenshots and the recent-apps preview (FLAG_SECURE) while [fragment]'s view exists: it shows card data. */
class FragmentScreenshotController(private val fragment: Fragment) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
