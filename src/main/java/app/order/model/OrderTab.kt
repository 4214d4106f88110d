/*
 * Lists order tabs per role; tabs for both roles share API names such as "current", so the name
 * alone doesn't identify a tab.
 */
package app.order.model

enum class OrderTab(val apiName: String) {
    CURRENT_EMPLOYER("current"),
    CURRENT_CONTRACTOR("current"),
    RESPONDS_CONTRACTOR("responds"),
    COMPLETED_EMPLOYER("on-warranty-available"),
    ARCHIVED_EMPLOYER("archived"),
    ARCHIVED_CONTRACTOR("archived")
}
