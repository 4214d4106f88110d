package ru.syneren.youfix.entity.enums

/** What a list screen shows: a spinner, an error, an empty stub, or the items. */
enum class ViewListState {
    LOADING,
    ERROR,
    EMPTY,
    NOT_EMPTY,
}
