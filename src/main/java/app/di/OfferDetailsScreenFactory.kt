/*
 * Wires an OfferPresenter for one offer. offerId and respondReferralCode come from the caller's
 * Params, and every other collaborator is resolved untagged from the DirectDI container into a
 * nested OfferPresenter.Dependencies. Each lookup pairs a nested o_2 key with the matching class,
 * so the binding chosen depends on the type alone, and several parameter names differ from the
 * types they receive. Two distinct OfferChangesSource types are involved: the app.domain.offer
 * one, imported as OfferRepository, and the ip.offers one. Each has its own key.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.analytics.EventConsumer
import app.category2.CategoryCountSource
import app.category2.CategorySelector
import app.category2.GetCategoryByIdUseCase
import app.domain.offer.DeeplinkLoader
import app.domain.offer.OfferActionHolder
import app.domain.offer.OfferPresentationUseCase
import app.domain.offer.OfferChangesSource as OfferRepository
import app.domain.offer.ReleaseOfferUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.calnolin.BuyClientPhoneNumberUseCase
import app.offer.card.OfferPresenter
import app.offer.category.OfferActions2
import app.offer.complete.CompleteOfferPresenter
import app.offer.creation2.LocalOfferDeleter
import app.offer.creation2.PendingOfferSync
import app.offers.GetRespondsLargeAmount
import app.offers.OffersCounter
import app.offers.OfferInfoSource
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import app.payment.PaymentStatusProvider
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import ip.offers.OfferChangesSource
import onboarding2.OnboardingDao
import payment.PaymentLinkRequest
import userrole.UserRoleRepository as RoleRepository

/**
 * Implements a two-argument function type, so the container and the per-screen Params are supplied
 * together on each call.
 */
object OfferDetailsScreenFactory : (DirectDI, OfferPresenter.Params) -> OfferPresenter {

    /**
     * All lookups run eagerly while Dependencies is being built, so one absent binding stops
     * construction before any OfferPresenter exists.
     */
    override fun invoke(container: DirectDI, params: OfferPresenter.Params): OfferPresenter {
        // The Dependencies offerId is set from Dispatchers.Default, not from params. It is a separate value
        // from the presenter's own offerId.
        return OfferPresenter(
            offerId = params.offerId,
            respondReferralCode = params.respondReferralCode,
            dependencies = OfferPresenter.Dependencies(
                baseDependencies = container.directDI.Instance(d_2(r_2.d(OfferUserKey().a()), BasePresenter.Dependencies::class.java), null),
                offerId = Dispatchers.Default,
                userForRespond = container.directDI.Instance(d_2(r_2.d(OfferTitleKey().a()), OfferPresentationUseCase::class.java), null),
                censoredNumberUseCase = container.directDI.Instance(d_2(r_2.d(OfferDescriptionKey().a()), OfferRepository::class.java), null),
                userStore = container.directDI.Instance(d_2(r_2.d(OfferLinkKey().a()), UserStore::class.java), null),
                offerCountersSource = container.directDI.Instance(d_2(r_2.d(OfferCountersKey().a()), EventConsumer::class.java), null),
                completeOfferPresenterFactory = container.directDI.Instance(d_2(r_2.d(OfferStatusKey().a()), CompleteOfferPresenter.CompleteOfferPresenterFactory::class.java), null),
                createOrderUseCase = container.directDI.Instance(d_2(r_2.d(OfferShippingKey().a()), GetRespondsLargeAmount::class.java), null),
                makeCallUseCase = container.directDI.Instance(d_2(r_2.d(OfferPaymentKey().a()), OfferInfoSource::class.java), null),
                offerActions2Factory = container.directDI.Instance(d_2(r_2.d(OfferCurrencyKey().a()), OfferActions2.Factory::class.java), null),
                dynamicLinkLoader = container.directDI.Instance(d_2(r_2.d(OfferAuthorKey().a()), DeeplinkLoader::class.java), null),
                offerChangesSource = container.directDI.Instance(d_2(r_2.d(OfferMediaKey().a()), OfferChangesSource::class.java), null),
                offerFullInfoRepository = container.directDI.Instance(d_2(r_2.d(OfferStatsKey().a()), PendingOfferSync::class.java), null),
                giveAwayOfferUseCase = container.directDI.Instance(d_2(r_2.d(OfferFavoriteKey().a()), LocalOfferDeleter::class.java), null),
                getCategoryByIdUseCase = container.directDI.Instance(d_2(r_2.d(OfferReviewKey().a()), GetCategoryByIdUseCase::class.java), null),
                categoryCountSource = container.directDI.Instance(d_2(r_2.d(OfferRatingKey().a()), CategoryCountSource::class.java), null),
                getUserBalanceUseCase = container.directDI.Instance(d_2(r_2.d(OfferCommentKey().a()), GetUserBalanceUseCase::class.java), null),
                pushForEveryCommentUseCase = container.directDI.Instance(d_2(r_2.d(OfferVisibilityKey().a()), UserAuthDao::class.java), null),
                userRoleUseCase = container.directDI.Instance(d_2(r_2.d(OfferModerationKey().a()), RoleRepository::class.java), null),
                deepLinkState = container.directDI.Instance(d_2(r_2.d(OfferHistoryKey().a()), DeepLinkState::class.java), null),
                actionHandler = container.directDI.Instance(d_2(r_2.d(OfferAddressKey().a()), OfferActionHolder::class.java), null),
                categoryUseCase = container.directDI.Instance(d_2(r_2.d(OfferSellerKey().a()), CategorySelector::class.java), null),
                offerEventsSource = container.directDI.Instance(d_2(r_2.d(OfferBuyerKey().a()), GetUserAndUpdateCacheUseCase::class.java), null),
                releaseOfferUseCase = container.directDI.Instance(d_2(r_2.d(OfferDeliveryKey().a()), ReleaseOfferUseCase::class.java), null),
                offersCounter = container.directDI.Instance(d_2(r_2.d(OfferWarrantyKey().a()), OffersCounter::class.java), null),
                paymentStatusProvider = container.directDI.Instance(d_2(r_2.d(OfferInsuranceKey().a()), PaymentStatusProvider::class.java), null),
                createReviewUseCase = container.directDI.Instance(d_2(r_2.d(OfferDiscountKey().a()), FetchRespondsUseCase::class.java), null),
                contactsLoader = container.directDI.Instance(d_2(r_2.d(OfferBadgeKey().a()), BuyClientPhoneNumberUseCase::class.java), null),
                onboardingDao = container.directDI.Instance(d_2(r_2.d(OfferLabelKey().a()), OnboardingDao::class.java), null),
                buyClientPhoneNumberUseCase = container.directDI.Instance(d_2(r_2.d(OfferNoteKey().a()), PaymentLinkRequest::class.java), null)
            )
        )
    }

