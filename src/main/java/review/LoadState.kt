/*
 * Lists the three load outcomes: in progress, succeeded or failed.
 */
package review

enum class LoadState {
    LOADING, SUCCESS, FAILURE
}
