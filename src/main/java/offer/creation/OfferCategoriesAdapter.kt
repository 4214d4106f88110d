/*
 * Shows a RecyclerView list that mixes popular categories, a title row, search results and a
 * see-all button, and reports taps through the callbacks passed in. Each CategoryListItem subtype
 * maps to one layout resource, and that resource id doubles as the view type; onCreateViewHolder
 * maps the id back to the matching holder. Only category and search-result rows bind data.
 * Clickable holders look up their item by adapter position when tapped, through a lambda into the
 * adapter.
 */
package offer.creation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common2.ImageLoader
import app.recycler.InflatedViewHolder
import app.recycler.adapterPositionOrNull
import app.recycler.createDiffCallback
import app.ui.binding.CategoryItemBinding
import app.ui.binding.PremiumLabelBinding
import app.util.isPositive
import app.ui.binding.SimpleTextBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import offer.creation.OfferCategoriesAdapter.CategoryListItem.PopularCategoriesTitleItem
import offer.creation.OfferCategoriesAdapter.CategoryListItem.PopularCategory
import offer.creation.OfferCategoriesAdapter.CategoryListItem.SearchResultItem
import offer.creation.OfferCategoriesAdapter.CategoryListItem.SeeAllCategoriesItem
import ru.syneren.youfix.entity.model.OfferCategorySearchResult

/**
 * Items count as the same row when their subtypes match and, for categories and search results,
 * their category ids also match; the two singletons match only themselves.
 */
internal class OfferCategoriesAdapter(
  private val imageLoader: ImageLoader,
  private val onSearchResultClick: (OfferCategorySearchResult) -> Unit,
  private val onCategoryClick: (Int) -> Unit,
  private val onSeeAllCategoriesClick: () -> Unit,
) : ListAdapter<OfferCategoriesAdapter.CategoryListItem, RecyclerView.ViewHolder>(
  createDiffCallback { old: CategoryListItem, new: CategoryListItem ->
    when (old) {
      is PopularCategory -> new is PopularCategory && old.id == new.id
      is SearchResultItem -> new is SearchResultItem && old.offerCategorySearchResult.category.id == new.offerCategorySearchResult.category.id
      is PopularCategoriesTitleItem -> new == PopularCategoriesTitleItem
      is SeeAllCategoriesItem -> new == SeeAllCategoriesItem
    }
  }
) {

  // Returns a layout id as the view type, so onCreateViewHolder must handle every id returned here
  // or it throws.
  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is PopularCategory -> R.layout.item_category
      is PopularCategoriesTitleItem -> R.layout.item_popular_categories_title
      is SearchResultItem -> R.layout.item_offer_category_search_result
      is SeeAllCategoriesItem -> R.layout.item_see_all_categories_btn
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Title and see-all holders are never bound. A category or search holder given an item of
    // another type is left unbound instead of crashing on the cast.
    when (holder) {
      is CategoryViewHolder -> holder.bind(item as? PopularCategory ?: return)
      is SearchResultViewHolder -> holder.bind(item as? SearchResultItem ?: return)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // Holders get a lookup lambda rather than the bound item, so a click reads the list as it is
      // after any updates.
      R.layout.item_category -> CategoryViewHolder(parent, imageLoader, onCategoryClick) { getItem(it) as? PopularCategory }
      R.layout.item_popular_categories_title -> PopularCategoriesTitleViewHolder(parent)
      R.layout.item_offer_category_search_result -> SearchResultViewHolder(parent, onSearchResultClick) { getItem(it) as? SearchResultItem }
      R.layout.item_see_all_categories_btn -> SeeAllCategoriesViewHolder(parent, onSeeAllCategoriesClick)
      else -> error("Unable to resolve viewType =  $viewType")
    }
  }

  sealed class CategoryListItem {
    object PopularCategoriesTitleItem : CategoryListItem()
    object SeeAllCategoriesItem : CategoryListItem()

    data class PopularCategory(
      val id: Int,
      val title: String,
      val description: String,
      val childrenCount: String?,
      val iconUrl: String?,
    ) : CategoryListItem()

    data class SearchResultItem(
      val offerCategorySearchResult: OfferCategorySearchResult
    ) : CategoryListItem()
  }

  private class CategoryViewHolder(
    parent: ViewGroup,
    private val imageLoader: ImageLoader,
    private val onItemClick: (Int) -> Unit,
    private val getItem: (Int) -> PopularCategory?,
  ) : InflatedViewHolder(R.layout.item_category, parent) {

    private val viewBinding by viewBinding(CategoryItemBinding::bind)

    init {
      // Hidden once when the holder is created; bind never changes it again.
      viewBinding.selectedText.visibility = View.GONE
      viewBinding.root.setOnClickListener(::onItemClicked)
    }

    /**
     * Does nothing when the holder has no adapter position or the item there is not a
     * PopularCategory; otherwise passes that item's id.
     */
    private fun onItemClicked(view: View) {
      (getItem(adapterPositionOrNull ?: return) ?: return).id.let(onItemClick)
    }

    fun bind(item: PopularCategory) = with(viewBinding) {
      headerText.text = item.title
      descriptionText.text = item.description
      // A null childrenCount clears the text.
      directionsText.text = item.childrenCount
      // The placeholder drawable is passed along with the icon URL, which may be null.
      imageLoader.loadResource(item.iconUrl, icon, R.drawable.ic_category_placeholder)
    }
  }

  private class SearchResultViewHolder(
    parent: ViewGroup,
    private val onItemClick: (OfferCategorySearchResult) -> Unit,
    private val getItem: (Int) -> SearchResultItem?,
  ) : InflatedViewHolder(R.layout.item_offer_category_search_result, parent) {

    private val viewBinding by viewBinding(PremiumLabelBinding::bind)

    init {
      viewBinding.root.setOnClickListener(::onItemClicked)
    }

    /**
     * Uses the same position lookup as the category row, but passes the whole search result
     * instead of an id.
     */
    private fun onItemClicked(view: View) {
      (getItem(adapterPositionOrNull ?: return) ?: return).offerCategorySearchResult.let(onItemClick)
    }

    fun bind(item: SearchResultItem) = with(viewBinding) {
      val offerCategorySearchResult = item.offerCategorySearchResult
      titleText.text = offerCategorySearchResult.title
      // The premium icon appears only when the category's offer creation price passes isPositive.
      premiumIcon.isVisible = offerCategorySearchResult.category.prices.offerCreationPrice.isPositive
    }
  }

  private class SeeAllCategoriesViewHolder(
    parent: ViewGroup,
    private val onClick: () -> Unit,
  ) : InflatedViewHolder(R.layout.item_see_all_categories_btn, parent) {
    private val viewBinding by viewBinding(SimpleTextBinding::bind)

    init {
      // The listener sits on textView, not on the root view.
      viewBinding.textView.setOnClickListener(::onClicked)
    }

    private fun onClicked(view: View) {
      onClick()
    }
  }

  // Static header row with no binding or click handling.
  private class PopularCategoriesTitleViewHolder(parent: ViewGroup) :
    InflatedViewHolder(R.layout.item_popular_categories_title, parent)
}
