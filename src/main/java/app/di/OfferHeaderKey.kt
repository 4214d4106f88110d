package app.di

import app.offer.creation.OfferTemplateLoader

/**
 * Typed key whose type argument is the offer template loader.
 */
class OfferHeaderKey : om.o_2<OfferTemplateLoader>()
