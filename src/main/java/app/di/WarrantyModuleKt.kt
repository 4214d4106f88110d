/*
 * Declares how a Kodein container builds the warranty and respond features: API request objects,
 * use cases that pair a request with the offer info source, a photo uploader factory, and
 * presenters built from screen parameters. getModule hands out one lazily built module, whose init
 * block runs registerBindings. Nothing is constructed when bindings are registered; each
 * instance() call inside a binding is resolved from the whole container only when that binding is
 * used.
 */
package app.di

import app.analytics.EventConsumer
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.offers.OfferInfoSource
import app.ui.base.BasePresenter
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.user.auth.UserAuthDao
import app.warranty.AppealWarrantyRequest
import app.warranty.FailWarrantyAndUpdateCache
import app.warranty.FailWarrantyRequest
import app.warranty.FinishWarrantyAndUpdateOffer
import app.warranty.FinishWarrantyRequest
import app.warranty.OfferWarrantyRequest
import app.warranty.SendWarrantyAndDeleteOfferCacheUseCase
import app.warranty.UpdateWarrantyUseCase
import app.warranty.WarrantyFetchRequest as SolveWarrantyRequest
import app.warranty.SolveWarrantyUseCase
import app.warranty.UpdateWarrantyRequest
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import photoupload.PhotoUploader
import photoupload.UploadLinkRepository
import warranty.WarrantyPresenter
import app.ui.warranty.AddRespondPresenter
import app.respond.AddRespondUseCase
import app.respond.RespondToOfferUseCase
import app.respond.RespondUpdateUseCase
import app.respond.UpdateAndCacheRespondUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Kotlin's default lazy is synchronized, so the module is built once, on the first getModule call,
 * and that same object is returned on every later call.
 */
private val moduleLazy = lazy { WarrantyModuleInit() }

object WarrantyModuleKt {
    fun getModule(): DI.Module {
    	return moduleLazy.value
    }
}

internal object WarrantyModuleInit {
	operator fun invoke(): DI.Module {
		// With allowSilentOverride set to false, Kodein rejects any binding here for a type that
		// is already bound unless the binding is explicitly marked as an override.
		return DI.Module(
			name = "youFixWarrantyModule",
			allowSilentOverride = false,
			init = { WarrantyBindings.registerBindings(this) }
		)
	}

	object WarrantyBindings {
		fun registerBindings(b: DI.Builder) {
			// bindProvider runs this block on every retrieval, so each caller gets a new factory,
			// and the factory's three collaborators are looked up again each time.
			b.bindProvider<PhotoUploader.Factory> {
				PhotoUploader.Factory(
					instance<ImageProcessor.Factory>(),
					instance<UploadLinkRepository>(),
					instance<FileUploader>(),
				)
			}
			b.bindProvider<UploadLinkRepository> {
				UploadLinkRepository(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
			// The fetch request is built inline rather than bound, so it cannot be retrieved from
			// the container on its own. It takes its auth DAO and text provider in the opposite
			// order to the other requests here.
			b.bindProvider<SolveWarrantyUseCase> {
				SolveWarrantyUseCase(
					SolveWarrantyRequest(
						instance<ApiUseCase.Dependencies>(),
						instance<UserAuthDao>(),
						instance<TextProvider>(),
					),
					instance<OfferInfoSource>(),
				)
			}
			// The presenter is created per Params; the rest of its collaborators come from the container.
			b.bindFactory<WarrantyPresenter.Params, WarrantyPresenter> { args: WarrantyPresenter.Params ->
				WarrantyPresenter(
					instance<BasePresenter.Dependencies>(),
					args.offer,
					args.warranty,
					args.userRole,
					instance<FinishWarrantyAndUpdateOffer>(),
					instance<FailWarrantyAndUpdateCache>(),
					instance<SolveWarrantyUseCase>(),
					instance<EventConsumer>(),
				)
			}
			// The respond form is created per offer; without a category minimum the price dialog
			// asks for no minimum, and without a category warranty 30 days are shown.
			b.bindFactory<AddRespondPresenter.Params, AddRespondPresenter> { args: AddRespondPresenter.Params ->
				AddRespondPresenter(
					args.offer,
					args.respondReferralCode,
					AddRespondPresenter.Dependencies(
						instance(),
						RespondToOfferUseCase(AddRespondUseCase(instance(), instance(), instance()), instance()),
						UpdateAndCacheRespondUseCase(RespondUpdateUseCase(instance(), instance(), instance()), instance(), instance()),
						0.0,
						30,
						instance(),
						instance(),
						instance(),
						Dispatchers.IO,
						instance(),
						instance(),
						instance(),
						instance(),
						instance(),
						instance(),
						instance(),
						instance(),
					),
				)
			}
			// ApiUseCase.Dependencies, TextProvider and UserAuthDao are not bound in this module,
			// so another module in the same container must supply them, or resolving this binding
			// fails.
			b.bindProvider<OfferWarrantyRequest> {
				OfferWarrantyRequest(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
			b.bindProvider<UpdateWarrantyRequest> {
				UpdateWarrantyRequest(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
			b.bindProvider<AppealWarrantyRequest> {
				AppealWarrantyRequest(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
			b.bindProvider<FinishWarrantyRequest> {
				FinishWarrantyRequest(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
			// The warranty's finish and fail write the offer they answer into the cache.
			b.bindProvider<FinishWarrantyAndUpdateOffer> {
				// Because every binding here is a provider, each use case gets its own new request
				// object, and no state is shared between use cases through these bindings.
				FinishWarrantyAndUpdateOffer(instance<FinishWarrantyRequest>(), instance<OfferInfoSource>())
			}
			b.bindProvider<FailWarrantyAndUpdateCache> {
				FailWarrantyAndUpdateCache(instance<FailWarrantyRequest>(), instance<OfferInfoSource>())
			}
			// The warranty case screen's opening and update of a case write the offer they answer into the cache too.
			b.bindProvider<SendWarrantyAndDeleteOfferCacheUseCase> {
				SendWarrantyAndDeleteOfferCacheUseCase(instance<OfferWarrantyRequest>(), instance<OfferInfoSource>())
			}
			b.bindProvider<UpdateWarrantyUseCase> {
				UpdateWarrantyUseCase(instance<UpdateWarrantyRequest>(), instance<OfferInfoSource>())
			}
			// This binding is declared after the use case that needs it. That still works because
			// instance() resolves only when the binding is used, so the order of bindings in this
			// function does not matter.
			b.bindProvider<FailWarrantyRequest> {
				FailWarrantyRequest(
					instance<ApiUseCase.Dependencies>(),
					instance<TextProvider>(),
					instance<UserAuthDao>(),
				)
			}
		}
	}
}
