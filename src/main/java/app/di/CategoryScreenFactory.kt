/*
 * Builds an EditUserProfilePresenter from a DirectDI scope and per-call Params. The user and
 * categories are read from Params. Nine services are resolved by type through Instance with a null
 * tag, keyed by CategoryDepA through CategoryDepI in that order, and each Dep's type argument
 * matches the Class object beside it. The dispatcher is fixed to Dispatchers.Default, and a
 * constant Long is supplied inline. All values are then passed positionally to the constructor.
 */
package app.di

import app.domain.user.UserProfileUseCase
import app.media.FileStorage
import app.media.MediaInspector
import app.policy.PoliciesSource
import app.ui.base.BasePresenter
import app.upload.image.FileUploader
import app.upload.image.ImageValidator
import app.user.state.UserStore
import app.avatar.effects.UploadFileLinkSource
import app.profile.EditUserProfilePresenter
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.typetoken.d_2
import app.typetoken.r_2

object CategoryScreenFactory : (DirectDI, EditUserProfilePresenter.Params) -> EditUserProfilePresenter {
    override fun invoke(
        scope: DirectDI,
        params: EditUserProfilePresenter.Params
    ): EditUserProfilePresenter {
        // Resolved in this order, then passed in constructor order
        val user = params.user
        val categories = params.categories
        val dependencies = scope.directDI.Instance(d_2(r_2.d(CategoryDepA().a()), BasePresenter.Dependencies::class.java), null)
        val fileStorage = scope.directDI.Instance(d_2(r_2.d(CategoryDepB().a()), FileStorage::class.java), null)
        val mediaInspector = scope.directDI.Instance(d_2(r_2.d(CategoryDepC().a()), MediaInspector::class.java), null)
        val imageValidator = scope.directDI.Instance(d_2(r_2.d(CategoryDepD().a()), ImageValidator::class.java), null)
        val policiesSource = scope.directDI.Instance(d_2(r_2.d(CategoryDepE().a()), PoliciesSource::class.java), null)
        val uploadFileLinkSource = scope.directDI.Instance(d_2(r_2.d(CategoryDepF().a()), UploadFileLinkSource::class.java), null)
        val fileUploader = scope.directDI.Instance(d_2(r_2.d(CategoryDepG().a()), FileUploader::class.java), null)
        val userProfileUseCase = scope.directDI.Instance(d_2(r_2.d(CategoryDepH().a()), UserProfileUseCase::class.java), null)
        // Dispatcher is taken from Dispatchers directly, not from the scope bindings.
        val dispatcher = Dispatchers.Default
        val userStore = scope.directDI.Instance(d_2(r_2.d(CategoryDepI().a()), UserStore::class.java), null)
        // Constructor order differs from lookup order: dispatcher goes fourth, and imageValidator
        // follows policiesSource. The seventh argument, 10L * 1024 * 1024, evaluates to 10,485,760
        // as a Long and is fixed here rather than resolved from the scope.
        return EditUserProfilePresenter(
            dependencies,
            user,
            categories,
            dispatcher,
            fileStorage,
            mediaInspector,
            10L * 1024 * 1024,
            policiesSource,
            imageValidator,
            uploadFileLinkSource,
            fileUploader,
            userProfileUseCase,
            userStore,
        )
    }
}
