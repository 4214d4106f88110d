package contracts

/** The content step of a bottom sheet flow. */
interface SheetContent {
    /** Told by the sheet when the user leaves the content step with back. */
    fun interface CloseCallback {
        fun onContentClosed()
    }
}
