/*
 * Builds an offer form at runtime from a list of field descriptions sent by the presenter.
 * submitComponents turns each CreationOfferComponent into a child view controller via
 * createComponent and adds its view to constructorContainer, and every user edit flows back
 * through presenter.onComponentChanged as a copy of that description carrying the new value. The
 * fragment forwards its lifecycle callbacks to the components list and reattaches the components
 * when the view is rebuilt. ComponentError indexes are read as positions in that same list, so its
 * order must match the presenter's. Image and file components reach the activity-result launchers
 * through this fragment and are reached back through the chooseImageComponent and
 * uploadFilesComponent fields.
 */
package ru.syneren.youfix.ui.offer.creation

import address.AddressComponentFragment
import address.AddressComponentPresenter
import address.AddressEntryPoint
import address.UserRole2 as UserRole
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import checkbox.CheckBoxComponent as CheckboxComponent
import app.listing.BaseViewModelFragment
import app.listing.FragmentBinding
import components.componentHost
import mvp.toScreen
import app.cancellation.ConfirmationDialogFragment
import ui.offer.timeperiod.SelectTimePeriodScreen as OfferSummary
import dev.chrisbanes.insetter.applyInsetter
import mineren.createBottomSheet
import app.common.dpToPx
import util.exhaustive
import app.offer.format.PriceInputType as NumberFormatType
import app.offer.format.defaultExecutionPeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on
import app.offer.payment.OfferPaymentComponent
import app.photoupload.GetPhotoDialogFragment
import app.offer.form.ActionListener
import app.offer.form.CheckboxPresenter
import app.offer.form.ExecutionPeriodPresenter
import app.offer.form.PlaceholderPresenter
import app.offer.form.PricePresenter
import app.offer.form.TextInputPresenter
import price.PriceComponent
import app.offer.mode.OfferAction2 as OfferRecommendations
import ru.syneren.youfix.databinding.FragmentCreateOfferBinding
import ru.syneren.youfix.entity.model.address.AddAddressConfigForOfferCreation
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.base.view.utils.addInsetPaddingToScrollViewContent as attachToolbarScroll
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import app.upload.UploadFilesView as ChooseFilesComponent
import app.offer.photos.ChooseImagesView as ChooseImageComponent
import ru.syneren.youfix.ui.offer.onboarding.OfferRecommendationsBottomSheet
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.ui.input.InputType
import app.ui.input.TextInputSettings
import app.ui.input.TextInputView
import app.common.OpenImageDocumentContract
import app.common.OpenMultipleDocumentsContract
import app.common.appendRequiredMark
import app.common.applyBottomInsets
import app.common.optionalHintText
import app.ui.widgets.NotificationListener
import offer.creation.ComponentError
import offer.creation.CreateOfferPresenter
import offer.creation.CreationOfferRouter
import offer.creation.CreationOfferView
import offer.creation.OfferFormMode
import offer.creation.OfferFormState
import ui.mvp.ViewController
import java.io.Serializable as JavaSerializable
import java.text.DecimalFormat
import java.util.UUID

/**
 * The fragment plays three roles. It is the CreationOfferView, and getViewMethods supplies the
 * CreationOfferRouter that the presenter calls. It also holds the launchers for the file and image
 * components, and it listens for the exit confirmation and the photo-source dialogs.
 */
