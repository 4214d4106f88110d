/*
 * Edits a user's CURP, first name, last name and avatar, turning every user action into a message
 * for the presenter and drawing whatever state the presenter pushes back. Typing goes through one
 * FieldTextWatcher per field into presenter.sendMsg, and the view-state object from
 * createViewState writes presenter values back into the same fields, passing the same watcher
 * instances. Avatar effects go from the presenter through viewListener to a PhotoPicker, which
 * reports results back through presenter.sendAvatarMsg. The PhotoPicker exists only between
 * onCreate and onDestroy. Once user data is loaded, onUserDataLoaded returns to the review screen
 * and hands the data over as a result.
 */
package ru.syneren.youfix.ui.lanratra.edit.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import avatarupload.AvatarReducer
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import app.common.applyBottomInsets
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.common.showError as showErrorRes
import app.avatar.EditUserDocsPresenter
import app.avatar.EditUserDocsView
import app.avatar.EditUserDocsView as AvatarStorage
import app.avatar.LanraTraView
import app.avatar.LocalUserDataListener
import ui.inputfilter.PatternInputFilter
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.listing.FragmentBinding
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import photopicker.PhotoPicker
import app.policy.PoliciesSource
import ru.syneren.youfix.databinding.FragmentEditUserDocsBinding
import ru.syneren.youfix.entity.IImageLoader
import picture.PictureReducer as ChooseAvatarFeature
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData
import ru.syneren.youfix.ui.lanratra.review.ui.ReviewAutoVerifiedDocsFragment
import app.ui.widgets.TextChangeWatcher

