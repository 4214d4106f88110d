/*
 * Declares a search screen's query text, keyboard hiding and loading display.
 */
package app.offer.filter

interface SearchView {
  fun setQuery(query: String)
  fun hideKeyboard()
  fun setLoading(loading: Boolean)
}
