/*
 * Empty TypeReference subclass whose type argument is OffersSearchMode.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchMode

class OffersSearchModeProvider : TypeReference<OffersSearchMode>()
