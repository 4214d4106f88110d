/*
 * Turns a throwable into a string, and the result may be null.
 */
package app.common2

interface ThrowableFormatter {
    fun format(throwable: Throwable): String?
}
