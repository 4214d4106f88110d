/*
 * Fixes TypeToken's type argument to ImageLoader in a named subclass.
 */
package ru.syneren.youfix.ui.offer.card

import app.common2.ImageLoader
import app.typetoken.TypeToken

class OfferCardBinderPrimary : TypeToken<ImageLoader>()
