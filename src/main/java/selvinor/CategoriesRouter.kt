package selvinor

/**
 * View methods of the subcategories screen; the screen's view state carries all it shows, so it has none.
 */
interface CategoriesRouter
