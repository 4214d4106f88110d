package screens

import androidx.fragment.app.Fragment

/** The fragment a bottom sheet shows for its details step. */
open class SheetDetailsFragment : Fragment()
