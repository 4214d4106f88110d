/*
 * Loads one page of a user's ratings through the UserRatingsRequest base and maps it into Review
 * objects plus the response total. This class supplies the request parameters and the response
 * mapping, and load exposes the call as a DataLoader for paging sources.
 */
package app.offer.rate

import app.api.request.ApiUseCase
import app.api.request.UserRatingsRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toReview
import app.mapping.toSortField
import app.order.model.SortOrder
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RatingsWithPagination
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Review

class GetUserReviewsRequest(
  override val dependencies: ApiUseCase.Dependencies,
  private val udidProvider: TextProvider,
  private val userAuthDao: UserAuthDao
) : UserRatingsRequest<GetUserReviewsRequest.Result, GetUserReviewsRequest.Params>(),
  DataLoader<GetUserReviewsRequest.Result, GetUserReviewsRequest.Params> {

  override suspend fun load(params: Params) = invoke(params)

  override suspend fun transform(result: RatingsWithPagination, params: Params): Result {
    return Result(result.ratings.map { it.toReview() }, result.total)
  }

  /**
   * The device id and auth token are read on every call, not kept between requests.
   */
  override suspend fun buildRequestParams(params: Params): UserRatingsRequest.Params {
    // Only RATING_ASC sends ascending = true; any other sort order, such as DATE_DESC, sends
    // false.
    return UserRatingsRequest.Params(
      userId = params.userId,
      xDeviceId = udidProvider.text,
      xRole = params.role.apiName,
      authorization = userAuthDao.requireToken(),
      limit = params.limit,
      offset = params.offset,
      sort = params.sort.toSortField(),
      ascending = params.sort == SortOrder.RATING_ASC,
    )
  }

  /**
   * totalReviewsCount carries the response's total, which can be larger than reviews.size for a
   * single page.
   */
  data class Result(val reviews: List<Review>, val totalReviewsCount: Int)

  data class Params(
    val userId: Int,
    val offset: Int,
    val limit: Int,
    val sort: SortOrder,
    val role: UserRole,
  )
}
