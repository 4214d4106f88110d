/*
 * Holds a 1-based step position out of totalCount, with navigation flags.
 */
package addressinput

data class Steps(
    val totalCount: Int,
    val currentStepNumber: Int,
    val currentStep: AddressInputState
) {
    val hasNext: Boolean = currentStepNumber < totalCount
    val hasPrevious: Boolean = currentStepNumber > 1
}
