/*
 * Drives a wizard that collects an address one step at a time, with live suggestions for some
 * fields and one grouped form for the rest. buildSteps turns the configured fields into an ordered
 * map of step keys to step states, kept in _steps, while steps holds the step shown to the view
 * with its number and the total count. User events edit _steps and republish steps. Autocomplete
 * steps launch coroutine lookups through the use case, and the results come back as suggestions.
 * Past the last step the assembled address goes to a result holder and the router submits; a
 * postcode alone can instead be returned as an index address.
 */
package addressinput

import address.AddressSelectionResult
import address.AutocompleteAddressResult
import address.usecase.GetAutocompleteAddressesUseCase
import app.analytics.AddAddressEvent
import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.base.NetworkErrorPredicates
import app.ui.base.BasePresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.AddAddressConfigForOfferCreation
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

/**
 * Edits that must survive navigation are written into _steps; what the view sees is republished
 * through steps, so a handler usually updates both.
 */
class AddressCreationStepsPresenter(
    deps: BasePresenter.Dependencies,
    private val params: StepByStepInputParams,
    private val autocompleteAddressResultHolder: AutocompleteAddressResult,
    private val getAutocompleteAddressesUseCase: GetAutocompleteAddressesUseCase,
    private val analytics: EventConsumer,
    private val addressResultHolder: AddressSelectionResult
) : BasePresenter<AddressInputStateHolder, Clearable, AddressInputListener>(
    deps
) {

    /**
     * Last suggestion list built by updateResults; it is emptied whenever the autocomplete query
     * changes.
     */
    private var suggestions: List<QueryResult> = emptyList()

    /**
     * The running colony load or debounced search; it is cancelled before a new one starts, so
     * only the latest query can publish results.
     */
    private var searchJob: Job? = null

    companion object Companion

    /**
     * When there is at least one autocomplete field, step indexes equal map positions:
     * autocomplete fields get 0, 1, 2 in the given order and the grouped step comes last. For
     * example, STATE, AREA and COLONY with autocomplete plus DETAILS without give 0, 1, 2 and a
     * grouped step at 3. Other methods look steps up by index and use it as a list position, so
     * the LinkedHashMap insertion order matters.
     */
    private fun buildSteps(
        fields: List<AddAddressField>,
        config: AddAddressConfig,
        address: AutocompleteAddress,
        currentActiveField: AddAddressField
    ): Map<AddressInputStep, AddressInputState> {
        val stepToStateMap = LinkedHashMap<AddressInputStep, AddressInputState>()

        // index of the last autocomplete step, stays 0 when there is none
        var lastIndex = 0

        // dedicated step for each autocomplete field
        fields
            .filter { config.get(it).withAutocomplete }
            .forEachIndexed { index, field ->
                val fieldConfig = config.get(field)
                val step = AddressInputStep.SingleFieldStep(
                    containsRequiredFields = fieldConfig.isRequired,
                    withAutoComplete = fieldConfig.withAutocomplete,
                    field = field,
                    index = index
                )

                // The starting value serves as both the confirmed value and the initial query, so
                // a prefilled field already counts as chosen.
                val fieldValue = getAddressFieldValue(field, address)
                val initialState = QueryState(fieldValue, emptyList(), QueryStatus.AWAIT_USER_INPUT)

                stepToStateMap[step] = AddressInputState.AutocompleteState(
                    fieldValue = fieldValue, // starting field value
                    isErrorShown = false,
                    queryState = initialState,
                    step = step
                )
                lastIndex = index
            }

        // one step for other fields
        val otherFields = fields.filter { !config.get(it).withAutocomplete }
        // With no non-autocomplete fields, no grouped step is added.
        if (otherFields.isEmpty()) {
            return stepToStateMap
        }

        // The grouped step counts as required if any one of its fields is required, so advanceStep
        // validates it.
        val rawFieldsStep = AddressInputStep.MultiFieldStep(
            containsRequiredFields = otherFields.any { field ->
                config.get(field).isRequired
            },
            fields = otherFields,
            index = lastIndex + 1
        )

        val values = otherFields.associateWith { field ->
            RawFieldValue(
                value = getAddressFieldValue(field, address),
                isRequired = config.get(field).isRequired,
                isErrorShown = false
            )
        }
        // Focus must be on a field of this step; when the requested active field belongs to an
        // autocomplete step, focus falls back to the first grouped field.
        val activeField = if (otherFields.contains(currentActiveField)) {
            currentActiveField
        } else {
            otherFields.first()
        }
        stepToStateMap[rawFieldsStep] = AddressInputState.RawFieldsState(
            values = values,
            activeField = activeField,
            step = rawFieldsStep
        )

        return stepToStateMap
    }

    /**
     * The when has no else branch, so as an expression it must cover every AddAddressField value.
     */
    private fun getAddressFieldValue(field: AddAddressField, address: AutocompleteAddress): String? =
        when (field) {
            AddAddressField.STATE -> address.state
            AddAddressField.AREA -> address.area
            AddAddressField.COLONY -> address.colony
            AddAddressField.DETAILS -> address.details
        }

    /**
     * Starts from the passed-in postcode. It can later come from a chosen colony suggestion, and
     * it is reset when going back to the colony step.
     */
    private var postCode by store(initial = params.address.postcode)
    /**
     * Reads the passed-in address, not postCode, so it stays true after a suggestion fills
     * postCode; this is what allows that postcode to be replaced or reset later.
     */
    private val hasNoPostCode get() = params.address.postcode == null

    /**
     * If optional fields aren't allowed, only required fields get steps. toMutableMap keeps the
     * insertion order that the index lookups rely on.
     */
    private val _steps by store(initial =
        buildSteps(
            fields = if (params.isAllowedToFilledOptionalFields) {
                params.fields.toList()
            } else {
                params.config.requiredFields
            },
            config = params.config,
            address = params.address,
            currentActiveField = params.currentActiveField
        ).toMutableMap()
    )

    /**
     * Bound to the holder's steps property. It starts on the step that contains
     * params.currentActiveField.
     */
    private var steps: Steps by store(
            { holder: AddressInputStateHolder -> holder::steps },
            run {
                // first throws NoSuchElementException if no step holds the requested active field,
                // for example an optional field that was excluded.
                val (_, state) = _steps.entries.first { (step, _) ->
                    when (step) {
                        is AddressInputStep.SingleFieldStep -> step.field == params.currentActiveField
                        is AddressInputStep.MultiFieldStep -> step.fields.contains(params.currentActiveField)
                    }
                }
                // currentStepNumber is 1-based: starting on the map's third entry gives 3.
                Steps(
                    totalCount = _steps.size,
                    currentStepNumber = _steps.keys.indexOfFirst { it == state.step } + 1,
                    currentStep = state
                )
            }
        )

    /**
     * Records the screen and reloads the colony list if the colony step is showing.
     */
    override fun onPaused() {
        analytics.track(ScreenName.ADD_ADDRESS_MASTER_SCREEN)
        queryColoniesIfNeeded(steps.currentStep)
    }

    /**
     * Handles typing in an autocomplete step and does nothing while the grouped form is shown.
     */
    fun onAutocompleteQueryChanged(query: String?) {
        val currentState = steps.currentStep.clearErrors() as? AddressInputState.AutocompleteState
            ?: return

        // Old suggestions and any pending search are dropped first, so stale results can't arrive
        // after the text has changed.
        suggestions = emptyList()
        searchJob?.cancel()

        when {
            // A blank query counts as null here. If it equals the stored query, for instance text
            // set by onStepAddressProposedClick, only the cleared errors are republished and later
            // steps keep their values.
            query.takeIf { !it.isNullOrBlank() } == currentState.queryState.query -> {
                // query isn't changed
                steps = steps.copy(currentStep = currentState)
            }
            else -> {
                // Any change of text drops the confirmed value, so a required step must be chosen
                // again before advanceStep lets it pass. The query is stored as typed, not
                // normalized.
                val newState = currentState.copy(
                    fieldValue = null,
                    queryState = currentState.queryState.copy(query = query)
                )
                _steps[currentState.step] = newState
                resetStepsAfter(currentState.step, _steps)
                processStep(newState, _steps)
            }
        }
    }

    /** Clears the entered values of the given step and of every step after it. */
    private fun resetStepsAfter(
        step: AddressInputStep,
        steps: MutableMap<AddressInputStep, AddressInputState>
    ) {
        // step.index is used as a position in the key list, and the range includes the step
        // itself. Example: with keys STATE, AREA, COLONY and the grouped step, a change at STATE
        // clears all four values, while a change at index 3 returns early.
        val keys = steps.keys.toList()
        if (step.index >= keys.lastIndex) {
            return
        }
        for (i in step.index..keys.lastIndex) {
            val key = keys[i]
            // Only values are cleared; queries and statuses stay.
            steps[key] = when (val state = steps.getValue(key)) {
                is AddressInputState.AutocompleteState -> state.copy(fieldValue = null)
                is AddressInputState.RawFieldsState -> state.copy(
                    values = state.values.mapValues { (_, value) -> value.copy(value = null) }
                )
            }
        }
    }

    /**
     * Picks one of three paths: load every colony when the colony query is null, run a debounced
     * search once the text reaches the field's threshold, or show an idle state.
     */
    private fun processStep(
        state: AddressInputState.AutocompleteState,
        steps: Map<AddressInputStep, AddressInputState>,
    ) {
        when {
            state.queryState.query == null && state.step.field == AddAddressField.COLONY -> {
                queryColonies(state)
            }
            // Example: with a threshold of 3, "ab" falls through to the idle branch and "abc"
            // starts a search.
            state.queryState.query != null && state.queryState.query.length >= state.step.field.autoCompleteCharsThreshold -> {
                searchJob = searchByQuery(state, steps)
            }
            else -> {
                // The idle state is published only to steps and is not written to _steps.
                this.steps = this.steps.copy(
                    currentStep = state.copy(
                        queryState = state.queryState.copy(
                            results = emptyList(),
                            status = QueryStatus.AWAIT_USER_INPUT
                        )
                    )
                )
            }
        }
    }

    /**
     * Validates the shown step. It then either marks errors or moves to the step whose index is
     * one higher; past the last step it finishes the flow.
     */
    private fun advanceStep(state: AddressInputState) {
        // An autocomplete step needs a chosen value, and typed text alone does not count; a
        // grouped step needs a value in every required field.
        val allRequiredValuesPresent = when (state) {
            is AddressInputState.AutocompleteState ->
                state.fieldValue != null
            is AddressInputState.RawFieldsState -> {
                state.values.all { (_, value) ->
                    if (value.isRequired) value.value != null else true
                }
            }
        }
        val currentStepHasRequiredFields = state.step.containsRequiredFields

        // Errors show only when a value is missing and the step has required fields, so an
        // optional step can be left empty.
        if (!allRequiredValuesPresent && currentStepHasRequiredFields) {
            steps = steps.copy(
                currentStep = state.showErrors()
            )
        } else {
            analytics.track(
                AddAddressEvent.NextAddressStepClick(
                    when (val step = state.step) {
                        is AddressInputStep.SingleFieldStep -> step.field
                        is AddressInputStep.MultiFieldStep -> step.fields.first()
                    }
                )
            )
            // The return inside run leaves advanceStep, so nothing below runs after
            // onAddressSelected.
            val nextStepKey = _steps.keys
                .find { step -> step.index == state.step.index + 1 }
                ?: run {
                    // navigate to the result screen
                    onAddressSelected()
                    return
                }

            // The next state is read from _steps, so the user sees the values kept there,
            // including any cleared by resetStepsAfter.
            requireNotNull(_steps[nextStepKey]).also { nextState ->
                val current = steps
                steps = current.copy(
                    currentStepNumber = nextStepKey.index + 1,
                    currentStep = nextState.clearErrors()
                )
                // Entering the colony step loads its list at once, without waiting for typing.
                queryColoniesIfNeeded(nextState)
            }
        }
    }

    /**
     * triggers search only for ColonyField
     */
    private fun queryColonies(state: AddressInputState.AutocompleteState) {
        searchJob?.cancel()
        searchJob = launch {
            // LOADING is republished only when the passed state already has that status; otherwise
            // the previous status stays until results arrive.
            if (state.queryState.status == QueryStatus.LOADING) {
                steps = steps.copy(
                    currentStep = state.copy(
                        queryState = state.queryState.copy(
                            results = emptyList(),
                            status = QueryStatus.LOADING
                        )
                    )
                )
            }
            // Uses the typed queries of the state and area steps, and takes fields that have no
            // step from params.address.
            val lookupAddress = AutocompleteAddress(
                postcode = postCode,
                state = getFieldValue(_steps, AddAddressField.STATE, params.address),
                area = getFieldValue(_steps, AddAddressField.AREA, params.address),
            )
            val results = getAutocompleteAddressesUseCase.load(lookupAddress)
            updateResults(results, state)
        }
    }

    private fun queryColoniesIfNeeded(state: AddressInputState) {
        if (state is AddressInputState.AutocompleteState && state.step.field == AddAddressField.COLONY) {
            queryColonies(state)
        }
    }

    /**
     * The 500 ms delay is the debounce. onAutocompleteQueryChanged cancels this job on the next
     * keystroke, so only text left unchanged for half a second reaches the use case.
     */
    private fun searchByQuery(
        state: AddressInputState.AutocompleteState,
        steps: Map<AddressInputStep, AddressInputState>
    ): Job =
        launch {
            // debounce user typing
            delay(500L)
            // The qualified this is needed because the parameter named steps shadows the property.
            this@AddressCreationStepsPresenter.steps = this@AddressCreationStepsPresenter.steps.copy(
                currentStep = state.copy(
                    queryState = state.queryState.copy(
                        results = emptyList(),
                        status = QueryStatus.LOADING
                    )
                )
            )
            // processStep passes _steps itself, so the lookup sees the queries as they stand when
            // the delay ends.
            val lookupAddress = buildAddressFromSteps(steps, postCode, params.address)
            val results = getAutocompleteAddressesUseCase.load(lookupAddress)
            updateResults(results, state)
        }

    /**
     * Each result is published against the state captured when the lookup started, so the shown
     * step keeps that query.
     */
    private fun updateResults(
        results: List<AutocompleteAddress>,
        state: AddressInputState.AutocompleteState
    ) {
        // Suggestions are the distinct non-null values of the step's own field.
        val newSuggestions = when (state.step.field) {
            AddAddressField.STATE ->
                results.mapNotNull { it.state }.distinct()
                    .map { QueryResult(it) }
            AddAddressField.AREA ->
                results.mapNotNull { it.area }.distinct()
                    .map { QueryResult(it) }
            AddAddressField.COLONY -> {
                // send post-code only if it wasn't provided as a param
                results.mapNotNull { address ->
                    address.colony?.let { colony ->
                        address.postcode
                            .let {
                                // A postcode is attached only when none was passed in and the
                                // result's postcode is non-blank. Example: with no initial
                                // postcode, a blank result postcode gives null; with an initial
                                // postcode, every suggestion gets null.
                                if (it == null || !(hasNoPostCode && !it.isBlank())) {
                                    null
                                } else {
                                    it
                                }
                            }
                            .let { postcode ->
                                QueryResult(
                                    colony,
                                    postCode = postcode
                                )
                            }
                    }
                }.distinct()
            }
            // other fields get no suggestions
            else -> emptyList()
        }.also {
            suggestions = it
        }
        // EMPTY_RESULT marks a lookup that found nothing, as distinct from AWAIT_USER_INPUT.
        steps = steps.copy(
            currentStep = state.copy(
                queryState = QueryState(
                    state.queryState.query,
                    newSuggestions,
                    if (newSuggestions.isNotEmpty()) QueryStatus.RESULT else QueryStatus.EMPTY_RESULT
                )
            )
        )
    }

    /**
     * Ignored unless an autocomplete step is shown.
     */
    fun onStepAddressProposedClick(result: QueryResult) {
        val currentState = steps.currentStep as? AddressInputState.AutocompleteState
            ?: return

        // Putting the chosen text in the query makes a following onAutocompleteQueryChanged with
        // that text take the unchanged branch. The selection therefore neither clears later steps
        // nor starts a search.
        val newState = currentState.copy(
            fieldValue = result.value,
            isErrorShown = false,
            queryState = currentState.queryState.copy(
                // set result as an query to prevent triggering further search
                query = result.value
            )
        )
        _steps[currentState.step] = newState
        steps = steps.copy(
            currentStep = newState
        )
        // A suggested postcode is taken only when none was passed in.
        if (hasNoPostCode && result.postCode != null) {
            postCode = result.postCode
        }
    }

    fun onAddressSelected() {
        // Uses confirmed values, not queries, so text that was typed but never chosen is not
        // submitted.
        val address = buildAddress(_steps, postCode, params.address)

        autocompleteAddressResultHolder.put(address)
        requireRouter().onSubmit()
    }

    /**
     * Returns only the postcode as an IndexAddress and goes back; with no postcode the router's
     * onClear is called.
     */
    fun onCreateAddressByIndexConfirmed() {
        postCode?.let {
            addressResultHolder.put(
                AddressSelectionResult.AddressSelectionData(
                    createdOrSelectedAddress = IndexAddress(it),
                    deletedAddressesIds = emptyList()
                )
            )
            requireRouter().onBack()
        } ?: requireRouter().onClear()
    }

    /**
     * Unlike buildAddressFromSteps, this includes colony and details and reads confirmed values.
     */
    private fun buildAddress(
        steps: Map<AddressInputStep, AddressInputState>,
        postCode: String?,
        initialAddress: AutocompleteAddress
    ): AutocompleteAddress {
        return AutocompleteAddress(
            postcode = postCode,
            state = getFieldValue(steps, AddAddressField.STATE, initialAddress, isQueryMode = false),
            area = getFieldValue(steps, AddAddressField.AREA, initialAddress, isQueryMode = false),
            colony = getFieldValue(steps, AddAddressField.COLONY, initialAddress, isQueryMode = false),
            details = getFieldValue(steps, AddAddressField.DETAILS, initialAddress, isQueryMode = false),
        )
    }

    /** try to retrieve current value of the field at first, if field value isn't present - fallback to a [initialAddress] */
    internal fun getFieldValue(
        steps: Map<AddressInputStep, AddressInputState>,
        field: AddAddressField,
        initialAddress: AutocompleteAddress,
        isQueryMode: Boolean = true
    ): String? {
        val stepKey = steps.keys.find {
            when (it) {
                is AddressInputStep.MultiFieldStep -> it.fields.contains(field)
                is AddressInputStep.SingleFieldStep -> it.field == field
            }
        }
        // A field with no step comes from initialAddress. A field that has a step never falls
        // back, even when its value is null.
        return when (stepKey) {
            null ->
                when (field) {
                    AddAddressField.STATE -> initialAddress.state
                    AddAddressField.AREA -> initialAddress.area
                    AddAddressField.COLONY -> initialAddress.colony
                    AddAddressField.DETAILS -> initialAddress.details
                }
            else -> when (val state = steps.getValue(stepKey)) {
                is AddressInputState.AutocompleteState ->
                    if (isQueryMode) state.queryState.query else state.fieldValue
                is AddressInputState.RawFieldsState -> state.values[field]?.value
            }
        }
    }

    /**
     * Meant for lookups: it reads typed queries and leaves details out.
     */
    private fun buildAddressFromSteps(
        steps: Map<AddressInputStep, AddressInputState>,
        postCode: String?,
        initialAddress: AutocompleteAddress
    ): AutocompleteAddress {
        return AutocompleteAddress(
            postcode = postCode,
            state = getFieldValue(steps, AddAddressField.STATE, initialAddress),
            area = getFieldValue(steps, AddAddressField.AREA, initialAddress),
            colony = getFieldValue(steps, AddAddressField.COLONY, initialAddress),
        )
    }

    fun onBackPressed() {
        requireRouter().onBack()
    }

    fun onNextStepClick() {
        advanceStep(steps.currentStep)
    }

    /**
     * Goes back, possibly several steps, and restores the target step. It returns silently when
     * findStepToNavigate finds nothing, as on the first step.
     */
    fun onPreviousStepClick() {
        val current = steps.currentStep
        val nextState = findStepToNavigate(current)
            ?.clearErrors()
            ?: return // noop

        // Saves the step being left without its result list, so returning shows its value and
        // query but no stale suggestions.
        if (current is AddressInputState.AutocompleteState) {
            _steps[current.step] = current.copy(
                fieldValue = current.fieldValue,
                isErrorShown = false,
                queryState = current.queryState.copy(
                    results = emptyList(),
                    status = QueryStatus.AWAIT_USER_INPUT
                )
            )
        }

        val isAtColonyStep = when (val step = nextState.step) {
            is AddressInputStep.SingleFieldStep -> step.field == AddAddressField.COLONY
            is AddressInputStep.MultiFieldStep -> step.fields.contains(AddAddressField.COLONY)
        }
        // The postcode may have come from a colony suggestion, so going back to the colony step
        // drops it unless it was passed in.
        if (isAtColonyStep && hasNoPostCode) {
            postCode = null
        }

        steps = steps.copy(
            currentStepNumber = nextState.step.index + 1,
            currentStep = nextState
        )
        // Replays the stored query. A null or non-blank query matches itself, so it only cancels
        // searches and clears suggestions. A blank query takes the changed branch and resets later
        // steps.
        if (nextState is AddressInputState.AutocompleteState) {
            onAutocompleteQueryChanged(nextState.queryState.query)
        }
    }

    /**
     * Returns null when no step has the index one below the current one.
     */
    private fun findStepToNavigate(currentStep: AddressInputState): AddressInputState? {
        return when (
            val previousStep = _steps.keys.find { it.index == currentStep.step.index - 1 }
        ) {
            null -> null
            else -> when (previousStep.index) {
                // From the second step it always goes to the first.
                0 -> previousStep.let { _steps[it] }
                else -> when (previousStep.containsRequiredFields) {
                    // navigate to the first step which doesn't have user values
                    // at least one of required values isn't provided
                    true -> _steps.keys
                        .toList()
                        .subList(0, currentStep.step.index)
                        .find {
                            // Returns the first earlier step lacking input: an autocomplete step
                            // with no chosen value, or a grouped step missing a required value.
                            // Example: on the grouped step, with STATE chosen and AREA empty,
                            // going back lands on AREA instead of COLONY.
                            when (val stepState = _steps.getValue(it)) {
                                is AddressInputState.AutocompleteState ->
                                    stepState.fieldValue == null
                                is AddressInputState.RawFieldsState ->
                                    stepState.values.any { entry: Map.Entry<AddAddressField, RawFieldValue> ->
                                        entry.value.isRequired && entry.value.value == null
                                    }
                            }
                        }
                        ?.let { _steps[it] }
                        // fallback: the previous step
                        .let { it ?: previousStep.let { _steps[it] } }
                    // navigate to the previous step
                    false -> previousStep.let { _steps[it] }
                }
            }
        }
    }

    /**
     * @param field identifier of the field needs to be edited
     * @param stepKey step that holds the field
     * @param value field value
     */
    fun onRawFieldValueChanged(
        field: AddAddressField,
        stepKey: AddressInputStep.MultiFieldStep,
        value: String?
    ) {
        // Blank input is stored as null, so it counts as missing in a required field.
        val fieldValue = value.takeIf { !value.isNullOrBlank() }

        when (val current = _steps.getValue(stepKey)) {
            is AddressInputState.RawFieldsState -> {
                val mutableValues = current.values.toMutableMap()
                // getValue throws if the field isn't one of this step's fields.
                mutableValues[field] = mutableValues.getValue(field).copy(
                    value = fieldValue,
                    isErrorShown = false
                )
                val newState = current.copy(
                    values = mutableValues,
                    activeField = field
                )

                _steps[stepKey] = newState
                steps = steps.copy(
                    currentStep = newState
                )
            }
            is AddressInputState.AutocompleteState -> {
                // Raw edits are valid only for the grouped form, so this throws
                // IllegalStateException.
                error("OnRawFieldValueChanged on a step = $stepKey is prohibited!")
            }
        }
    }

    override fun onUnhandledError(e: Throwable) {
        logger.error(e)
        // Network errors while adding an address for an offer clear the respond state; every other
        // error goes to deps.exceptionsHandler.
        if (NetworkErrorPredicates.predicate(e) && params.config is AddAddressConfigForOfferCreation) {
            getRespondState()?.clear()
        } else {
            deps.exceptionsHandler.handle(e)
        }
    }
}
