package components

import android.view.View
import androidx.fragment.app.Fragment
import app.listing.create

/**
 * What a form component of this fragment is built with: the host fragment, and where its view goes
 * once inflated.
 */
fun Fragment.componentHost(onViewCreated: (View) -> Unit) = create(this, onViewCreated)
