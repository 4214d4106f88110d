/*
 * Empty TypeReference subclass fixing its type argument to OffersSearchFilterPresenter.Params.
 */
package app.di

import app.typetoken.TypeReference
import offersearch2.OffersSearchFilterPresenter

class ExecutorOrderDetailsProvider : TypeReference<OffersSearchFilterPresenter.Params>()
