/*
 * Configuration for a text input: hint, keyboard type, counter and length limits.
 */
package app.ui.input

data class TextInputSettings(
    val hint: String,
    val inputType: InputType,
    val withCounter: Boolean,
    val maxLength: Int,
    val minLenght: Int
)
