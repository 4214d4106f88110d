/*
 * Holds an optional error description with its ErrorType; toString prints both.
 */
package app.offer.card

data class ErrorInfo(val description: String?, val type: ErrorType) {
    override fun toString() = "Error(description=$description, type=$type)"
}
