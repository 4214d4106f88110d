/*
 * Captures GetLocation as a type token for the lookup in OfferScreenFactory.
 */
package app.di

import app.typetoken.TypeToken
import ru.syneren.youfix.domain.location.GetLocation

class GetLocationTypeRef : TypeToken<GetLocation>()
