/*
 * Shows a user's fiscal data either as read-only title and value pairs or as editable inputs,
 * driven by a presenter resolved from DI with the screen arguments. The presenter pushes state
 * into the object built by createViewState. Each FieldsState change rewrites the field values, and
 * when the edit flag flips it also swaps which views are visible and attaches the text watchers.
 * The watchers send every edit back to the presenter, and the two buttons call onPrimaryAction and
 * onChooseAnotherType. initViews sets hints, IME focus order and input filters once per view,
 * based on presenter.galnoTroType.
 */
package ru.syneren.youfix.ui.user.galnotro

import app.listing.FragmentBinding
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import app.ui.base.BaseFragment2
import dev.chrisbanes.insetter.applyInsetter as a
import app.fiscal.Action
import app.fiscal.EditMode
import app.fiscal.FieldsState
import app.fiscal.GalnoTro2
import app.fiscal.GalnoTroActions
import app.fiscal.GalnoTroView
import app.fiscal.PrimaryAction
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import app.common.appendRequiredMark
import app.common.applyBottomInsets
import app.common.setHintWithFocus
import app.common.setTextIfChanged
import app.ui.base.ScreenArgs
import app.listing.observable as lateObservable
import mvp.toScreen
import ui.mvp.ObservableProperty as ViewStateProperty
import ui.inputfilter.PatternInputFilter
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.databinding.FragmentGalnoTroBinding
import ru.syneren.youfix.entity.user.galnotro.GalnoTroType
import ru.syneren.youfix.ui.base.view.utils.bindScrollingBehaviour as setupContentScroll
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.util.exhaustive
import validation.RfcPattern
import app.ui.widgets.TextChangeWatcher
import kotlin.properties.Delegates

/**
 * Screen for viewing and editing fiscal data; the presenter's galnoTroType decides whether first
 * and last name or a single legal name field is shown, with RFC and postal code shown for both.
 */
