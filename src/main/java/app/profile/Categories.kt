/*
 * Holds selected categories as one nullable string with a visibility flag.
 */
package app.profile

data class Categories(
        val selectedCategories: String?,
        val isVisible: Boolean
)
