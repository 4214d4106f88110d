/*
 * Fixes TypeReference's type argument to GetLocation, kept in the generic superclass signature.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.domain.location.GetLocation

class GetLocationKey : TypeReference<GetLocation>()
