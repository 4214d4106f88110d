/*
 * Top-level o_2 subclass carrying ip.offers.OfferChangesSource as its type argument.
 */
package app.di

import app.typetoken.o_2
import ip.offers.OfferChangesSource

class SearchSourceKey : o_2<OfferChangesSource>()