public class GalnoTroFragment : BaseFragment2<GalnoTroView, Action, GalnoTroActions, GalnoTroPresenter, GalnoTroFragment.Args>() {
    /**
     * Each watcher is created lazily with no locking and sends the field text to one presenter
     * callback; a null Editable is passed on as null rather than an empty string.
     */
    private val firstNameWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onFirstNameChanged(editable?.toString())
            }
        }
    }

    private val viewBinding by viewBinding(FragmentGalnoTroBinding::bind)

    /**
     * Navigation used by the presenter: save returns to the user profile screen in the back stack,
     * and selectType opens the type chooser seeded with the given type.
     */
    override val router: GalnoTroActions = object : GalnoTroActions {
        override fun save() {
            ciceroneRouter.backTo(UserMenuArgs.UserProfile.toScreen())
        }

        override fun selectType(type: GalnoTroType) {
            ciceroneRouter.navigateTo(ChooseGalnoTroTypeFragment.Args(type).toScreen())
        }
    }

    private val lastNameWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onLastNameChanged(editable?.toString())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fiscal_data

    override fun getViewMethods(): Action = saveListener

    /**
     * onConfirm shows the saved notification through routerHost; when routerHost is null the safe
     * call skips it and nothing is shown.
     */
    private val saveListener: Action = object : Action {
        override fun onConfirm() {
            routerHost?.showDefaultNotification(R.string.fiscal_documents_successful_saving_push_title)
        }
    }

    private val companyNameWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onLegalNameChanged(editable?.toString())
            }
        }
    }

    /**
     * The RFC field's text is sent to onMiddleNameChanged.
     */
    private val rfcWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onMiddleNameChanged(editable?.toString())
            }
        }
    }

    /**
     * The postal code field's text is sent to onPatronymicChanged.
     */
    private val postalCodeWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onPatronymicChanged(editable?.toString())
            }
        }
    }

    /**
     * Serializer for Args, which are read back in createPresenter.
     */
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Replaces the RFC input's filters with a length cap for the type plus a pattern filter, then
     * shows a character counter with the same limit.
     */
    private fun setupRfcField(galnoTroType: GalnoTroType) {
        val binding = viewBinding
        binding.rfcInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(galnoTroType.rfcLength), PatternInputFilter(RfcPattern.pattern()))
        // Reads the type from the presenter, not the argument; both stay in step only while
        // callers pass presenter.galnoTroType.
        binding.rfcLayout.counterMaxLength = presenter.galnoTroType.rfcLength
        binding.rfcLayout.isCounterEnabled = true
    }

    /**
     * Attaches the watchers that match the given type. The RFC and postal code watchers are
     * attached for both types, so a legal person gets three listeners and a natural person four.
     */
    private fun addTextWatchers(galnoTroType: GalnoTroType) {
        val binding = viewBinding
        // exhaustive() turns this when into an expression, so a new GalnoTroType fails to compile
        // until it gets a branch here.
        when (galnoTroType) {
            GalnoTroType.NATURAL_PERSON -> {
                binding.firstNameInput.addTextChangedListener(firstNameWatcher)
                binding.lastNameInput.addTextChangedListener(lastNameWatcher)
            }
            GalnoTroType.LEGAL_PERSON -> {
                binding.legalNameInput.addTextChangedListener(companyNameWatcher)
            }
        }.exhaustive()
        binding.rfcInput.addTextChangedListener(rfcWatcher)
        binding.postalCodeInput.addTextChangedListener(postalCodeWatcher)
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        val binding = viewBinding
        // The toolbar is padded by the status bar inset and the root by the navigation bar inset.
        binding.toolbar.a { type(statusBars = true) { padding() } }
        binding.root.a { type(navigationBars = true) { padding() } }
        // Passes the content layout and the action button to applyBottomInsets on the root.
        binding.root.applyBottomInsets(binding.contentLayout, binding.actionButton)
        setupContentScroll(binding.contentScrollView, binding.contentLayout)
        initToolbar()
        val galnoTroType = presenter.galnoTroType
        // This when is a statement; a new GalnoTroType would compile without setting up its name
        // fields here.
        when (galnoTroType) {
            // Focus chains differ by type. A natural person goes first name, then last name, then
            // RFC, then postal code; a legal person goes legal name, then RFC, then postal code.
            GalnoTroType.NATURAL_PERSON -> {
                setupField(binding.firstNameInput, binding.firstNameLayout, R.string.fiscal_documents_screen_firstName_hint, binding.lastNameInput, firstNameWatcher)
                setupField(binding.lastNameInput, binding.lastNameLayout, R.string.fiscal_documents_screen_lastName_hint, binding.rfcInput, lastNameWatcher)
            }
            GalnoTroType.LEGAL_PERSON -> {
                setupField(binding.legalNameInput, binding.legalNameLayout, R.string.fiscal_documents_screen_company_hint, binding.rfcInput, companyNameWatcher)
            }
        }
        setupField(binding.rfcInput, binding.rfcLayout, R.string.fiscal_documents_screen_rfc_hint, binding.postalCodeInput, rfcWatcher)
        setupRfcField(presenter.galnoTroType)
        // The postal code field has no next field, so it is the one input that gets the Done
        // action.
        setupField(binding.postalCodeInput, binding.postalCodeLayout, R.string.fiscal_documents_screen_postal_code_hint, null, postalCodeWatcher)
        // Runs after setupField and appends to the filters already set, so it adds a length cap
        // without removing anything.
        setupPostalCodeField()
        binding.actionButton.setOnClickListener(::onSaveBtnClickListener)
        binding.changeTypeButton.setOnClickListener(::onEditBtnClickListener)
    }

    /**
     * Sets the hint with the required mark on both the layout and the input, and picks the IME
     * action from whether a next field exists.
     */
    private fun setupField(appCompatEditText: AppCompatEditText, textInputLayout: TextInputLayout, stringResId: Int, nextEditText: AppCompatEditText?, textWatcher: TextWatcher) {
        val requiredStringForResId = getString(stringResId).appendRequiredMark()
        textInputLayout.hint = requiredStringForResId
        appCompatEditText.setHintWithFocus(textInputLayout, requiredStringForResId)
        if (nextEditText == null) {
            appCompatEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning true for Done marks the action as handled, so the default Done handling is
            // skipped; any other action returns false and falls through.
            appCompatEditText.setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }
        } else {
            appCompatEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            appCompatEditText.nextFocusDownId = nextEditText.id
        }
        // Watchers are attached only in edit mode, see addTextWatchers
        appCompatEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * Each property write from the presenter is applied to the bound views straight away.
     */
    override fun createViewState(): GalnoTroView = object : GalnoTroView {
        override var isChooseAnotherTypeEnabled: Boolean by ViewStateProperty { isEnabled: Boolean ->
            viewBinding.changeTypeButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }

        // A null action hides the button. Otherwise the label comes from action.type (SAVE gives
        // the save text, EDIT gives the edit text), and the enabled flag is copied over.
        override var primaryAction: PrimaryAction? by ViewStateProperty { action: PrimaryAction? ->
            viewBinding.actionButton.visibility = if (action != null) View.VISIBLE else View.GONE
            if (action != null) {
                val actionButton = viewBinding.actionButton
                actionButton.text = getString(
                    when (action.type) {
                        EditMode.SAVE -> R.string.fiscal_documents_screen_btn_save
                        EditMode.EDIT -> R.string.fiscal_documents_screen_btn_edit
                    }
                )
                viewBinding.actionButton.isEnabled = action.isEnabled
            }
        }

        // An equal state is ignored, so pushing the same FieldsState again does not rewrite the
        // texts or re-add the watchers.
        override var fieldsState: FieldsState by Delegates.lateObservable { _, old, new ->
            if (old != new) {
                applyFieldsState(old, new)
            }
        }

        override var isLoadingShowed: Boolean by ViewStateProperty { isShowed: Boolean ->
            val binding = viewBinding
            // The stub view and the progress indicator are always shown or hidden together.
            binding.stubView.visibility = if (isShowed) View.VISIBLE else View.GONE
            binding.loadingProgress.visibility = if (!isShowed) View.GONE else View.VISIBLE
        }
    }

    /**
     * Writes the values into the inputs or the read-only views for the new mode. Visibility and
     * watchers are touched only when the mode changes. When the previous state is null,
     * fieldsState?.isEditMode is null and differs from both true and false, so the first state
     * always sets visibility.
     */
    private fun applyFieldsState(fieldsState: FieldsState?, fieldsState2: FieldsState) {
        if (fieldsState2.isEditMode) {
            fieldsState2.data.showEditableValues()
        } else {
            fieldsState2.data.showReadOnlyValues()
        }
        if (fieldsState?.isEditMode != fieldsState2.isEditMode) {
            updateFieldsVisibility(fieldsState2.isEditMode, presenter.galnoTroType)
            if (fieldsState2.isEditMode) {
                addTextWatchers(presenter.galnoTroType)
            }
        }
    }

    /**
     * Counter and cap share presenter.postalCodeLength. With 5, for example, typing stops at 5
     * characters and the counter reads 5/5.
     */
    private fun setupPostalCodeField() {
        val binding = viewBinding
        binding.postalCodeLayout.isCounterEnabled = true
        binding.postalCodeLayout.counterMaxLength = presenter.postalCodeLength
        val postalCodeInput = binding.postalCodeInput
        val maxLength = presenter.postalCodeLength
        postalCodeInput.filters = postalCodeInput.filters + InputFilter.LengthFilter(maxLength)
    }

    private fun initToolbar() {
        setHasOptionsMenu(true)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
    }

    /**
     * Picks the fields from the runtime subtype of the data rather than from
     * presenter.galnoTroType. Each setTextIfChanged call is given the watcher that belongs to its
     * field.
     */
    private fun GalnoTro2.showEditableValues() {
        val binding = viewBinding
        when (this) {
            is GalnoTro2.NaturalPerson -> {
                binding.firstNameInput.setTextIfChanged(firstName, firstNameWatcher)
                binding.lastNameInput.setTextIfChanged(lastName, lastNameWatcher)
            }
            is GalnoTro2.LegalPerson -> {
                binding.legalNameInput.setTextIfChanged(legalName, companyNameWatcher)
            }
        }.exhaustive()
        binding.rfcInput.setTextIfChanged(rfc, rfcWatcher)
        binding.postalCodeInput.setTextIfChanged(postalCode, postalCodeWatcher)
    }

    /**
     * Edit mode shows only inputs and read mode shows only title and value pairs. For example,
     * NATURAL_PERSON in edit mode shows the first name, last name, RFC and postal code layouts
     * plus the required-fields note, and hides the legal name layout and every title and value
     * view.
     */
    private fun updateFieldsVisibility(isEditMode: Boolean, galnoTroType: GalnoTroType) {
        val binding = viewBinding
        binding.firstNameLayout.visibility = if (isEditMode && galnoTroType == GalnoTroType.NATURAL_PERSON) View.VISIBLE else View.GONE
        binding.lastNameLayout.visibility = if (isEditMode && galnoTroType == GalnoTroType.NATURAL_PERSON) View.VISIBLE else View.GONE
        binding.legalNameLayout.visibility = if (isEditMode && galnoTroType == GalnoTroType.LEGAL_PERSON) View.VISIBLE else View.GONE
        binding.rfcLayout.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.postalCodeLayout.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.requiredFieldsDescription.visibility = if (isEditMode) View.VISIBLE else View.GONE
        for (view in listOf(binding.firstNameTitle, binding.firstNameValue, binding.lastNameTitle, binding.lastNameValue)) {
            view.visibility = if (!isEditMode && galnoTroType == GalnoTroType.NATURAL_PERSON) View.VISIBLE else View.GONE
        }
        for (view in listOf(binding.legalNameTitle, binding.legalNameValue)) {
            view.visibility = if (!isEditMode && galnoTroType == GalnoTroType.LEGAL_PERSON) View.VISIBLE else View.GONE
        }
        for (view in listOf(binding.rfcTitle, binding.rfcValue, binding.postalCodeTitle, binding.postalCodeValue)) {
            view.visibility = if (!isEditMode) View.VISIBLE else View.GONE
        }
    }

    /**
     * Writes plain text into the read-only value views. No watcher is involved, because these
     * views are not inputs.
     */
    private fun GalnoTro2.showReadOnlyValues() {
        val binding = viewBinding
        when (this) {
            is GalnoTro2.NaturalPerson -> {
                binding.firstNameValue.setText(firstName)
                binding.lastNameValue.setText(lastName)
            }
            is GalnoTro2.LegalPerson -> {
                binding.legalNameValue.setText(legalName)
            }
        }.exhaustive()
        binding.rfcValue.setText(rfc)
        binding.postalCodeValue.setText(postalCode)
    }

    private fun onEditBtnClickListener(view: View) {
        presenter.onChooseAnotherType()
    }

    /**
     * Called by the base class; the instance it returns is what every presenter reference in this
     * class uses.
     */
    override fun createPresenter(savedInstanceState: Bundle?): GalnoTroPresenter {
        val presenterParams = args.presenterParams
        // The presenter is resolved from DI with the screen's presenterParams passed as the
        // argument.
        return direct.instance(arg = presenterParams)
    }

    private fun onSaveBtnClickListener(view: View) {
        presenter.onPrimaryAction()
    }

    /**
     * The toolbar's home arrow, set in initToolbar, leaves the screen through the router. Other
     * items return false so they can be handled elsewhere.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            ciceroneRouter.exit()
            true
        } else {
            false
        }

    /**
     * Serializable screen arguments; presenterParams is the only value carried to the presenter.
     */
    @Serializable
    data class Args(
        val presenterParams: GalnoTroPresenter.Params
    ) : FragmentBinding<GalnoTroFragment>()
}
