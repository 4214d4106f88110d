/*
 * Names the five states a list screen can show, including loading and error.
 */
package app.order.model

enum class ListState {
    LOADING,
    REFRESHING,
    NOT_EMPTY,
    EMPTY,
    ERROR
}
