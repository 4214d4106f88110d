/*
 * Pairs a nullable name value with a flag for its visibility.
 */
package app.profile

data class Name(
        val value: String?,
        val isVisible: Boolean
)
