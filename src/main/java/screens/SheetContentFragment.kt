package screens

import androidx.fragment.app.Fragment

/** The fragment a bottom sheet shows for its content step. */
open class SheetContentFragment : Fragment()
