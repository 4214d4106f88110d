/*
 * A single-method String callback; as a fun interface, it can be given as a Kotlin lambda.
 */
package app.ui.offer

fun interface TextCallback {
    fun accept(text: String)
}
