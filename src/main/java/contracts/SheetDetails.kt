package contracts

/** The details step of a bottom sheet flow. */
interface SheetDetails {
    /** Told by the sheet when the user leaves the details step with back. */
    fun interface CloseCallback {
        fun onDetailsClosed()
    }
}
