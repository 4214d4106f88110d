/*
 * Captures OffersSearchPresenter as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.OffersSearchPresenter

internal class ExecutorDomainTypeToken : TypeToken<OffersSearchPresenter>()
