/*
 * Holds nullable search text and whether an error is shown.
 */
package offersearch2

data class Query(
        val value: String?,
        val isErrorShown: Boolean,
)
