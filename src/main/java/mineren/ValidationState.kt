/*
 * Three outcomes of a field check: neutral, correct, incorrect.
 */
package mineren

enum class ValidationState {
    NEUTRAL, CORRECT, INCORRECT
}
