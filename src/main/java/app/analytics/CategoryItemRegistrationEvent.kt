/*
 * Registration click event whose only parameter comes from flowParam applied to the edit-mode
 * flag, and its map is rebuilt on every access.
 */
package app.analytics

class CategoryItemRegistrationEvent(
    private val isEditMode: Boolean
) : AnalyticsEvent {
    override val eventName: String
        get() = "clk_category_item_reg"

    override val params: Map<String, Any>
        get() = mapOf(flowParam(isEditMode))
}
