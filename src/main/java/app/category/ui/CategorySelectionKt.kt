package app.category.ui

import ru.syneren.youfix.entity.model.Category

/**
 * Marks this category as selected when a category with the same id is among [selectedCategories].
 */
fun Category.toSelectableCategory(selectedCategories: List<Category>): SelectableCategory {
    // Selection matches on id, not on equality, so a changed copy of the same category still
    // counts as selected.
    return SelectableCategory(this, selectedCategories.any { it.id == this.id })
}
