/*
 * Mutable state a screen exposes: loading, empty and refresh flags, a search query and the current
 * LanguagesState.
 */
package app.portfolio

interface PortfolioView {
    var isLoading: Boolean
    var isEmptyVisible: Boolean
    var isRefreshing: Boolean
    var searchQuery: String
    var state: LanguagesState
}
