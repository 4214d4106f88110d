/*
 * Wires the review screens. The presenters for leaving and listing reviews are factories built
 * from screen parameters. The requests and use cases they depend on are providers, created anew on
 * each lookup. Every network request here draws on ApiUseCase.Dependencies, TextProvider and
 * UserAuthDao from the container. Two of these requests are wrapped with OfferInfoSource into use
 * cases, and some bindings are declared under an interface type, so consumers depend on that
 * interface.
 */
package app.di

import app.analytics.EventConsumer
import app.api.request.ApiUseCase
import app.base.Refreshable
import app.common2.Logger2
import app.common2.TextProvider
import app.offer.forcematch.AcceptForceMatchFewResponds
import kotlinx.coroutines.Dispatchers
import app.domain.offer.CompleteOfferWithRate
import app.domain.offer.CompleteOfferWithRateRequest
import app.domain.offer.CompleteOfferWithRateUseCase
import app.offers.OfferInfoSource
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import app.ui.base.BasePresenter
import app.offer.rate.OfferRateRequest
import app.offer.rate.ReviewsSource
import app.offer.rate.SendAndCacheReviewUseCase
import review.MakeReviewPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.ReviewsListPresenter
import app.user.auth.UserAuthDao
import app.storage.ReviewRequester
import app.domain.user.DealsCountRequest
import app.domain.user.GetDealsCountUseCase
import app.domain.user.GetUserRatingUseCase
import java.lang.ref.WeakReference

val reviewModule: DI.Module by lazy {
    DI.Module("youFixreviewModule") {
        // Arguments are positional, so each explicit type both picks the binding and must match
        // MakeReviewPresenter's parameter order; params goes last.
        bindFactory { params: MakeReviewParams ->
            MakeReviewPresenter(
                instance<BasePresenter.Dependencies>(),
                instance<SendAndCacheReviewUseCase>(),
                instance<Refreshable>(),
                instance<CompleteOfferWithRate>(),
                instance<EventConsumer>(),
                params
            )
        }
        bindFactory { params: ReviewsListPresenter.Params ->
            val dependencies = instance<BasePresenter.Dependencies>()
            val reviewsSourceFactory = instance<ReviewsSource.ReviewsSourceFactory>()
            val eventConsumer = instance<EventConsumer>()
            // Fixed to Dispatchers.Default rather than taken from the container, so the
            // presenter's coroutine work on it runs on the shared CPU-bound pool.
            val dispatcher = Dispatchers.Default
            val getDealsCount = instance<GetDealsCountUseCase>()
            val getUserRating = instance<GetUserRatingUseCase>()
            ReviewsListPresenter(
                dependencies,
                reviewsSourceFactory,
                getUserRating,
                getDealsCount,
                eventConsumer,
                dispatcher,
                params
            )
        }
        // Bound under the interface, so a lookup for GetDealsCountUseCase, as in the list factory
        // above, yields a new DealsCountRequest; a lookup by DealsCountRequest finds no binding
        // here.
        bindProvider<GetDealsCountUseCase> {
            DealsCountRequest(instance<ApiUseCase.Dependencies>(), instance<TextProvider>(), instance<UserAuthDao>())
        }
        // Bound under its own concrete type because SendAndCacheReviewUseCase below requests it by
        // that type.
        bindProvider {
            OfferRateRequest(
                instance<ApiUseCase.Dependencies>(),
                instance<TextProvider>(),
                instance<UserAuthDao>()
            )
        }
        bindProvider {
            SendAndCacheReviewUseCase(
                instance<OfferRateRequest>(),
                instance<OfferInfoSource>()
            )
        }
        bindProvider {
            // UserAuthDao comes before TextProvider here, unlike in DealsCountRequest, and the
            // explicit type arguments keep each value in its slot.
            AcceptForceMatchFewResponds(
                instance<ApiUseCase.Dependencies>(),
                instance<UserAuthDao>(),
                instance<TextProvider>()
            )
        }
        // The activity arrives inside a WeakReference, so this binding does not keep the activity
        // from being garbage collected; MakeReviewPresenter receives the result through the
        // Refreshable type.
        bindProvider<Refreshable> {
            ReviewRequester(
                instance<WeakReference<androidx.appcompat.app.AppCompatActivity>>(),
                instance<Logger2.LoggerFactory>()
            )
        }
        // Each lookup builds both the inner request and the wrapping use case, so no request
        // object is shared between callers.
        bindProvider<CompleteOfferWithRate> {
            val dependencies = instance<ApiUseCase.Dependencies>()
            val textProvider = instance<TextProvider>()
            val userAuthDao = instance<UserAuthDao>()
            CompleteOfferWithRateUseCase(
                CompleteOfferWithRateRequest(
                    dependencies,
                    userAuthDao,
                    textProvider
                ),
                instance<OfferInfoSource>()
            )
        }
    }
}
