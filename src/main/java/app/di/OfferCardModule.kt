package app.di

import app.calnolin.BuyClientPhoneNumberUseCase
import app.calnolin.BuyClientPhoneNumberUseCaseImpl
import app.calnolin.CalnoLinNumberRemote
import app.offer.calnolin.BuyClientPhonePresenter
import app.belsaria.OfferRespondsListPresenter
import app.belsaria.RespondItemMapper
import app.offer.format.PriceInputType
import app.offer.card.OfferPresenter
import app.ui.offer.ExtendedWarrantyFragment
import app.ui.offer.RespondWarrantyPresenter
import app.respond.ChangeAndCacheOfferContractorUseCase
import app.respond.ChangeOfferContractorUseCase
import app.respond.OfferContactsLoader
import kotlinx.coroutines.Dispatchers
import ru.syneren.youfix.entity.offer.Offer
import app.offer.category.WakeUpCallPresenter
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import portfolio.GetPortfolioRequest
import portfolio.GetPortfolioUseCase
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.respond.card.RespondPresenter

/**
 * The offer card's presenters and those of the screens it opens (the respond, the executor's
 * portfolio, the bought phone, the wake-up call), each from its screen's params.
 */
val offerCardModule by lazy {
    DI.Module(name = "youFixOfferCardModule") {
        bindFactory { params: OfferPresenter.Params -> OfferDetailsScreenFactory(directDI, params) }
        bindFactory { params: WakeUpCallPresenter.Params -> OfferRequestFactory(directDI, params) }
        // Buying the client's phone number: the purchase, then the offer cached with it.
        bindProvider<BuyClientPhoneNumberUseCase> {
            BuyClientPhoneNumberUseCaseImpl(CalnoLinNumberRemote(instance(), instance(), instance()), instance())
        }
        bindFactory { params: BuyClientPhoneNumberBottomSheet.Params -> BuyClientPhonePresenter(instance(), params, instance()) }
        // A contractor's portfolio, which the about-executor screen (the portfolio's preview too) and a respond load.
        bindProvider<GetPortfolioUseCase> { GetPortfolioRequest(instance(), instance(), instance()) }
        bindFactory { params: AboutExecutorPresenter.Params -> AboutExecutorPresenter(instance(), params, instance(), instance()) }
        // Choosing a respond's executor from its screen: the change, then the offer cached with it.
        bindProvider {
            ChangeAndCacheOfferContractorUseCase(ChangeOfferContractorUseCase(instance(), instance(), instance()), instance(), instance(), instance())
        }
        // The respond screen's warranty header: 30 days where the category gives none, as in the respond form.
        bindProvider { ExtendedWarrantyFragment.Factory(RespondWarrantyPresenter.Factory(instance(), 30, instance())) }
        bindFactory { params: RespondPresenter.Params -> RespondPresenter(instance(), params, instance(), instance()) }
        // The responds to the client's offer, which the card's ViewResponds opens (nothing bound it before).
        bindFactory { offer: Offer ->
            OfferRespondsListPresenter(instance(), offer, instance(), instance(), Dispatchers.IO, instance(),
                OfferContactsLoader(instance(), instance(), instance()), instance(), instance())
        }
        // The rows of responds, as the responds list and the choice of the executor to review show them.
        bindProvider { RespondItemMapper(instance(), instance(PriceInputType.PRICE_INTEGER_DISPLAYING)) }
    }
}
