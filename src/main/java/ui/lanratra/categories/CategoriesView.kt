package ui.lanratra.categories

/**
 * View methods of the executor categories step; the step's view state carries all it shows, so it has none.
 */
public interface CategoriesView
