/*
 * Stages of an autocomplete lookup: awaiting input, loading, then empty or filled results.
 */
package addressinput

enum class QueryStatus {
    AWAIT_USER_INPUT, LOADING, EMPTY_RESULT, RESULT
}
