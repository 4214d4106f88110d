/*
 * Builds a ContactUsPresenter from DirectDI. It resolves a BasePresenter.Dependencies, a
 * FeedbackAddUseCase and a FeedbackPhotoUploader.Factory through the three o_2 subclasses below,
 * then adds a fixed integer.
 */
package app.di

import app.feedback.FeedbackAddUseCase
import app.feedback.FeedbackPhotoUploader
import app.ui.base.BasePresenter
import app.ui.contactus.ContactUsPresenter
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val configStoreQueueServiceFeedbackPhotoUploaderContactUsPresenterFactory: DirectDI.() -> ContactUsPresenter = {
    ContactUsPresenter(
        directDI.Instance(d_2(r_2.d(ContactUsDependenciesTypeToken().a()), BasePresenter.Dependencies::class.java), null),
        directDI.Instance(d_2(r_2.d(ContactUsFeedbackAddTypeToken().a()), FeedbackAddUseCase::class.java), null),
        directDI.Instance(d_2(r_2.d(ContactUsUploaderTypeToken().a()), FeedbackPhotoUploader.Factory::class.java), null),
        5
    )
}

class ContactUsDependenciesTypeToken : o_2<BasePresenter.Dependencies>()
class ContactUsFeedbackAddTypeToken : o_2<FeedbackAddUseCase>()
class ContactUsUploaderTypeToken : o_2<FeedbackPhotoUploader.Factory>()
