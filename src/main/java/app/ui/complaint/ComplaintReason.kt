/*
 * Complaint reason choices; a predefined reason's selection flag stays out of its equality.
 */
package app.ui.complaint

sealed interface ComplaintReason {
    data class Predefined(
        val text: String,
        val isOther: Boolean = false
    ) : ComplaintReason {
        var isSelected = false
    }

    object OtherReason : ComplaintReason
}
