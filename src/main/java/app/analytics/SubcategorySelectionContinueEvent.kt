/*
 * Click event for continuing past the subcategory selection. It reports how many categories and
 * subcategories were chosen, plus the flow parameter built from the edit-mode flag.
 */
package app.analytics

class SubcategorySelectionContinueEvent(
    private val isEditMode: Boolean,
    private val chosenCategories: List<String>,
    private val chosenSubcategories: List<String>
) : AnalyticsEvent {
    override val eventName: String
        get() = "clk_continue_selection_subcategories"

    /**
     * The counts are the list sizes read on each access, with duplicates included. For example,
     * two categories and five subcategories give number_categories 2 and number_subcategories 5,
     * and empty lists give 0.
     */
    override val params: Map<String, Any>
        get() = mapOf(
            CATEGORY_AMOUNT_PARAM to chosenCategories.size,
            SUBCATEGORY_AMOUNT_PARAM to chosenSubcategories.size,
            flowParam(isEditMode)
        )

    companion object {
        private const val CATEGORY_AMOUNT_PARAM = "number_categories"
        private const val SUBCATEGORY_AMOUNT_PARAM = "number_subcategories"
    }
}
