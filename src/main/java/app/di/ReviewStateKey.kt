package app.di

import app.offers.OffersStore

/**
 * Typed key whose type argument is the offers store.
 */
class ReviewStateKey : om.o_2<OffersStore>()
