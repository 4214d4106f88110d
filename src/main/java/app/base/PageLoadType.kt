/*
 * Chooses whether a paged load starts over or appends the next page.
 */
package app.base

enum class PageLoadType {
    INITIAL_PAGE,
    NEXT_PAGE;
}
