/*
 * Top-level o_2 subclass carrying OfferTemplateLoader as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.offer.creation.OfferTemplateLoader

class OfferHeaderKey : o_2<OfferTemplateLoader>()
