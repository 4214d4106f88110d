package display

/** Two lines of text a view shows. */
interface TextState {
    fun setPrimaryText(text: String)
    fun setSecondaryText(text: String)
}
