package app.respond

import app.base.DataLoader
import app.category2.GetCategoryByIdUseCase

/**
 * The warranty days a category gives to the work done in it.
 */
class GetOfferWarrantyDuration(
    private val getCategory: GetCategoryByIdUseCase
) : DataLoader<Int, GetOfferWarrantyDuration.CategoryIdParams> {

    data class CategoryIdParams(val categoryId: Int)

    override suspend fun load(params: CategoryIdParams): Int =
        requireNotNull(getCategory.load(GetCategoryByIdUseCase.Params(params.categoryId, loadFromNetwork = false))).warrantyDuration
}
