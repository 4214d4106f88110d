/*
 * Empty TypeReference subclass whose type argument is OfferChangesSource.
 */
package app.di

import app.domain.offer.OfferChangesSource
import app.typetoken.TypeReference

class OfferExecutionProvider : TypeReference<OfferChangesSource>()
