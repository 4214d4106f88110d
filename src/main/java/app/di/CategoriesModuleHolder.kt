/*
 * Builds one Kodein DI module that wires the category tree, offer-schema caches and category
 * selection. Request objects take their network dependencies from the container, and use cases
 * combine those requests with repository, preference-backed caches or both. Provider bindings
 * create a new object on every lookup, while the singletons keep shared state for as long as the
 * container lives. Bindings resolve only when they are retrieved, so the order of declarations
 * inside the block does not matter.
 */
package app.di

import app.base.AppCoroutineScope
import app.cache.CategoriesETagCache
import app.cache.OfferSchemaCache
import app.cache.SchemaLibraryCache
import app.cache.SelectedCategoriesStore
import app.category.state.CategoryRepository
import app.category.state.MutableRootCategoriesSource
import app.category.state.NameWriter
import app.category.state.NamedEntity
import app.category.state.OfferSchemaEditor
import app.category.state.SchemaStateHolder
import app.category2.BaseOfferSchemaSyncUseCase
import app.category2.CategorySelector
import app.category2.CategorySetProvider
import app.category2.GetAllCategoriesRequest
import app.category2.GetAllTemplatesRequest
import app.category2.GetBaseOfferSchemaRequest
import app.category2.GetCategoryByIdFromCache
import app.category2.GetCategoryByIdRequest
import app.category2.GetCategoryByIdUseCase
import app.category2.GetCategoryByIdUseCaseImpl
import app.category2.GetChildCategoriesUseCase
import app.category2.GetChildCategoriesUseCaseImpl
import app.category2.UpdateBaseOfferSchemaUseCase
import app.category2.UpdateBaseOfferSchemaUseCaseImpl
import app.category2.UpdateCategoriesUseCaseImpl
import app.category2.UpdateOfferSchemaLibraryUseCase
import app.category2.UpdateOfferSchemaLibraryUseCaseImpl
import app.logout.LogoutEventSource2
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier

/**
 * The default lazy delegate builds the module on the first read of this property and returns that
 * same module object on every later read.
 */
val module: DI.Module by lazy {
    DI.Module("appCategoriesModule") {

        bindProvider<GetAllCategoriesRequest> {
            GetAllCategoriesRequest(
                dependencies = instance()
            )
        }

        // Bound as a singleton, so every consumer shares one source that holds the logout event
        // source and the application scope.
        bindSingleton<MutableRootCategoriesSource> {
            val appCoroutineScope = instance<AppCoroutineScope>()
            val logoutEventSource = instance<LogoutEventSource2>()
            MutableRootCategoriesSource(logoutEventSource, appCoroutineScope)
        }

        bindProvider<BaseOfferSchemaSyncUseCase> {
            // The repository is resolved before the request, but passed second
            val categoryRepository = instance<CategoryRepository>()
            val getAllCategoriesRequest = instance<GetAllCategoriesRequest>()
            // Each bare instance() call resolves whatever binding matches the type of the
            // constructor parameter in that position, so reordering these arguments changes which
            // dependency lands where.
            UpdateCategoriesUseCaseImpl(
                getAllCategoriesRequest,
                categoryRepository,
                instance(),
                instance(),
                instance()
            )
        }

        bindProvider<GetChildCategoriesUseCase> {
            GetChildCategoriesUseCaseImpl(
                // is CategoryRepository
                categoriesRepository = instance()
            )
        }

        bindProvider<GetCategoryByIdRequest> {
            GetCategoryByIdRequest(
                dependencies = instance()
            )
        }

        bindProvider<GetCategoryByIdFromCache> {
            GetCategoryByIdFromCache(
                // is CategoryRepository
                categoriesRepository = instance()
            )
        }

        // Each lookup gets new cache and request objects, because both of them are provider
        // bindings.
        bindProvider<GetCategoryByIdUseCase> {
            GetCategoryByIdUseCaseImpl(
                getCategoryByIdFromCache = instance(),
                getCategoryByIdRequest = instance()
            )
        }

        // A new cache is created for each lookup, and every one of them reads and writes through
        // the preference store it is given.
        bindProvider<NameWriter> {
            CategoriesETagCache(
                // is RawPreferenceStore
                preferences = instance()
            )
        }

        bindProvider<GetAllTemplatesRequest> {
            GetAllTemplatesRequest(
                dependencies = instance()
            )
        }

        // As with the sync use case, all five arguments are positional, and their types come from
        // the constructor's parameter order.
        bindProvider<UpdateOfferSchemaLibraryUseCase> {
            UpdateOfferSchemaLibraryUseCaseImpl(
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        bindProvider<NamedEntity> {
            SchemaLibraryCache(
                // is RawPreferenceStore
                rawPreferences = instance()
            )
        }

        // Has no dependencies, and as a singleton its state is shared by every class that resolves
        // it.
        bindSingleton<SchemaStateHolder> {
            SchemaStateHolder()
        }

        bindProvider<UpdateBaseOfferSchemaUseCase> {
            UpdateBaseOfferSchemaUseCaseImpl(
                getBaseOfferSchemaRequest = instance(),
                baseOfferSchemaDao = instance()
            )
        }

        bindProvider<GetBaseOfferSchemaRequest> {
            GetBaseOfferSchemaRequest(
                dependencies = instance()
            )
        }

        bindProvider<OfferSchemaEditor> {
            OfferSchemaCache(
                // is RawPreferenceStore
                preferences = instance(),
                // is Json
                json = instance()
            )
        }

        // The set provider is resolved once here, so this singleton keeps that one
        // SelectedCategoriesStore even though later lookups of the provider binding each get a new
        // one.
        bindSingleton<CategorySelector> {
            val provider = instance<CategorySetProvider>()
            val appCoroutineScope = instance<AppCoroutineScope>()
            val logoutEventSource = instance<LogoutEventSource2>()
            val authLogoutNotifier = instance<AuthLogoutNotifier>()
            CategorySelector(
                provider,
                logoutEventSource,
                authLogoutNotifier,
                appCoroutineScope
            )
        }

        // Bound as a provider, so classes other than the selector each get their own store over
        // the resolved activity and logger factory.
        bindProvider<CategorySetProvider> {
            SelectedCategoriesStore(
                activity = instance(),
                loggerFactory = instance()
            )
        }
    }
}
