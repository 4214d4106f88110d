/*
 * Builds a UserReviewsSourceFactory, the nested factory of ReviewsSourceImpl (aliased as
 * UserReviewsSource), and returns it as ReviewsSource.ReviewsSourceFactory.
 */
package app.di

import app.offer.rate.GetUserReviewsRequest
import app.offer.rate.ReviewsSource
import app.offer.rate.ReviewsSourceImpl as UserReviewsSource
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val tupleGetUserReviewsRequestParams5UserReviewsSourceUserReviewsSourceFactory: DirectDI.() -> ReviewsSource.ReviewsSourceFactory = {
    UserReviewsSource.UserReviewsSourceFactory(
        pageItemsLimit = 20,
        request = directDI.Instance(d_2(r_2.d(ProviderTypeToken().a()), GetUserReviewsRequest::class.java), null)
    )
}

class ProviderTypeToken : o_2<GetUserReviewsRequest>()
