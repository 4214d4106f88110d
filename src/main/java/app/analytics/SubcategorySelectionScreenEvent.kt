/*
 * A screen event for subcategory_selection_screen; its eventName and params come from the
 * ScreenEvent defaults.
 */
package app.analytics

object SubcategorySelectionScreenEvent : ScreenEvent {
    override val screenName: String = "subcategory_selection_screen"

    override val eventName: String
        get() = super.eventName

    override val params: Map<String, Any>
        get() = super.params
}
