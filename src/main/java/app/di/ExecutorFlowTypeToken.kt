/*
 * Captures LocalOfferStore as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import localoffer.LocalOfferStore

internal class ExecutorFlowTypeToken : TypeToken<LocalOfferStore>()
