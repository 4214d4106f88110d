/*
 * One autocomplete suggestion; postCode is optional and defaults to null.
 */
package addressinput

data class QueryResult(val value: String, val postCode: String? = null)
