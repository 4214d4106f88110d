/*
 * Empty TypeReference subclass whose type argument is LocalOfferChangeNotifier.
 */
package app.di

import app.offer.creation2.LocalOfferChangeNotifier
import app.typetoken.TypeReference

class ExecutorStatisticsProvider : TypeReference<LocalOfferChangeNotifier>()
