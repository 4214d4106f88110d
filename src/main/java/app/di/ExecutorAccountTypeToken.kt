/*
 * Captures LocalOfferCreator as a TypeToken subclass, so the type survives erasure.
 */
package app.di

import app.offer.creation2.OfferCreator2 as LocalOfferCreator
import app.typetoken.TypeToken

internal class ExecutorAccountTypeToken : TypeToken<LocalOfferCreator>()
