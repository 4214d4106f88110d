/*
 * Drives an address-entry form: it keeps form state in AddressFormModel, asks the view for UI
 * changes through getViewMethods (every view call is skipped when it returns null), and moves
 * between steps through the router. Results from other screens arrive through dependency result
 * holders, which are taken on resume or confirm; a map result starts a postcode lookup, and the
 * trimmed match is shown as a manual form. Saving checks required fields in configured order,
 * resolves coordinates, builds a FullAddress, stores it only for authorized users and hands it to
 * onAddressReady. The companion builds the initial address and the ordered field states the form
 * starts from.
 */
package address2

import address.AddressEntryPoint
import address.AddressSelectionMode
import address.AddressSelectionResult
import app.analytics.AddAddressEvent
import app.analytics.ScreenName
import app.common2.Logger2
import app.user.auth.isUserAuthorized
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.address.AddAddressConfigForOfferCreation
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.entity.model.address.getDisabledFields
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter.AddressFieldsParams
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

class AddressFieldsPresentationDelegate(
  private val dependencies: AddressFieldPresenterDependencies,
  private val params: AddressFieldsPresenter.AddressFieldsParams,
  private val logger: Logger2,
  private val coroutineScope: CoroutineScope,
  private val viewStateProxy: AddressFormModel,
  private val router: AddressStepView,
  private val getViewMethods: () -> AddressFieldsView?,
  private val onAddressReady: (AddressFieldsPresentationDelegate, Address) -> Unit,
  private val addAddressCase: AddAddressCase,
) {

  /**
   * Publishes the address as the selection result with no deleted ids, filling the holder before
   * the step is reported complete.
   */
  fun finishWithAddress(address: Address) {
    dependencies.addressResultHolder.put(AddressSelectionResult.AddressSelectionData(createdOrSelectedAddress = address, deletedAddressesIds = emptyList()))
    router.onStepCompleted()
  }

  /**
   * Both holders are read with take(), so each result is applied once; a step-by-step result
   * replaces the whole autocomplete address.
   */
  fun onScreenResumed() {
    handleAddressOnMapResult()
    dependencies.addressStepByStepResultHolder.take()?.let {
      viewStateProxy.autocompleteAddress = it
    }
  }

  fun onBackClick() {
    router.onCancel()
  }

  /**
   * Besides tracking the screen, this re-checks for a pending map result and does nothing when
   * none is waiting.
   */
  fun onConfirmAddress() {
    dependencies.analytics.track(ScreenName.SAVE_ADDRESS)
    handleAddressOnMapResult()
  }

  /**
   * A field that canFillField allows opens the step-by-step editor at that field; any other field
   * only brings up the keyboard.
   */
  fun onFieldClick(field: AddAddressField) {
    if (canFillField(field)) openStepByStep(field)
    else getViewMethods()?.showKeyboard()
  }

  /**
   * Walks the four fields in configured order and opens the editor at the first null value; when
   * all are filled nothing opens.
   */
  fun openFirstMissingField() {
    getSortedFieldsWithValues(viewStateProxy.autocompleteAddress)
      .find { it.value == null }
      ?.let { missingField ->
        openStepByStep(missingField.field)
      }
  }

  fun onSaveClick(isExecutorAddress: Boolean) {
    dependencies.analytics.track(
      AddAddressEvent.OnSaveAddressClick(
        inputType = inputTypeName(addAddressCase.inputType),
        referrerScreen = referrerScreenName(addAddressCase.referrerScreen),
      ),
    )
    // The progress flag is set inside the coroutine and cleared in finally, so it drops on
    // success, on failed validation and on error; cancellation is rethrown rather than handled as
    // a save error.
    coroutineScope.launch {
      viewStateProxy.isRequestInProgress = true
      try {
        val address = viewStateProxy.autocompleteAddress
        // When a required field is empty, hasMissingRequiredFields has already shown the errors,
        // so the save is simply skipped.
        if (!hasMissingRequiredFields(address)) {
          saveAddress(address, isExecutorAddress)
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        handleSaveError(e)
      } finally {
        viewStateProxy.isRequestInProgress = false
      }
    }
  }

  private fun handleAddressOnMapResult() {
    // Nothing happens without a pending map result; a result without an address just reveals the
    // fields for manual input.
    val addressOnMapResult = dependencies.addressOnMapResultHolder.take() ?: return
    val address = addressOnMapResult.address ?: run {
      getViewMethods()?.showFields()
      return
    }
    coroutineScope.launch {
      try {
        viewStateProxy.isRequestInProgress = true
        // The lookup uses the postcode alone, so several addresses can come back.
        val handledAddress = dependencies.getAutocompleteAddressesUseCase.load(AutocompleteAddress(postcode = address.postcode))
          .let {
            // Zero matches leave empty fields, one match is used as is, and with several the first
            // is kept but its colony cleared; normalizeAddress then keeps only postcode, state and
            // area, dropping details and description.
            when (it.count()) {
              0 -> null
              1 -> it.first()
              else -> it.first().copy(colony = null)
            }
          }
        if (handledAddress == null) {
          getViewMethods()?.showFields()
        } else {
          showManualAddress(handledAddress.normalizeAddress())
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        logger.error(e)
        getViewMethods()?.showFields()
      } finally {
        viewStateProxy.isRequestInProgress = false
      }
    }
  }

  private fun openStepByStep(field: AddAddressField) {
    // Only enabled fields go to the editor, and optional fields are allowed there only when
    // DETAILS is listed in the config's required fields.
    getViewMethods()?.hideFields()
    router.openStepByStep(
      params = StepByStepInputParams(
        address = viewStateProxy.autocompleteAddress,
        fields = viewStateProxy.fieldStates.filter { it.isEnabled }.map { it.field }.toSet(),
        currentActiveField = field,
        config = params.config,
        isAllowedToFilledOptionalFields = params.config.requiredFields.contains(AddAddressField.DETAILS),
      ),
      addAddressCase = addAddressCase,
    )
  }

  private suspend fun saveAddress(address: AutocompleteAddress, isExecutorAddress: Boolean) {
    // Without a coordinate the save stops after hiding errors, and onAddressReady is not called.
    val coordinate = dependencies.getCoordinateByAutocompleteAddressUseCase.load(address) ?: run {
      getViewMethods()?.hideErrors()
      return
    }
    val addressResult = with(address) {
      FullAddress(
        id = null,
        state = state,
        postcode = postcode,
        area = area,
        colony = colony,
        details = details,
        latitude = coordinate.latitude,
        longitude = coordinate.longitude,
        description = description,
      )
    }
    // Unauthorized users get the built address with a null id and no use case call; authorized
    // users have it stored through the executor or the regular use case, chosen by the flag.
    val cachedAddressResult = when {
      !dependencies.authDao.isUserAuthorized() -> addressResult
      isExecutorAddress -> dependencies.addAndCacheExecutorAddressUseCase.load(addressResult)
      else -> dependencies.addAndCacheAddressUseCase.load(addressResult)
    }
    onAddressReady(this, cachedAddressResult)
  }

  /**
   * A required field is fillable when every required field before it has a value. An optional
   * field is blocked only when the field before it is a required, empty DETAILS and some earlier
   * required field is empty too. With order STATE, AREA, DETAILS, COLONY and STATE and DETAILS
   * empty, COLONY is blocked; filling STATE opens it.
   */
  private fun canFillField(field: AddAddressField): Boolean {
    val fieldWithValue = getSortedFieldsWithValues(viewStateProxy.autocompleteAddress)
    val fieldIndex = fieldWithValue.indexOfFirst { it.field == field }

    return when {
      isFieldRequired(field) -> fieldWithValue.areRequiredFieldsBefore(fieldIndex)
      // An optional field is blocked only by an empty required DETAILS field right before it
      else -> {
        val detailsBeforeColony = fieldIndex - 1
        fieldWithValue.getOrNull(detailsBeforeColony)
          .let { details ->
            !(
              details?.field == AddAddressField.DETAILS &&
                isFieldRequired(AddAddressField.DETAILS) &&
                details.value == null &&
                !fieldWithValue.areRequiredFieldsBefore(detailsBeforeColony)
              )
          }
      }
    }
  }

  /**
   * The range ends before fieldIndex, so index 0 checks an empty list and yields true.
   */
  private fun List<FieldWithValue>.areRequiredFieldsBefore(fieldIndex: Int) =
    subList(0, fieldIndex).all { field ->
      if (isFieldRequired(field.field)) {
        field.value != null
      } else {
        true
      }
    }

  /**
   * With no required field the address passes at once. Otherwise the first empty required field in
   * configured order highlights itself and every later entry of requiredFields: with [STATE, AREA,
   * DETAILS] and AREA empty, AREA and DETAILS are marked.
   */
  private fun hasMissingRequiredFields(address: AutocompleteAddress): Boolean {
    val fieldWithValue = getSortedFieldsWithValues(address)
    val requiredFieldsInHierarchy = params.config.requiredFields
    if (fieldWithValue.all { !isFieldRequired(it.field) }) return false
    fieldWithValue.forEach {
      val valueOrNull = it.value
      if (isFieldRequired(it.field) && valueOrNull == null) {
        val requiredFieldsToHighlight = requiredFieldsInHierarchy.subList(
          fromIndex = requiredFieldsInHierarchy.indexOf(it.field),
          toIndex = requiredFieldsInHierarchy.count(),
        )
        getViewMethods()?.showFieldErrors(requiredFieldsToHighlight)
        return true
      }
    }
    return false
  }

  private fun isFieldRequired(field: AddAddressField) = params.config[field].isRequired

  /**
   * The when has no else branch, so these four entries are every field; sorting by the config
   * order lets callers compare fields by position.
   */
  private fun getSortedFieldsWithValues(address: AutocompleteAddress) = AddAddressField.values()
    .map { field ->
      FieldWithValue(
        field = field,
        value = when (field) {
          AddAddressField.STATE -> address.state
          AddAddressField.AREA -> address.area
          AddAddressField.COLONY -> address.colony
          AddAddressField.DETAILS -> address.details
        },
      )
    }
    .sortedBy { params.config[it.field].order }

  /**
   * Keeps only the filled prefix of state, area and colony: the first null level drops itself and
   * everything after it, and a null state empties the whole address, postcode included.
   */
  private fun AutocompleteAddress.normalizeAddress(): AutocompleteAddress = when {
    this.state == null -> AutocompleteAddress()
    this.area == null -> AutocompleteAddress(postcode = this.postcode, state = this.state)
    this.colony == null -> AutocompleteAddress(postcode = this.postcode, state = this.state, area = this.area)
    else -> this
  }

  private fun showManualAddress(address: AutocompleteAddress) {
    // Flow, address and field states are set together, so the enabled fields are recomputed for
    // the new address.
    viewStateProxy.flow = AddAddressFlow.Manual
    viewStateProxy.autocompleteAddress = address
    viewStateProxy.fieldStates = buildFieldStates(address = address, params = params)
  }

  private fun handleSaveError(e: Exception) {
    // Only offer-creation configs recover; others rethrow out of the save coroutine after the
    // progress flag is cleared. A known postcode completes the step with an IndexAddress holding
    // just that postcode.
    if (params.config !is AddAddressConfigForOfferCreation) throw e
    logger.error(e)
    val postcode = viewStateProxy.autocompleteAddress.postcode
    when {
      postcode != null -> {
        dependencies.addressResultHolder.put(
          AddressSelectionResult.AddressSelectionData(createdOrSelectedAddress = IndexAddress(postcode), deletedAddressesIds = emptyList()),
        )
        router.onStepCompleted()
      }
      else -> getViewMethods()?.showProgress()
    }
  }

  /**
   * A null mode, or any mode besides MAP and INDEX, is reported as UNDEFINED.
   */
  private fun inputTypeName(inputType: AddressSelectionMode?) = when (inputType) {
    AddressSelectionMode.MAP -> "map"
    AddressSelectionMode.INDEX -> "index"
    else -> "UNDEFINED"
  }

  /**
   * Covers every entry point without an else branch; EXECUTOR_DOCS_UPLOAD is reported as
   * registration.
   */
  private fun referrerScreenName(referrerScreen: AddressEntryPoint) = when (referrerScreen) {
    AddressEntryPoint.PROFILE -> "profile"
    AddressEntryPoint.TASK_SEARCH -> "task_search"
    AddressEntryPoint.PORTFOLIO -> "portfolio"
    AddressEntryPoint.EXECUTOR_DOCS_UPLOAD -> "registration"
    AddressEntryPoint.TASK_CREATION -> "task"
  }

  private data class FieldWithValue(val field: AddAddressField, val value: String?)

  /**
   * Holds the shared dependencies and params, while create takes the pieces that belong to one
   * screen.
   */
  class Factory internal constructor(
    private val dependencies: AddressFieldPresenterDependencies,
    private val params: AddressFieldsParams,
  ) {

    fun create(
      logger: Logger2,
      coroutineScope: CoroutineScope,
      viewStateProxy: AddressFormModel,
      router: AddressStepView,
      getViewMethods: () -> AddressFieldsView?,
      onAddressReady: (AddressFieldsPresentationDelegate, Address) -> Unit,
      addAddressCase: AddAddressCase,
    ) = AddressFieldsPresentationDelegate(
      dependencies = dependencies,
      params = params,
      logger = logger,
      coroutineScope = coroutineScope,
      viewStateProxy = viewStateProxy,
      router = router,
      getViewMethods = getViewMethods,
      onAddressReady = onAddressReady,
      addAddressCase = addAddressCase,
    )
  }

  companion object {

    /**
     * Only an Auto flow supplies a starting address; it is trimmed by the same hierarchy rule as
     * normalizeAddress.
     */
    fun buildInitialAddress(params: AddressFieldsParams): AutocompleteAddress {
      val initialAddress = (params.type as? AddAddressFlow.Auto)?.address ?: AutocompleteAddress()
      return when {
        initialAddress.state == null -> AutocompleteAddress()
        initialAddress.area == null -> AutocompleteAddress(postcode = initialAddress.postcode, state = initialAddress.state)
        initialAddress.colony == null -> AutocompleteAddress(
          postcode = initialAddress.postcode,
          state = initialAddress.state,
          area = initialAddress.area,
        )
        else -> initialAddress
      }
    }

    /**
     * Every field gets a state, enabled unless getDisabledFields lists it for this flow and
     * address; toSet keeps the sorted order when iterated.
     */
    internal fun buildFieldStates(
      address: AutocompleteAddress,
      params: AddressFieldsParams,
    ): Set<AddressFieldState> {
      return params.config.getDisabledFields(flow = params.type, address = address)
        .let { disabledFields ->
          AddAddressField.values().map { AddressFieldState(field = it, isRequired = params.config[it].isRequired, isEnabled = it !in disabledFields) }
        }
        .sortedWith(FieldOrderComparator(params))
        .toSet()
    }

    /**
     * Orders field states by the config's order value alone.
     */
    private class FieldOrderComparator(private val params: AddressFieldsParams) : Comparator<AddressFieldState> {
      override fun compare(o1: AddressFieldState, o2: AddressFieldState): Int = compareValues(
        params.config[o1.field].order,
        params.config[o2.field].order,
      )
    }
  }
}
