/*
 * Binds TypeReference's type argument to AddressPresenter through this concrete subclass.
 */
package app.di

import offersearch2.AddressPresenter
import app.typetoken.TypeReference

class OfferCreationRepositoryKey : TypeReference<AddressPresenter>()
