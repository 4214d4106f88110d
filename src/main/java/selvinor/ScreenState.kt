/*
 * Adds a loading indicator flag to the shared categories screen state.
 */
package selvinor

interface ScreenState : CategoriesBaseState {
    var isLoadingShowed: Boolean
}