class CreateOfferFragment :
    BaseFragment2<OfferFormState, CreationOfferRouter, CreationOfferView, CreateOfferPresenter, CreateOfferFragment.Args>(),
    CreationOfferView,
    ConfirmationDialogFragment.ConfirmationDialogListener,
    GetPhotoDialogFragment.GetPhotoListener,
    ChooseFilesComponent.FileLaunchers,
    ChooseImageComponent.PhotoLaunchers {

    override fun getLayoutId(): Int =
        R.layout.fragment_create_offer

    /**
     * The toolbar is set before the base initialisation runs. The app bar is then padded by the
     * status bar inset, and the form container and create button take the bottom insets, so
     * neither sits under system bars.
     */
    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        viewBinding.appBarLayout.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(viewBinding.constructorContainer, viewBinding.createOfferButton)
        attachToolbarScroll(
            scrollView = viewBinding.contentScroll,
            content = viewBinding.constructorContainer
        )

        viewBinding.createOfferButton.setOnClickListener(::onConfirmClick)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback uses this fragment as lifecycle owner, so it is removed together with the
        // fragment. While it is registered it consumes every system back press and leaves the
        // decision to close to the presenter.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onCloseRequested()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards creation to the components currently held. While the list is still empty, as
        // before submitComponents has run, this loop does nothing.
        components.forEach(BaseViewModelFragment<*, *, *, *>::onCreate)
    }

    override fun onDestroy() {
        components.forEach(BaseViewModelFragment<*, *, *, *>::onStart)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Components let go of their views before the fragment's binding is released. The list
        // itself is kept, so onViewCreated can attach the same instances again.
        components.forEach(BaseViewModelFragment<*, *, *, *>::onDestroyView)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through the same presenter call as the system back press,
            // so both paths behave alike.
            android.R.id.home -> {
                presenter.onCloseRequested()
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        components.forEach(BaseViewModelFragment<*, *, *, *>::onDestroy)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        components.forEach(BaseViewModelFragment<*, *, *, *>::onResume)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Existing components are attached again to the newly inflated container
        viewBinding.constructorContainer.removeAllViews()
        // firstLoad is false here, because each iterated component is by definition in the list;
        // existing components are reattached rather than loaded fresh.
        components.forEach { component ->
            component.attachView(
                parentView = viewBinding.constructorContainer,
                context = view.context,
                firstLoad = !components.contains(component)
            )
        }
    }

    /**
     * Binds to requireView(), so the binding can only be used between onViewCreated and
     * onDestroyView.
     */
    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentCreateOfferBinding.bind(fragment.requireView())
    }

    /**
     * Holds the image component created most recently. The launcher and photo-dialog callbacks
     * forward to it, and they are dropped while it is null.
     */
    private var chooseImageComponent: ChooseImageComponent? = null

    /**
     * Holds the file component created most recently. filesPickerLauncher forwards picked files to
     * it and ignores results while it is null.
     */
    private var uploadFilesComponent: ChooseFilesComponent? = null

    private val chooseImageComponentFactory: ChooseImageComponent.ChooseImagesViewFactory by instance()

    private val uploadFilesComponentFactory: ChooseFilesComponent.UploadFilesFactory by instance()

    /**
     * Kept in the order the presenter submitted. showErrors and the lifecycle forwarding both
     * depend on that order, because ComponentError.index is a position in this list.
     */
    private var components: List<BaseViewModelFragment<*, *, *, *>> = emptyList()

    override fun getChildViews(): List<ViewController<*, *, *>> = components

    /**
     * Resolved on first use, which must happen on the main thread while the fragment is attached.
     * LazyThreadSafetyMode.NONE does no locking.
     */
    private val horizontalPadding by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().resources.getDimensionPixelOffset(R.dimen.create_offer_screen_horizontal_padding)
    }
    private val textFieldsVerticalPadding by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelOffset(R.dimen.create_offer_text_fields_vertical_padding)
    }

    /**
     * Returns the fragment itself, so this property exposes the CreationOfferView methods below,
     * such as close, showError and showPrice.
     */
    override val router: CreationOfferView get() = this

    /**
     * registerForActivityResult must be called before the fragment is created, which is why every
     * launcher is a property initializer. A null Uri, as when the picker is cancelled, is dropped.
     */
    private val filesPickerLauncher: ActivityResultLauncher<List<String>> =
        registerForActivityResult(OpenMultipleDocumentsContract()) { uri ->
            if (uri != null) uploadFilesComponent?.onFilePicked(uri)
        }

    /**
     * The OpenImageDocumentContract launcher takes no input. A picked image Uri is handed to the
     * current image component.
     */
    private val offerCreatedLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(OpenImageDocumentContract()) { uri ->
            if (uri != null) chooseImageComponent?.onPhotoUriSelected(uri)
        }

    /**
     * The TakePicture contract writes to the Uri given at launch and reports whether it succeeded.
     * The result goes to onPermissionResult, which forwards only true.
     */
    private val documentLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            onPermissionResult(isSuccess)
        }

    /**
     * The RequestPermission contract reports whether the permission was granted. onDocumentResult
     * passes both outcomes on to onCameraPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isSuccess ->
            onDocumentResult(isSuccess)
        }

    private fun onDocumentResult(isSuccess: Boolean) {
        chooseImageComponent?.onCameraPermissionResult(isSuccess)
    }

    private fun onPermissionResult(isSuccess: Boolean) {
        if (isSuccess) chooseImageComponent?.onPickerDismissed()
    }

    override fun getViewMethods(): CreationOfferRouter = object : CreationOfferRouter {
        // Other errors trigger onAction on components that implement ActionListener, and Text
        // errors show the message on TextInputView components. An index outside the list, or a
        // component of another type, is skipped without notice.
        override fun showErrors(errors: List<ComponentError>) {
            errors.forEach { componentError ->
                when (componentError) {
                    is ComponentError.Other -> {
                        val component = components.getOrNull(componentError.index)
                        (component as? ActionListener)?.onAction()
                    }
                    is ComponentError.Text -> {
                        val component = components.getOrNull(componentError.index)
                        (component as? TextInputView)?.showError(componentError.error)
                    }
                }.exhaustive
            }
            // errors must not be empty, because first() throws on an empty list. Scroll target =
            // parent top + view top − 16dp. For example, with parent top 400px, view top 120px and
            // density 2 (32px), the scroll goes to y = 488.
            components.getOrNull(errors.first().index)?.view?.let { firstErrorView ->
                viewBinding.contentScroll.smoothScrollTo(
                    0,
                    (firstErrorView.parent as View).top + firstErrorView.top - requireContext().dpToPx(16)
                )
            }
        }

        override fun onCreateClick() {
            // Shows the sheet with the auth-required text. The trailing lambda dismisses it and
            // then asks the presenter to continue with submission.
            createBottomSheet(
                requireContext(),
                direct.instance(),
                R.string.auth_required_alert_client_description
            ) {
                dismiss()
                presenter.onSubmitClicked()
            }.show()
        }

        override fun onCancelClick() {
            // The tag "confirmationDialogTagExit" must match the branch in onConfirm, or a
            // confirmation would be ignored.
            ConfirmationDialogFragment.newInstance(
                message = getString(R.string.all_data_will_be_lost),
                positiveText = getString(R.string.res_continue)
            ).show(childFragmentManager, "confirmationDialogTagExit")
        }

        // Replaces the whole form. The container is cleared first, so views from the previous list
        // do not stay on screen next to the new ones.
        override fun submitComponents(offerId: UUID, components: List<CreationOfferComponent>) {
            viewBinding.constructorContainer.removeAllViews()
            // The parameter named components shadows the field, so the qualified name is needed to
            // assign the new list. Each new component runs onCreate, then attachView with
            // firstLoad = true, then onResume, so it matches an already resumed fragment. Creating
            // image or file components also updates chooseImageComponent and uploadFilesComponent
            // as a side effect.
            this@CreateOfferFragment.components = components.map { component ->
                createComponent(
                    component = component,
                    offerId = offerId
                ).also { created ->
                    created.onCreate()
                    created.attachView(
                        parentView = viewBinding.constructorContainer,
                        context = requireContext(),
                        firstLoad = true
                    )
                    created.onResume()
                }
            }
        }
    }

    /**
     * The serializer the base class uses to store and restore Args.
     */
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Takes a View parameter only so it can be passed as a function reference to
     * setOnClickListener; the view itself is not used.
     */
    private fun onConfirmClick(view: View?) {
        presenter.onCreateClicked()
    }

    /**
     * Replaces only the left and right padding with the screen's horizontal padding and keeps the
     * view's existing top and bottom padding.
     */
    private fun applyHorizontalPadding(view: View) {
        view.setPadding(
            horizontalPadding,
            view.paddingTop,
            horizontalPadding,
            view.paddingBottom
        )
    }

    /**
     * Wraps CreateOfferParams so the screen can be serialised. Its toScreen() key is also given to
     * the address component as the screen to return to.
     */
    @Serializable
    data class Args(val params: CreateOfferParams) : FragmentBinding<CreateOfferFragment>()

    companion object

    /**
     * Required fields get the required mark appended. Optional ones get the optional hint text,
     * which needs a context, so this may only be called while the fragment is attached.
     */
    private fun buildTitle(isRequired: Boolean, originTitle: String): String {
        return if (isRequired) originTitle.appendRequiredMark() else originTitle.optionalHintText(
            requireContext()
        )
    }

    /**
     * The presenter is taken from Kodein in this fragment's context, with args.params as the
     * factory argument.
     */
    override fun createPresenter(savedInstanceState: Bundle?): CreateOfferPresenter {
        return direct.on(this).instance(arg = args.params)
    }

    override fun createViewState(): OfferFormState {
        // Each property is an observable delegate that pushes the new value straight into the
        // views. The presenter changes the UI by setting these fields, and because the callbacks
        // use viewBinding, they may only be set while the view exists.
        return object : OfferFormState {
            override var mode: OfferFormMode by observable(::onModeChanged)
            /**
             * The progress indicator and stubView switch together: the stub becomes visible
             * exactly when loading is true, and both are hidden when it is false.
             */
            override var isLoadingShowed: Boolean by observable { isShowLoading: Boolean ->
                viewBinding.loadingProgress.isVisible = isShowLoading
                viewBinding.stubView.isGone = !isShowLoading
            }
            override var categoryTitle: String? by observable { newValue: String? ->
                toolbar?.title = newValue
            }
            override var isActionButtonEnabled: Boolean by observable { isEnabled: Boolean ->
                viewBinding.createOfferButton.isEnabled = isEnabled
            }
        }
    }

    /**
     * CLONE and CREATE share the create label, and UPDATE gets the save-changes label. Because the
     * when expression must cover every OfferFormMode, adding a mode fails to compile until it gets
     * a label here.
     */
    private fun onModeChanged(newMode: OfferFormMode) {
        viewBinding.createOfferButton.setText(
            when (newMode) {
                OfferFormMode.CLONE,
                OfferFormMode.CREATE -> R.string.create_offer_create_button
                OfferFormMode.UPDATE -> R.string.create_offer_save_changed_offer_button
            }
        )
    }

    private fun createComponent(
        component: CreationOfferComponent,
        offerId: UUID
    ): BaseViewModelFragment<*, *, *, *> {
        // Each sealed subtype maps to one component factory. offerId is used only by the images
        // component.
        return when (component) {
            is CreationOfferComponent.Address -> createAddressComponent(component)
            is CreationOfferComponent.Checkbox -> createCheckboxComponent(component)
            is CreationOfferComponent.DateRange -> createDateRangeComponent(component)
            is CreationOfferComponent.Files -> createFilesComponent(component)
            is CreationOfferComponent.FloatField -> createFloatFieldComponent(component)
            is CreationOfferComponent.Images -> createImagesComponent(
                offerId = offerId,
                component = component
            )
            is CreationOfferComponent.IntField -> createIntFieldComponent(component)
            is CreationOfferComponent.PaymentType -> createPaymentTypeComponent(component)
            is CreationOfferComponent.Price -> createPriceComponent(component)
            is CreationOfferComponent.Text -> createTextComponent(component)
        }
    }

    /**
     * Blank input is reported as null, so text such as "   " clears the value instead of storing
     * spaces. The counter appears only when the field has a maximum length.
     */
    private fun createTextComponent(component: CreationOfferComponent.Text): TextInputView {
        return TextInputView(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
                // Text fields are the only components that also get top padding, from
                // create_offer_text_fields_vertical_padding. The view is added before it is
                // padded, and the order in which views are added is their order on screen.
                view.setPadding(
                    horizontalPadding,
                    textFieldsVerticalPadding,
                    horizontalPadding,
                    view.paddingBottom
                )
            },
            presenter = TextInputPresenter(
                deps = direct.instance(),
                initialText = component.value,
                onChangeCallback = { text ->
                    presenter.onComponentChanged(
                        component.copy(
                            value = text.ifBlank { null }
                        )
                    )
                }
            ),
            settings = TextInputSettings(
                hint = buildTitle(component.isRequired, component.title),
                inputType = InputType.TEXT,
                withCounter = component.hasMaxLength(),
                maxLength = component.maxLength,
                minLenght = component.minLength
            )
        )
    }

    /**
     * The price controller reports each new price as a copy of the Price description.
     */
    private fun createPriceComponent(component: CreationOfferComponent.Price): PriceComponent {
        val addView = componentHost { view ->
            viewBinding.constructorContainer.addView(view)
            applyHorizontalPadding(view)
        }
        val controller = PricePresenter(
            deps = direct.instance(),
            initialPrice = component.value,
            onChangeCallback = { price ->
                presenter.onComponentChanged(
                    component.copy(value = price)
                )
            }
        )
        // The DecimalFormat is taken from Kodein with the PRICE_INTEGER_EDITING tag, so the price
        // field uses that number format for editing.
        val priceFormat: DecimalFormat = direct.instance(tag = NumberFormatType.PRICE_INTEGER_EDITING)
        return PriceComponent(
            deps = addView,
            presenter = controller,
            priceFormat = priceFormat,
            title = buildTitle(component.isRequired, component.title)
        )
    }

    /**
     * Non-numeric input or a number outside Int range becomes null through toIntOrNull; for
     * example, "12a" reports null. maxLength is the digit count of maxValue, so a maxValue of 9999
     * allows 4 characters.
     */
    private fun createIntFieldComponent(component: CreationOfferComponent.IntField): TextInputView {
        return TextInputView(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
                applyHorizontalPadding(view)
            },
            presenter = TextInputPresenter(
                deps = direct.instance(),
                initialText = component.value?.toString(),
                onChangeCallback = { text ->
                    presenter.onComponentChanged(
                        component.copy(
                            value = text.toIntOrNull()
                        )
                    )
                }
            ),
            settings = TextInputSettings(
                hint = buildTitle(component.isRequired, component.title),
                inputType = InputType.INT,
                withCounter = false,
                maxLength = component.maxValue.toString().length,
                minLenght = 0
            )
        )
    }

    /**
     * toFloatOrNull turns text that cannot be parsed into null. The length limit is the length of
     * maxValue's string form, so every character in that string counts toward it.
     */
    private fun createFloatFieldComponent(component: CreationOfferComponent.FloatField): TextInputView {
        return TextInputView(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
                applyHorizontalPadding(view)
            },
            presenter = TextInputPresenter(
                deps = direct.instance(),
                initialText = component.value?.toString(),
                onChangeCallback = { text ->
                    presenter.onComponentChanged(
                        component.copy(
                            value = text.toFloatOrNull()
                        )
                    )
                }
            ),
            settings = TextInputSettings(
                hint = buildTitle(component.isRequired, component.title),
                inputType = InputType.FLOAT,
                withCounter = false,
                maxLength = component.maxValue.toString().length,
                minLenght = 0
            )
        )
    }

    /**
     * This view is added without padding. The checkbox receives horizontalPadding as a parameter
     * and applies it itself.
     */
    private fun createCheckboxComponent(component: CreationOfferComponent.Checkbox): CheckboxComponent {
        return CheckboxComponent(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            presenter = CheckboxPresenter(
                deps = direct.instance(),
                isCheckedInitial = component.value,
                onChangeCallback = { isChecked ->
                    presenter.onComponentChanged(
                        component.copy(value = isChecked)
                    )
                }
            ),
            name = buildTitle(component.isRequired, component.title),
            horizontalPadding = horizontalPadding
        )
    }

    /**
     * A missing period is replaced with defaultExecutionPeriod, so the presenter always starts
     * from a concrete period. The result holder comes from Kodein, and ciceroneRouter is passed so
     * the component can navigate.
     */
    private fun createDateRangeComponent(component: CreationOfferComponent.DateRange): OfferSummary {
        return OfferSummary(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            presenter = ExecutionPeriodPresenter(
                deps = direct.instance(),
                initPeriod = component.period ?: defaultExecutionPeriod,
                selectedTimePeriodResultHolder = direct.instance(),
                onChangeCallback = { period ->
                    presenter.onComponentChanged(component.copy(period = period))
                }
            ),
            title = buildTitle(component.isRequired, component.title),
            horizontalPadding = horizontalPadding,
            ciceroneRouter = ciceroneRouter
        )
    }

    /**
     * launcherHolder = this gives the component filesPickerLauncher through
     * getFilesPickerLauncher. The created instance is stored so that picker results can be routed
     * back to it. Padding is passed as a dimension resource, not as pixels.
     */
    private fun createFilesComponent(component: CreationOfferComponent.Files): ChooseFilesComponent {
        return uploadFilesComponentFactory.create(
            addView = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            launcherHolder = this,
            initialFiles = component.files,
            horizontalPaddingRes = R.dimen.create_offer_screen_horizontal_padding,
            title = buildTitle(component.isRequired, component.title),
            maxFileSize = component.maxFileSizeInBytes,
            minCount = component.minCount,
            maxCount = component.maxCount,
            onFilesChanged = { offerFiles ->
                presenter.onComponentChanged(
                    component.copy(files = offerFiles)
                )
            }
        ).also { component ->
            uploadFilesComponent = component
        }
    }

    private fun createImagesComponent(
        offerId: UUID,
        component: CreationOfferComponent.Images
    ): ChooseImageComponent {
        // The arguments are positional, so their order must match the factory's parameter order:
        // the largest count comes before the smallest.
        return chooseImageComponentFactory.create(
            componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            buildTitle(component.isRequired, component.title),
            offerId,
            component.maxCount,
            component.minCount,
            component.images,
            { images ->
                presenter.onComponentChanged(
                    component.copy(images = images)
                )
            },
            R.dimen.create_offer_screen_horizontal_padding,
            this
        ).also { component ->
            chooseImageComponent = component
        }
    }

    private fun createPaymentTypeComponent(component: CreationOfferComponent.PaymentType): OfferPaymentComponent {
        // The PlaceholderPresenter is given no change callback, so this component never calls
        // onComponentChanged. Its title is used as is, without the required or optional marking
        // from buildTitle.
        return OfferPaymentComponent(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            presenter = PlaceholderPresenter(direct.instance()),
            title = component.title,
            horizontalPadding = horizontalPadding
        )
    }

    private fun createAddressComponent(component: CreationOfferComponent.Address): AddressComponentFragment {
        // The address flow starts in edit mode, as a client starting from task creation. Its
        // return screen is built from this screen's key, and clicks on the add-address action go
        // to presenter.logAddAddressClick.
        return AddressComponentFragment(
            deps = componentHost { view ->
                viewBinding.constructorContainer.addView(view)
            },
            ciceroneRouter = ciceroneRouter,
            horizontalOffset = horizontalPadding,
            imageLoader = direct.instance(),
            addressRequestedScreen = AddressRequestedScreen(args.toScreen().screenKey),
            addAddressCase = AddAddressCase(UserRole.CLIENT, AddressEntryPoint.TASK_CREATION),
            params = AddressComponentPresenter.Params(
                address = component.value,
                title = buildTitle(component.isRequired, component.title),
                isEditModeInitialValue = true,
                onChangeCallback = { address ->
                    presenter.onComponentChanged(component.copy(value = address))
                },
                onAddAddressClick = presenter::logAddAddressClick,
                addAddressConfig = AddAddressConfigForOfferCreation
            )
        )
    }

    /**
     * Hides the keyboard and then pops two entries off the router stack: this screen and the one
     * below it.
     */
    override fun showLoading() {
        hideKeyboard()
        repeat(2) { ciceroneRouter.exit() }
    }

    /**
     * Only the exit dialog's tag is handled, which leaves this screen. Other tags and the value
     * passed in are ignored.
     */
    override fun onConfirm(dialog: AppCompatDialogFragment, value: JavaSerializable?) {
        when (dialog.tag) {
            "confirmationDialogTagExit" -> {
                ciceroneRouter.exit()
            }
        }
    }

    /**
     * newRootChain replaces the whole back stack with the client task list. The success
     * notification appears only if the activity implements NotificationListener. The
     * recommendations sheet uses the activity's fragment manager, which outlives this screen once
     * the root chain is replaced.
     */
    override fun showDatePicker(jobSales: OfferRecommendations?) {
        hideKeyboard()
        (activity as? NotificationListener)?.showDefaultNotification(R.string.task_successfully_created)
        ciceroneRouter.newRootChain(
            UserMenuArgs.ClientTasks(MyTasksClientFragment.Args()).toScreen()
        )
        if (jobSales != null) {
            val bottomSheet = OfferRecommendationsBottomSheet()
            bottomSheet.saveArgs(OfferRecommendationsBottomSheet.Args(jobSales))
            bottomSheet.show(requireActivity().supportFragmentManager, null)
        }
    }

    /**
     * Leaves just this screen, after hiding the keyboard so it does not remain over the previous
     * screen.
     */
    override fun close() {
        hideKeyboard()
        ciceroneRouter.exit()
    }

    /**
     * Pushes the auth screen on top of this one, so the form is still there when the user comes
     * back.
     */
    override fun showError() {
        hideKeyboard()
        ciceroneRouter.navigateTo(AuthFragment.Args().toScreen())
    }

    /**
     * The Float sum is widened to Double for TopUpFragment.Args; for example, 12.5f becomes 12.5.
     */
    override fun showPrice(tasksCount: Int, sum: Float, additionalMessage: String) {
        ciceroneRouter.navigateTo(TopUpFragment.Args(tasksCount, sum.toDouble(), additionalMessage).toScreen())
    }

    /**
     * Forwards the dialog to the current image component. Without one, the choice is ignored.
     */
    override fun onCameraSelected(dialog: Dialog) {
        chooseImageComponent?.onCameraSelected(dialog)
    }

    override fun onGallerySelected(dialog: Dialog) {
        chooseImageComponent?.onGallerySelected(dialog)
    }

    /**
     * Returns the multiple-documents launcher, whose results go to uploadFilesComponent.
     */
    override fun getFilesPickerLauncher(): ActivityResultLauncher<List<String>> {
        return filesPickerLauncher
    }

    /**
     * Returns the TakePicture launcher, whose success result reaches
     * chooseImageComponent.onPickerDismissed.
     */
    override fun takePhoto(): ActivityResultLauncher<Uri> {
        return documentLauncher
    }

    /**
     * Returns the RequestPermission launcher, whose result reaches
     * chooseImageComponent.onCameraPermissionResult.
     */
    override fun requestCameraPermission(): ActivityResultLauncher<String> {
        return permissionLauncher
    }

    /**
     * Returns the image document launcher, whose picked Uri reaches
     * chooseImageComponent.onPhotoUriSelected.
     */
    override fun pickFromGallery(): ActivityResultLauncher<Unit> {
        return offerCreatedLauncher
    }
}
