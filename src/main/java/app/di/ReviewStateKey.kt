/*
 * Top-level o_2 subclass carrying OffersStore as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.offers.OffersStore

class ReviewStateKey : o_2<OffersStore>()
