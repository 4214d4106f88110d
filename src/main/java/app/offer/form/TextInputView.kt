/*
 * Lets the text input presenter write its stored text back on start.
 */
package app.offer.form

interface TextInputView {
    fun setText(text: String)
}
