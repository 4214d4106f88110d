/*
 * Field value with a required flag; it is invalid only when required and null.
 */
package addressinput

data class RawFieldValue(val value: String?, val isRequired: Boolean, val isErrorShown: Boolean) {
    val isValid get() = !isRequired || value != null
}
