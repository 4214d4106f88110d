/*
 * Navigation actions of the category screen: open offer creation, pick a category, set search
 * text, close.
 */
package offer.creation

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

interface SearchOfferCategoryView {
    fun openCreateOffer(params: CreateOfferParams)
    fun selectCategory(category: Category)
    fun setSearchText(text: String)
    fun close()
}
