/*
 * Snapshot of an autocomplete lookup: query text, its results and its status.
 */
package addressinput

data class QueryState(val query: String?, val results: List<QueryResult>, val status: QueryStatus)
