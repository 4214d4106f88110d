/*
 * Wires geocoding components into a lazily built Kodein module. Each component gets the
 * ApiUseCase.Dependencies tagged "geocodingGoogleApi" and an API key read from Android string
 * resources. Context and that tagged binding must therefore be bound elsewhere in the container.
 * Reverse geocoding and address titles are singletons, while autocomplete-to-coordinate lookups
 * get a fresh instance on every resolution.
 */
package app.di

import android.content.Context
import app.api.request.ApiUseCase
import geocode.ReverseGeocodingListRequest
import geocode.ReverseGeocodingRequest
import java.util.Locale
import mx.youfix.client.R
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import address.usecase.AddressTitleUseCase
import address.usecase.GetCoordinateByAutocompleteAddressUseCase
import address.usecase.GetCoordinateByAutocompleteAddressUseCaseImpl
import address.usecase.GetCoordinateByAutocompleteAddressViaGoogle
import address.usecase.ReverseGeocodeUseCase

val googleApisModule by lazy {
    DI.Module("youFixGoogleApis") {
        // Built once, on first request. Passing a lambda instead of a fixed language string lets
        // this one shared instance follow a locale change made later.
        bindSingleton<ReverseGeocodingRequest> {
            ReverseGeocodingListRequest(
                instance<ApiUseCase.Dependencies>("geocodingGoogleApi"),
                instance<Context>().getString(R.string.google_geocoding_key)
            ) { Locale.getDefault().language } // device language, read on each call
        }
        bindSingleton<AddressTitleUseCase> {
            ReverseGeocodeUseCase(
                instance<ApiUseCase.Dependencies>("geocodingGoogleApi"),
                instance<Context>().getString(R.string.google_geocoding_key)
            ) { Locale.getDefault().language } // device language, read on each call
        }
        // This is a provider, so every injection builds a new Google-backed lookup and a new
        // wrapper around it.
        bindProvider<GetCoordinateByAutocompleteAddressUseCase> {
            GetCoordinateByAutocompleteAddressUseCaseImpl(
                GetCoordinateByAutocompleteAddressViaGoogle(
                    instance<ApiUseCase.Dependencies>("geocodingGoogleApi"),
                    instance<Context>().getString(R.string.google_geocoding_key)
                )
            )
        }
    }
}
