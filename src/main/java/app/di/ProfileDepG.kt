/*
 * Subclasses o_2 with GetAndCacheAddressListUseCase; ProfileScreenFactory resolves it last.
 */
package app.di

import address.usecase.GetAndCacheAddressListUseCase
import app.typetoken.o_2

class ProfileDepG : o_2<GetAndCacheAddressListUseCase> ()