    /**
     * Key for baseDependencies, the BasePresenter.Dependencies binding.
     */
    class OfferUserKey: o_2<BasePresenter.Dependencies>()

    /**
     * Key for userStore.
     */
    class OfferLinkKey: o_2<UserStore>()

    /**
     * Key for offerEventsSource, which receives the GetUserAndUpdateCacheUseCase binding.
     */
    class OfferBuyerKey: o_2<GetUserAndUpdateCacheUseCase>()

    /**
     * Key for offerChangesSource, the ip.offers variant of OfferChangesSource.
     */
    class OfferMediaKey: o_2<OfferChangesSource>()

    /**
     * Key for offerFullInfoRepository, which receives the PendingOfferSync binding.
     */
    class OfferStatsKey: o_2<PendingOfferSync>()

    /**
     * Key for userForRespond, which receives the OfferPresentationUseCase binding.
     */
    class OfferTitleKey: o_2<OfferPresentationUseCase>()

    /**
     * Key for censoredNumberUseCase; OfferRepository is the import alias of
     * app.domain.offer.OfferChangesSource.
     */
    class OfferDescriptionKey: o_2<OfferRepository>()

    /**
     * Key for offerCountersSource, which receives the EventConsumer binding.
     */
    class OfferCountersKey: o_2<EventConsumer>()

    /**
     * Key for completeOfferPresenterFactory.
     */
    class OfferStatusKey: o_2<CompleteOfferPresenter.CompleteOfferPresenterFactory>()

    /**
     * Key for offerActions2Factory.
     */
    class OfferCurrencyKey: o_2<OfferActions2.Factory>()

    /**
     * Key for createOrderUseCase, which receives the GetRespondsLargeAmount binding.
     */
    class OfferShippingKey: o_2<GetRespondsLargeAmount>()

    /**
     * Key for makeCallUseCase, which receives the OfferInfoSource binding.
     */
    class OfferPaymentKey: o_2<OfferInfoSource>()

    /**
     * Key for dynamicLinkLoader, which receives the DeeplinkLoader binding.
     */
    class OfferAuthorKey: o_2<DeeplinkLoader>()

    /**
     * Key for giveAwayOfferUseCase, which receives the LocalOfferDeleter binding.
     */
    class OfferFavoriteKey: o_2<LocalOfferDeleter>()

    /**
     * Key for getCategoryByIdUseCase.
     */
    class OfferReviewKey: o_2<GetCategoryByIdUseCase>()

    /**
     * Key for categoryCountSource.
     */
    class OfferRatingKey: o_2<CategoryCountSource>()

    /**
     * Key for getUserBalanceUseCase.
     */
    class OfferCommentKey: o_2<GetUserBalanceUseCase>()

    /**
     * Key for pushForEveryCommentUseCase, which receives the UserAuthDao binding.
     */
    class OfferVisibilityKey: o_2<UserAuthDao>()

    /**
     * Key for userRoleUseCase; RoleRepository is the import alias of userrole.UserRoleRepository.
     */
    class OfferModerationKey: o_2<RoleRepository>()

    /**
     * Key for actionHandler, which receives the OfferActionHolder binding.
     */
    class OfferAddressKey: o_2<OfferActionHolder>()

    /**
     * Key for deepLinkState.
     */
    class OfferHistoryKey: o_2<DeepLinkState>()

    /**
     * Key for categoryUseCase, which receives the CategorySelector binding.
     */
    class OfferSellerKey: o_2<CategorySelector>()

    /**
     * Key for releaseOfferUseCase.
     */
    class OfferDeliveryKey: o_2<ReleaseOfferUseCase>()

    /**
     * Key for offersCounter.
     */
    class OfferWarrantyKey: o_2<OffersCounter>()

    /**
     * Key for paymentStatusProvider.
     */
    class OfferInsuranceKey: o_2<PaymentStatusProvider>()

    /**
     * Key for createReviewUseCase, which receives the FetchRespondsUseCase binding.
     */
    class OfferDiscountKey: o_2<FetchRespondsUseCase>()

    /**
     * Key for contactsLoader, which receives the BuyClientPhoneNumberUseCase binding.
     */
    class OfferBadgeKey: o_2<BuyClientPhoneNumberUseCase>()

    /**
     * Key for onboardingDao.
     */
    class OfferLabelKey: o_2<OnboardingDao>()

    /**
     * Key for buyClientPhoneNumberUseCase, which receives the PaymentLinkRequest binding.
     */
    class OfferNoteKey: o_2<PaymentLinkRequest>()
}
