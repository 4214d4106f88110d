/*
 * Singleton screen event that overrides only the category selection screenName.
 */
package app.analytics

object CategorySelectionScreen : ScreenEvent {
    override val screenName = "category_selection"
}
