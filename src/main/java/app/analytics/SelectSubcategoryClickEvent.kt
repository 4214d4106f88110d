/*
 * Sends flow=profile when isEditMode is true, and flow=registration when it is false.
 */
package app.analytics

class SelectSubcategoryClickEvent(
    private val isEditMode : Boolean
) : AnalyticsEvent {
    override val eventName: String = "clk_select_subcategory_screen"

    override val params: Map<String, Any>
        get() = mapOf(flowParam(isEditMode))
}
