/*
 * Declares display callbacks for an address filter screen: empty, progress and error states,
 * button enabling, and category and address selection.
 */
package app.offer.filter

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.Address

interface AddressFilterView {
  fun showEmpty()
  fun showProgress()
  fun hideProgress()
  fun showError()
  fun setButtonsEnabled(onboarding: Boolean, reset: Boolean)
  fun showSelection(categories: Set<Category>, address: Address)
  fun clearSelection()
  fun setCategories(categories: Set<Category>)
}
