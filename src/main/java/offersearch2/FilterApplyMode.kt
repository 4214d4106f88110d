/*
 * Tells whether a filter change is applied or triggers a reload.
 */
package offersearch2

enum class FilterApplyMode {

    APPLY,

    RELOAD
}
