package melrorel

// review executor view
interface ReviewView {
    /**
     * Takes a resource-style integer rather than a message string.
     */
    fun showErrorMessage(text: Int)
}
