/*
 * Bundles the dependencies an address-field presenter receives as one immutable value. These are
 * three result holders (map choice, step-by-step autocomplete and final selection), the use cases
 * for autocomplete lookup, coordinate resolution and address saving, plus analytics and auth
 * access.
 */
package address2

import address.AddressSelectionResult
import address.AutocompleteAddressResult
import address.ChooseAddressResult
import address.usecase.AddAndCacheAddressUseCase
import address.usecase.AddAndCacheExecutorAddressUseCase
import address.usecase.GetAutocompleteAddressesUseCase
import address.usecase.GetCoordinateByAutocompleteAddressUseCase
import app.user.auth.UserAuthDao

/**
 * As a data class, two instances are equal when all nine properties are equal.
 */
data class AddressFieldPresenterDependencies(
    val addressOnMapResultHolder: ChooseAddressResult,
    val addressStepByStepResultHolder: AutocompleteAddressResult,
    val addressResultHolder: AddressSelectionResult,
    val getAutocompleteAddressesUseCase: GetAutocompleteAddressesUseCase,
    val getCoordinateByAutocompleteAddressUseCase: GetCoordinateByAutocompleteAddressUseCase,
    val addAndCacheAddressUseCase: AddAndCacheAddressUseCase,
    val addAndCacheExecutorAddressUseCase: AddAndCacheExecutorAddressUseCase,
    val analytics: app.analytics.EventConsumer,
    val authDao: UserAuthDao
)
