/*
 * Top-level o_2 subclass carrying OffersSearchBase.Factory as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.offers.OffersSearchBase

class SearchMetaKey : o_2<OffersSearchBase.Factory>()
