/*
 * Registers the address feature's objects in a Kodein module. These are presenters for listing,
 * picking on a map, creating and entering addresses step by step, plus the use cases and map and
 * Places services they call. The three result holders are singletons, so a presenter that writes
 * an address and one that later reads it share the same object. Everything bound with bindProvider
 * or bindFactory is built anew on each request. Presenter bindings take screen params as factory
 * arguments and pass them on to resolve their delegate factories from other bindings here.
 */
package app.di

import address.AddressComponentPresenter
import address.AddressSelectionResult
import address.AutocompleteAddressResult
import address.ChooseAddressResult
import address.usecase.AddAddressUseCaseImpl
import address.usecase.AddAndCacheAddressUseCase
import address.usecase.AddAndCacheAddressUseCaseImpl
import address.usecase.AddAndCacheExecutorAddressUseCase
import address.usecase.AddExecutorAddressUseCaseImpl
import address.usecase.AddressConfirmationUseCase
import address.usecase.AddressSearchUseCase
import address.usecase.AddressSuggestionsSource
import address.usecase.GetAddressUseCaseImpl
import address.usecase.GetAndCacheAddressListUseCase
import address.usecase.GetAndCacheAddressListUseCaseImpl
import address.usecase.GetAutocompleteAddressesRequest
import address.usecase.GetAutocompleteAddressesUseCase
import address.usecase.GetAutocompleteAddressesUseCaseImpl
import address.usecase.GetCoordinateByAutocompleteAddressUseCase
import address.usecase.GetUserAddressesUseCaseImpl
import address.usecase.PlacesPredictionSource
import address.usecase.SetUserAddressUseCaseImpl
import address.usecase.StaticMapUrlBuilder
import address.usecase.StaticMapUrlGenerator
import address2.AddressFieldPresenterDependencies
import address2.AddressFieldsPresentationDelegate
import addressinput.AddressCreationStepsPresenter
import android.content.Context
import app.address.UserAddressRepository
import app.address.creation.CreateAddressPresentationDelegate
import app.address.creation.CreateAddressPresenter
import app.address.map.ChooseAddressOnMapPresenter
import app.analytics.EventConsumer
import app.api.request.ApiUseCase
import app.base.ConnectionStateHolder
import app.base.NetworkErrorPredicates
import app.common2.Logger2
import app.common2.TextProvider
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import app.offer.format.defaultCoordinate
import geocode.ReverseGeocodingRequest
import mx.youfix.client.R
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.address.list.AddressListPresenter
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

/**
 * The by lazy wrapper builds the module once, on the first read of addressModule, and hands that
 * same Module object to every container that imports it.
 */