class EditUserDocsFragment :
    BaseFragment2<AvatarStorage, LanraTraView, LocalUserDataListener, EditUserDocsPresenter, EditUserDocsFragment.Args>(),
    LocalUserDataListener {

    /**
     * Holds the user data this screen edits; createPresenter passes args.userData to the DI
     * container, and argsSerializer at the end of the class serializes this type.
     */
    @Serializable
    class Args(
        val userData: LocalUserData
    ) : FragmentBinding<EditUserDocsFragment>()

    /**
     * Set in onCreate and cleared in onDestroy; showSortOrder calls it with ?., so an effect that
     * arrives while it is null is dropped.
     */
    private var fileCache: PhotoPicker? = null

    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentEditUserDocsBinding.bind(fragment.requireView())
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_user_docs

    override fun getViewMethods(): LanraTraView = viewListener

    override fun initViews() {
        // The toolbar is registered before super.initViews runs, and the toolbar property is only
        // used after both calls.
        setToolbar(viewBinding.toolbar)
        super.initViews()

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.apply { setNavigationOnClickListener { onNavigationClick(it) } }
        // The toolbar takes the status-bar inset as padding, while applyBottomInsets handles the
        // scroll view and the submit button.
        viewBinding.toolbar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(viewBinding.scrollView, viewBinding.btnSubmit)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // Inputs and their watchers are set up before the click listeners are attached.
        setupInputs()

        viewBinding.btnSubmit.setOnClickListener(::onFirstActionClick)
        // The avatar image and the "change" label both send Msg.Load, so either one starts loading
        // an avatar.
        viewBinding.layoutContent.ivAvatar.setOnClickListener(::onSecondActionClick)
        viewBinding.layoutContent.tvChangeAvatar.setOnClickListener(::onThirdActionClick)
        viewBinding.layoutContent.btnRemoveAvatar.setOnClickListener(::onAvatarChangeClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The second argument is 10 * 1024 * 1024 = 10,485,760. Picker results go straight to
        // presenter.sendAvatarMsg.
        fileCache = PhotoPicker(
            direct.instance<PoliciesSource>(),
            10 * 1024 * 1024L,
            this,
            presenter::sendAvatarMsg
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        fileCache = null
    }

    override fun onUserDataLoaded(userData: LocalUserData) {
        // Navigates back first and then sends the result under "USER_DATA_KEY"; the receiving
        // screen must read that exact key.
        ciceroneRouter.backTo(fragmentScreen(ReviewAutoVerifiedDocsFragment.Args()))
        ciceroneRouter.sendResult("USER_DATA_KEY", userData)
    }

    /**
     * lazy(NONE) means there is no synchronization, so these watchers must only be touched from
     * one thread. The single instance is shared by setupInputs and the view state.
     */
    private val curpWatcher by lazy(NONE) {
        createFieldWatcher(AvatarReducer.Field.CURP)
    }
    private val firstNameWatcher by lazy(NONE) {
        createFieldWatcher(AvatarReducer.Field.FirstName)
    }
    private val lastNameWatcher by lazy(NONE) {
        createFieldWatcher(AvatarReducer.Field.LastName)
    }

    private val imageLoader: IImageLoader by instance()

    /**
     * Each property assignment triggers its observer at once, so the presenter updates the UI just
     * by setting fields on this object.
     */
    override fun createViewState(): AvatarStorage =
        object : AvatarStorage {
            override var avatar: EditUserDocsView.Avatar by observable<EditUserDocsView.Avatar> {
                renderAvatar(it)
            }
            override var curp: String? by observable<String?> {
                viewBinding.layoutContent.etCurp.setTextIfChanged(value = it, watcher = curpWatcher)
            }
            override var firstName: String? by observable<String?> {
                viewBinding.layoutContent.etFirstName.setTextIfChanged(value = it, watcher = firstNameWatcher)
            }
            override var lastName: String? by observable<String?> {
                viewBinding.layoutContent.etLastName.setTextIfChanged(value = it, watcher = lastNameWatcher)
            }
        }

    override fun createPresenter(savedState: Bundle?): EditUserDocsPresenter =
        direct.instance(arg = args.userData)

    /**
     * The fragment acts as its own router, which is how the presenter reaches onUserDataLoaded.
     */
    override val router: LocalUserDataListener = this

    private fun createFieldWatcher(field: AvatarReducer.Field) = FieldTextWatcher(this, field)

    private fun renderAvatar(avatar: EditUserDocsView.Avatar) {
        // The remove button follows isRemovable. A null url loads nothing, so ivAvatar keeps
        // whatever it showed before.
        viewBinding.layoutContent.btnRemoveAvatar.isVisible = avatar.isRemovable
        if (avatar.url != null) {
            imageLoader.loadWithRoundedCornersTo(avatar.url, viewBinding.layoutContent.ivAvatar, avatar.isLoadingShowed)
        }
    }

    private fun setupInputs() = with(viewBinding.layoutContent) {
        etCurp.apply {
            setHintFromResource(tilCurp, R.string.review_auto_verified_docs_curp_title)
            // Input is capped at 18 characters and checked against CURP_PATTERN; for example,
            // "ABC123" matches but "ABC-12" does not, because of the hyphen.
            filters = arrayOf(
                InputFilter.LengthFilter(18),
                PatternInputFilter(pattern = CURP_PATTERN)
            )
            // The counter maximum is kept equal to the LengthFilter limit of 18.
            tilCurp.counterMaxLength = 18
            tilCurp.isCounterEnabled = true
            imeOptions = EditorInfo.IME_ACTION_NEXT
            nextFocusDownId = etFirstName.id
            addTextChangedListener(curpWatcher)
        }

        etFirstName.apply {
            setHintFromResource(tilFirstName, R.string.review_auto_verified_docs_first_name_title)
            addTextChangedListener(firstNameWatcher)
            imeOptions = EditorInfo.IME_ACTION_NEXT
            nextFocusDownId = etLastName.id
        }

        etLastName.apply {
            setHintFromResource(tilLastName, R.string.review_auto_verified_docs_last_name_title)
            addTextChangedListener(lastNameWatcher)
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returns true only for DONE, which consumes that action; any other action returns
            // false and falls through to default handling.
            setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }
        }

        // Because with returns its last expression, this makes setupInputs return Unit.
        Unit
    }

    /**
     * Shows an error on each field in the set, using that field's title resource. An empty set
     * does nothing, and fields missing from the set are not cleared here.
     */
    private fun showFieldErrors(errors: Set<AvatarReducer.Field>) {
        errors.forEach { field ->
            with(viewBinding.layoutContent) {
                when (field) {
                    AvatarReducer.Field.CURP -> etCurp.showErrorRes(tilCurp, R.string.review_auto_verified_docs_curp_title)
                    AvatarReducer.Field.FirstName -> etFirstName.showErrorRes(tilFirstName, R.string.review_auto_verified_docs_first_name_title)
                    AvatarReducer.Field.LastName -> etLastName.showErrorRes(tilLastName, R.string.review_auto_verified_docs_last_name_title)
                    else -> Unit
                }
            }
        }
    }

    private fun onNavigationClick(v: View) {
        ciceroneRouter.exit()
    }

    /**
     * A when with only an else branch, so every click sends Submit.
     */
    private fun onFirstActionClick(v: View) {
        when {
            else -> presenter.sendMsg(AvatarReducer.Msg.Submit)
        }
    }

    private fun onSecondActionClick(v: View) {
        when {
            else -> presenter.sendMsg(AvatarReducer.Msg.Load)
        }
    }

    private fun onThirdActionClick(v: View) {
        when {
            else -> presenter.sendMsg(AvatarReducer.Msg.Load)
        }
    }

    /**
     * Sends OnReset to the avatar feature instead of the text reducer.
     */
    private fun onAvatarChangeClick(v: View) {
        when {
            else -> presenter.sendAvatarMsg(ChooseAvatarFeature.Event.OnReset)
        }
    }

    private val viewListener: LanraTraView =
        object : LanraTraView {
            // Passes each picker effect to fileCache along with the view lifecycle owner.
            // requireContext throws if the fragment is not attached.
            override fun showSortOrder(effect: ChooseAvatarFeature.Effect) {
                fileCache?.handleEffect(
                    effect,
                    requireContext(),
                    viewLifecycleOwner
                )
            }

            override fun showDocuments(errors: Set<AvatarReducer.Field>) {
                showFieldErrors(errors)
            }
        }

    /**
     * Each instance is tied to one field; a null Editable is sent as null text instead of as an
     * empty string.
     */
    private class FieldTextWatcher(
        private val fragment: EditUserDocsFragment,
        private val field: AvatarReducer.Field
    ) : TextChangeWatcher {

        override fun afterTextChanged(s: Editable?) {
            fragment.presenter.sendMsg(
                AvatarReducer.Msg.OnTextFieldChanged(
                    field = field,
                    text = s?.toString()
                )
            )
        }
    }

    companion object {
        /**
         * Anchored at both ends, so the whole input must consist of ASCII letters and digits.
         */
        private val CURP_PATTERN = Regex(pattern = "^[A-Za-z0-9]*\$")
    }

    override val argsSerializer: KSerializer<Args> =
        Args.serializer()
}
