/*
 * OfferContacts is implemented over OfferContactsRequest. The request is built from the offer id,
 * the device id and the token. Each contact in the answer becomes a Contact that pairs the
 * executor actor with that executor's portfolio.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.OfferContactsRequest
import app.common2.TextProvider
import app.mapping.toExecutorOfferActor
import app.mapping.toPortfolio
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Contacts
import ru.syneren.youfix.entity.model.Contact

/**
 * The executors who reached the offer's client through the contacts of the offer.
 */
class OfferContactsLoader(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferContactsRequest<List<Contact>, OfferContacts.Params>(), OfferContacts {

    override suspend fun load(params: OfferContacts.Params) = invoke(params)

    /**
     * Each server contact's user is mapped with toExecutorOfferActor and its portfolio with
     * toPortfolio. The resulting list has the server's order and size, so an empty answer gives an
     * empty list.
     */
    override suspend fun transform(result: Contacts, params: OfferContacts.Params): List<Contact> =
        result.contacts.map { Contact(it.user.toExecutorOfferActor(), it.portfolio.toPortfolio()) }

    /**
     * The token comes from requireToken at build time, so every request carries the current
     * sign-in.
     */
    override suspend fun buildRequestParams(params: OfferContacts.Params) = Params(
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
        offerId = params.offerId
    )
}