val addressModule by lazy {
    DI.Module(name = "youFixAddressModule") {
        // Each call with new Params builds a new presenter. The AddressConfirmationUseCase bound
        // at the end of this module reaches it as deleteAddressRequest.
        bindFactory { params: AddressListPresenter.Params ->
            AddressListPresenter(AddressListPresenter.Dependencies(
                    deps = instance<BasePresenter.Dependencies>(),
                    getAndCacheAddressListUseCase = instance<GetAndCacheAddressListUseCase>(),
                    deleteAddressRequest = instance<AddressConfirmationUseCase>(),
                    addressResultHolder = instance<AddressSelectionResult>(),
                    analytics = instance<EventConsumer>(),
                    networkStatusSource = instance<ConnectionStateHolder>()),
                params = params)
        }
        // The Dependencies bundle is bound as a provider, so each presenter built at the next
        // binding gets a fresh bundle. The holders and generator inside it are still the shared
        // singletons.
        bindProvider {
            AddressComponentPresenter.Dependencies(
                baseDeps = instance<BasePresenter.Dependencies>(),
                addressResultHolder = instance<AddressSelectionResult>(),
                buildMapImageUrlUseCase = instance<StaticMapUrlGenerator>(),
                getAndCacheAddressListUseCase = instance<GetAndCacheAddressListUseCase>(),
                authDao = instance<UserAuthDao>())
        }
        bindFactory { params: AddressComponentPresenter.Params ->
            AddressComponentPresenter(instance<AddressComponentPresenter.Dependencies>(), params)
        }
        // There is one AddressSelectionResult per container. The list, component, creation, fields
        // and steps presenters all receive it, and that is how a picked address reaches the screen
        // that asked for it. Rebinding it as a provider would give each presenter its own empty
        // holder.
        bindSingleton<AddressSelectionResult> {
            AddressSelectionResult()
        }
        // The API key is read from a string resource through the Context binding, so the first
        // lookup needs Context to be bound. After that the built generator is reused.
        bindSingleton<StaticMapUrlGenerator> {
            StaticMapUrlBuilder(baseUrl = "https://maps.googleapis.com/maps/api/staticmap",
                apiKey = instance<Context>().getString(R.string.google_static_map_key))
        }
        bindProvider<AddressSearchUseCase> {
            GetAddressUseCaseImpl(getNearestAddressListByCoordinate = instance<ReverseGeocodingRequest>())
        }
        bindSingleton<PlacesClient> {
            Places.createClient(instance<Context>())
        }
        // One session token lives for the whole container. Every PlacesPredictionSource made at
        // the next binding shares it, because that source is a provider while the token is a
        // singleton.
        bindSingleton<AutocompleteSessionToken> {
            AutocompleteSessionToken.newInstance()
        }
        // A new source is made per lookup, but it wraps the shared client and token. Its
        // predictions are restricted to the country code MX.
        bindProvider<AddressSuggestionsSource> {
            PlacesPredictionSource(client = instance<PlacesClient>(),
                token = instance<AutocompleteSessionToken>(),
                restrictionCountry = "MX")
        }
        // This is a singleton like AddressSelectionResult. The map presenter receives it, and so
        // do the creation delegate factory and the fields dependencies, so the map choice is
        // visible to them.
        bindSingleton<ChooseAddressResult> {
            ChooseAddressResult()
        }
        // defaultCoordinate is the fixed defaultCoordinate value rather than a bound
        // instance; the two flags are copied from the params so each screen opening sets its own
        // mode.
        bindFactory { params: ChooseAddressOnMapPresenter.AddressParams ->
            ChooseAddressOnMapPresenter(
                deps = instance<BasePresenter.Dependencies>(),
                getLocation = instance<GetLocation>(),
                getAddressUseCase = instance<AddressSearchUseCase>(),
                defaultCoordinate = defaultCoordinate,
                addressResultHolder = instance<ChooseAddressResult>(),
                isPostCodeRequired = params.isPostcodeRequired,
                isAddressCreationFlow = params.isAddressCreationFlow,
                analytics = instance<EventConsumer>())
        }
        // The call to instance with arg = state.config resolves the factory binding below using
        // that config. Each presenter therefore gets a delegate factory built for its own config,
        // while addAddressCase is taken straight from the args.
        bindFactory { state: CreateAddressFragment.CreateAddressPresenterArgs ->
            CreateAddressPresenter(
                deps = instance<BasePresenter.Dependencies>(),
                delegateFactory = instance<AddAddressConfig, CreateAddressPresentationDelegate.Factory>(arg = state.config),
                addAddressCase = state.addAddressCase)
        }
        // The config and the literal 5 are passed by position ahead of the named arguments. Their
        // order must therefore match the first two constructor parameters.
        bindFactory { config: AddAddressConfig ->
            CreateAddressPresentationDelegate.Factory(
                config,
                5,
                analytics = instance<EventConsumer>(),
                addressResultHolder = instance<AddressSelectionResult>(),
                chosenAddressResultHolder = instance<ChooseAddressResult>(),
                autocompleteAddressesUseCase = instance<GetAutocompleteAddressesUseCase>(),
                networkStatusSource = instance<ConnectionStateHolder>())
        }
        // The step-by-step presenter receives this singleton, as does the fields dependency
        // bundle. That is how the steps screen's result reaches the fields screen.
        bindSingleton<AutocompleteAddressResult> {
            AutocompleteAddressResult()
        }
        // A new request and use case are built for every resolution. Only the
        // ApiUseCase.Dependencies they wrap come from the container.
        bindProvider<GetAutocompleteAddressesUseCase> {
            GetAutocompleteAddressesUseCaseImpl(GetAutocompleteAddressesRequest(instance<ApiUseCase.Dependencies>()))
        }
        // This bundle gathers all three result holders with the add, autocomplete and coordinate
        // use cases for the fields delegate. Its type is inferred from the constructor call.
        bindProvider {
            AddressFieldPresenterDependencies(
                addressOnMapResultHolder = instance<ChooseAddressResult>(),
                addressStepByStepResultHolder = instance<AutocompleteAddressResult>(),
                addressResultHolder = instance<AddressSelectionResult>(),
                getAutocompleteAddressesUseCase = instance<GetAutocompleteAddressesUseCase>(),
                addAndCacheAddressUseCase = instance<AddAndCacheAddressUseCase>(),
                addAndCacheExecutorAddressUseCase = instance<AddAndCacheExecutorAddressUseCase>(),
                getCoordinateByAutocompleteAddressUseCase = instance<GetCoordinateByAutocompleteAddressUseCase>(),
                analytics = instance<EventConsumer>(),
                authDao = instance<UserAuthDao>())
        }
        // The presenter binding below resolves this with its own params object. The delegate
        // factory and the presenter therefore always hold the same params.
        bindFactory { addressParams: AddressFieldsPresenter.AddressFieldsParams ->
            AddressFieldsPresentationDelegate.Factory(dependencies = instance<AddressFieldPresenterDependencies>(), params = addressParams)
        }
        bindFactory { params: AddressFieldsPresenter.AddressFieldsParams ->
            AddressFieldsPresenter(
                baseDependencies = instance<BasePresenter.Dependencies>(),
                params = params,
                delegateFactory = instance<AddressFieldsPresenter.AddressFieldsParams, AddressFieldsPresentationDelegate.Factory>(arg = params))
        }
        // Every opening of the step screen gets a new presenter. Its autocomplete and selection
        // holders, however, are the shared singletons.
        bindFactory { viewArgs: StepByStepInputParams ->
            AddressCreationStepsPresenter(
                deps = instance<BasePresenter.Dependencies>(),
                params = viewArgs,
                autocompleteAddressResultHolder = instance<AutocompleteAddressResult>(),
                getAutocompleteAddressesUseCase = instance<GetAutocompleteAddressesUseCase>(),
                analytics = instance<EventConsumer>(),
                addressResultHolder = instance<AddressSelectionResult>())
        }
        // GetUserAddressesUseCaseImpl is constructed inline rather than bound, so it cannot be
        // swapped through DI without editing this binding. NetworkErrorPredicates.predicate is
        // passed unchanged as isCacheConditions.
        bindProvider<GetAndCacheAddressListUseCase> {
            GetAndCacheAddressListUseCaseImpl(getAddressListUseCase = GetUserAddressesUseCaseImpl(dependencies = instance<ApiUseCase.Dependencies>(), udidProvider = instance<TextProvider>(), userAuthDao = instance<UserAuthDao>()),
                addressDao = instance<UserAddressRepository>(),
                loggerFactory = instance<Logger2.LoggerFactory>(),
                isCacheConditions = NetworkErrorPredicates.predicate)
        }
        // The address the fields screen saves: an offer's address, or the executor's own address;
        // each is cached under the id the server gives it.
        bindProvider<AddAndCacheAddressUseCase> {
            AddAndCacheAddressUseCaseImpl(addAddressUseCase = AddAddressUseCaseImpl(dependencies = instance<ApiUseCase.Dependencies>(), udidProvider = instance<TextProvider>(), userAuthDao = instance<UserAuthDao>()),
                addressDao = instance<UserAddressRepository>())
        }
        // This mirrors the add-and-cache binding above, but it wraps SetUserAddressUseCaseImpl.
        // Both write into the same UserAddressRepository binding.
        bindProvider<AddAndCacheExecutorAddressUseCase> {
            AddExecutorAddressUseCaseImpl(setUserAddressUseCase = SetUserAddressUseCaseImpl(dependencies = instance<ApiUseCase.Dependencies>(), udidProvider = instance<TextProvider>(), userAuthDao = instance<UserAuthDao>()),
                addressDao = instance<UserAddressRepository>())
        }
        // The type is inferred from the constructor, so this binds AddressConfirmationUseCase
        // itself. The list presenter consumes it as deleteAddressRequest.
        bindProvider {
            AddressConfirmationUseCase(dependencies = instance<ApiUseCase.Dependencies>(), udidProvider = instance<TextProvider>(), userAuthDao = instance<UserAuthDao>())
        }
    }
}
