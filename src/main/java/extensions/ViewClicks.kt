package extensions

import android.view.View

/** Sets what a click on this view does. */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)
