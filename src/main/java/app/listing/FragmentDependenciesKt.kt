/*
 * Builds the dependency bundle that BaseViewModelFragment's public constructor takes.
 */
package app.listing

import android.view.View
import androidx.fragment.app.Fragment

fun create(fragment: Fragment, onViewCreated: (View) -> Unit) = BaseViewModelFragment.FragmentDependencies(fragment, onViewCreated)
