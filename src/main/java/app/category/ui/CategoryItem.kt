package app.category.ui

/**
 * A row of the categories list: the description header or a parent category.
 */
interface CategoryItem

/**
 * The header row above the categories.
 */
data class CategoryDescriptionItem(val text: String) : CategoryItem
