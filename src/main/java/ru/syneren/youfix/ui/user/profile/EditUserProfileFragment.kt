/*
 * Edits the user's profile from the user and category list passed in Args, with the editing done
 * by EditUserProfilePresenter. Input listeners and photo results go to the presenter, which sets
 * the fields of the view state so they are rendered. Photos arrive through three activity-result
 * launchers: gallery pick, camera permission and TakePicture. captureUri carries the photo target
 * from onPhotoSelected to the TakePicture result. Navigation, confirmation dialogs and toasts are
 * handled through the ProfileEditListener and RetryListener callbacks.
 */
package ru.syneren.youfix.ui.user.profile

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.listing.FragmentBinding
import app.photoupload.GetPhotoDialogFragment
import app.policy.PoliciesSource
import app.profile.Categories
import app.profile.EditUserProfilePresenter
import app.profile.Name
import app.profile.ProfileEditListener
import app.profile.RetryListener
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentEditUserProfileBinding
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.ui.user.ChangeEmailFragment
import ru.syneren.youfix.ui.user.ChangePhoneNumberFragment
import ui.mvp.ObservableProperty
import app.profile.View as EditProfileView

/**
 * The profile editing screen the profile opens with the user and the executor's categories:
 * names and avatar are saved through EditUserProfilePresenter, the phone and the e-mail open their change screens.
 */
class EditUserProfileFragment :
    BaseFragment2<EditProfileView, ProfileEditListener, RetryListener, EditUserProfilePresenter, EditUserProfileFragment.Args>(),
    ProfileEditListener, RetryListener, GetPhotoDialogFragment.GetPhotoListener {

    /**
     * Both values go straight into the presenter's Params.
     */
    @Serializable
    class Args(val user: User, val categories: List<Category>) : FragmentBinding<EditUserProfileFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_edit_user_profile

    override val router: RetryListener get() = this

    override fun getViewMethods(): ProfileEditListener = this

    override fun createPresenter(savedInstanceState: Bundle?): EditUserProfilePresenter =
        direct.instance(arg = EditUserProfilePresenter.Params(args.user, args.categories))

    private val binding by viewBinding(FragmentEditUserProfileBinding::bind)

    /**
     * A null URI means the pick was cancelled and is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { presenter.onImageReceived(it) }
    }

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        presenter.onTakePicturePermissionResult(granted)
    }

    /**
     * TakePicture only reports success, so the target URI is kept here to know which file to pass
     * on.
     */
    private var captureUri: Uri? = null

    /**
     * The URI is forwarded only when the camera reports the photo was saved.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        captureUri?.takeIf { saved }?.let { presenter.onImageReceived(it) }
    }

    override fun createViewState(): EditProfileView = object : EditProfileView {
        // A null URI shows the placeholder avatar.
        override var avatarUri: Uri? by ObservableProperty { uri ->
            if (uri == null) binding.ivAvatar.setImageResource(R.drawable.ic_user_profile_avatar_placeholder)
            else binding.ivAvatar.setImageURI(uri)
        }
        override var firstName: Name by ObservableProperty { showName(binding.etFirstName, it) }
        override var lastName: Name by ObservableProperty { showName(binding.etLastName, it) }
        override var isSaveAllowed: Boolean by ObservableProperty { binding.btnSave.isEnabled = it }
        override var isLoadingShowed: Boolean by ObservableProperty { binding.pbLoading.isVisible = it }
        override var categories: Categories by ObservableProperty {
            binding.tvCategories.isVisible = it.isVisible
            binding.tvCategories.text = it.selectedCategories
        }
        override var phoneNumber: String? by ObservableProperty { binding.tvPhone.text = it }
        override var email: String? by ObservableProperty { binding.tvEmail.text = it }
    }

    /**
     * Sets text only when it differs, treating a null name as empty. Without this check, echoing
     * typed text back would fire doAfterTextChanged again and move the cursor. For example, after
     * typing "Ann", an echoed "Ann" is skipped.
     */
    private fun showName(input: android.widget.EditText, name: Name) {
        if (input.text.toString() != name.value.orEmpty()) input.setText(name.value)
    }

    override fun initViews() {
        // Assigned before super.initViews() so the base setup already has this toolbar.
        toolbar = binding.toolbar
        super.initViews()
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        binding.toolbar.setNavigationOnClickListener { presenter.onCloseClick() }
        binding.ivAvatar.setOnClickListener { presenter.onPhotoClick() }
        binding.etFirstName.doAfterTextChanged { presenter.onFirstNameChanged(it?.toString()) }
        binding.etLastName.doAfterTextChanged { presenter.onLastNameChanged(it?.toString()) }
        binding.tvPhone.setOnClickListener { presenter.onPhoneClick() }
        // The e-mail opens its change screen directly, while the phone goes through the presenter.
        binding.tvEmail.setOnClickListener { ciceroneRouter.navigateTo(fragmentScreen(ChangeEmailFragment.Args())) }
        binding.tvCategories.setOnClickListener { presenter.onCategoriesClick() }
        binding.btnSave.setOnClickListener { presenter.onSaveClick() }
    }

    // region ProfileEditListener

    override fun onSaveClicked() {
        presenter.onSaveClick()
    }

    /**
     * Confirming discards the changes via the presenter; Cancel keeps editing.
     */
    override fun onCancelClicked() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.edit_profile_discard_changes)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onNavigateBack() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Remembers the target URI, then lets the camera write the photo there.
     */
    override fun onPhotoSelected(imageUri: Uri) {
        captureUri = imageUri
        takePicture.launch(imageUri)
    }

    override fun onCameraClicked() {
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onPhotoClicked() {
        // Shown on the child fragment manager under a fixed tag.
        GetPhotoDialogFragment().show(childFragmentManager, "getPhotoDialogFragmentTag")
    }

    override fun onGallerySelected(dialog: Dialog) = presenter.onAvatarClick()

    override fun onCameraSelected(dialog: Dialog) = presenter.onBackClick()

    override fun onGalleryClicked() {
        // Restricts the picker to image MIME types.
        pickImage.launch("image/*")
    }

    /**
     * Deleting the photo does nothing on this screen.
     */
    override fun onDeleteClicked() {}

    override fun onDurationChanged(durationMs: Long) {
        val size = Formatter.formatShortFileSize(requireContext(), durationMs)
        Toast.makeText(requireContext(), getString(R.string.edit_profile_photo_too_large, size), Toast.LENGTH_LONG).show()
    }

    /**
     * The same message is shown whatever the status holds.
     */
    override fun showStatus(status: PoliciesSource) {
        Toast.makeText(requireContext(), R.string.edit_profile_photo_rejected, Toast.LENGTH_LONG).show()
    }

    // endregion

    // region RetryListener

    override fun navigateBack() {
        ciceroneRouter.exit()
    }

    /**
     * No action is taken here; editAddress below is also empty.
     */
    override fun getSelectedCategories() {}

    override fun editAddress() {}

    override fun editPhone() {
        ciceroneRouter.navigateTo(fragmentScreen(ChangePhoneNumberFragment.Args()))
    }

    // endregion
}
