/*
 * Kinds of value a text input accepts, mapped to Android input flags.
 */
package app.ui.input

enum class InputType {
    TEXT,
    INT,
    FLOAT
}
