/*
 * Runs the multi-step address entry screen. `bind` wires the buttons, the window insets and the
 * suggestion list once. `updateSteps` then takes each new `Steps` snapshot and compares it with
 * the one before it. Every time, it refreshes the progress controls. When the input state changes,
 * it renders either an autocomplete step or a raw-fields step into one of two alternating main
 * input layouts, and slides between them when the step number changes. The text watchers are
 * shared state: the one autocomplete watcher and one cached watcher per field are swapped on the
 * edit texts so that typing reports to the current step's callback.
 */
package ru.syneren.youfix.ui.address.steps

import address.AddressSelectionMode
import address.createNoConnectionSheet
import address.UserRole2
import addressinput.AddressInputState
import addressinput.AddressInputStep
import addressinput.QueryResult
import addressinput.QueryState
import addressinput.QueryStatus
import addressinput.StepAdapter
import addressinput.Steps
import android.content.Context
import android.text.Editable
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.common.appendRequiredMark
import app.common.setTextIfChanged
import app.common.showKeyboard
import app.ui.binding.AddressStepsBinding
import app.ui.widgets.TextChangeWatcher
import app.util.exhaustiveUnit
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.ui.address.AddAddressCase

/**
 * The constructor callbacks are captured only by the lazily built autocomplete watcher and
 * suggestion adapter, and `addAddressCase` decides which progress controls are shown.
 */
class AddressCreationStepsUIDelegate(
    onAutocompleteQueryChanged: (String?) -> Unit,
    onStepAddressProposedClick: (QueryResult) -> Unit,
    private val addAddressCase: AddAddressCase
) {
    /**
     * A single instance is shared by both main layouts, so `removeTextChangedListener` can detach
     * it by identity when a raw-fields step takes over a layout.
     */
    private val autocompleteWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                onAutocompleteQueryChanged.invoke(editable?.toString())
            }
        }
    }
    /**
     * Holds one watcher per field, reused across renders so that watchers added earlier can be
     * found and removed. Entries are never cleared, so a field's watcher keeps the step it was
     * first created with.
     */
    private val fieldWatchers = mutableMapOf<AddAddressField, TextChangeWatcher>()

    private val suggestionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StepAdapter(onStepAddressProposedClick)
    }

    /**
     * Call this once per view before `updateSteps`: `onFirstClick` is the previous-step button,
     * `onSecondClick` the next-step button and `onThirdClick` the close text.
     */
    fun bind(
        lifecycle: Lifecycle,
        binding: AddressStepsBinding,
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
        onThirdClick: () -> Unit,
    ) {
        // Registers the destroy cleanup that ends any running transitions on the container.
        lifecycle.setOnViewDestroy(binding)

        // Status bar insets become margin, while keyboard and navigation bar insets become
        // padding, so the input controls stay above the keyboard.
        binding.root.applyInsetter {
            type(statusBars = true) {
                margin()
            }
            type(ime = true, navigationBars = true) {
                padding()
            }
        }

        with(binding.inputControl) {
            previousStepButton.setOnClickListener {
                onFirstClick()
            }
            nextStepButton.setOnClickListener {
                onSecondClick()
            }
        }

        binding.closeText.setOnClickListener {
            onThirdClick()
        }

        with(binding) {
            // Both main layouts start in autocomplete mode, and the render methods later swap
            // watchers on whichever layout is visible.
            binding.mainEvenLayout.editText?.addTextChangedListener(autocompleteWatcher)
            binding.mainOddLayout.editText?.addTextChangedListener(autocompleteWatcher)
            addressStepsList.adapter = suggestionAdapter
        }
    }

    /**
     * Shows the no-connection sheet, whose action simply calls `onRetry`.
     */
    fun showDialog(context: Context, onRetry: () -> Unit) {
        createNoConnectionSheet(context) {
            onRetry.invoke()
        }.show()
    }

    /**
     * Identical snapshots are skipped entirely, so re-sending the same state does not re-bind
     * views or restart transitions.
     */
    fun updateSteps(state: StepState) {
        if (state.actual == state.previous) return

        state.apply()
    }

    /**
     * Progress is always refreshed. The step body is re-rendered only when the input state object
     * differs from the previous one, which includes a changed query or changed values within the
     * same step. A missing previous snapshot always renders.
     */
    private fun StepState.apply() {
        bindProgress(this)
        if (actual.currentStep != previous?.currentStep) {
            when (val currentState = actual.currentStep) {
                is AddressInputState.AutocompleteState -> renderCurrent(currentState, this)
                is AddressInputState.RawFieldsState -> renderFields(currentState, this)
            }.exhaustiveUnit()
        }
    }

    /**
     * Sets visibility by role and mode. A client entering by index sees no progress and no back
     * button. An executor entering by index sees progress only when there is more than one step.
     * The map mode shows everything. Any other role or mode leaves visibility as it was.
     */
    private fun bindProgress(state: StepState) {
        val binding = state.viewBinding.inputControl
        when (addAddressCase.userType) {
            UserRole2.CLIENT -> when (addAddressCase.inputType) {
                AddressSelectionMode.INDEX -> {
                    binding.progressText.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.previousStepButton.visibility = View.GONE
                }
                AddressSelectionMode.MAP -> {
                    binding.progressText.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.previousStepButton.visibility = state.actual.currentStepNumber.showMoveBackward()
                }
                else -> Unit
            }
            UserRole2.EXECUTOR -> when (addAddressCase.inputType) {
                AddressSelectionMode.INDEX -> {
                    val visibility = if (state.actual.totalCount > 1) View.VISIBLE else View.GONE
                    binding.progressText.visibility = visibility
                    binding.progressBar.visibility = visibility
                    binding.previousStepButton.visibility = state.actual.currentStepNumber.showMoveBackward()
                }
                AddressSelectionMode.MAP -> {
                    binding.progressText.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.previousStepButton.visibility = state.actual.currentStepNumber.showMoveBackward()
                }
                else -> Unit
            }
            else -> Unit
        }
        // The remaining controls are written only when their value differs from the previous
        // snapshot. When there is no previous snapshot, every comparison is against null, so all
        // of them are applied.
        if (binding.progressBar.max != state.actual.totalCount) binding.progressBar.max = state.actual.totalCount
        if (state.previous?.hasPrevious != state.actual.hasPrevious) binding.previousStepButton.isEnabled = state.actual.hasPrevious
        // While a next step exists the button reads as "next", and on the final step it reads as
        // "done".
        if (state.previous?.hasNext != state.actual.hasNext) binding.nextStepButton.setText(if (state.actual.hasNext) R.string.create_address_autocomplete_next_btn else R.string.create_address_autocomplete_done_btn)
        if (state.previous?.currentStepNumber != state.actual.currentStepNumber) {
            // For example, step 2 of 4 formats the arguments "2" and "4", and sets the progress to
            // 2 against a max of 4.
            binding.progressText.text = state.context.getString(
                R.string.create_address_autocomplete_current_step,
                state.actual.currentStepNumber.toString(),
                state.actual.totalCount.toString()
            )
            binding.progressBar.progress = state.actual.currentStepNumber
        }
    }

    /**
     * Renders a step made of several plain text fields: the first field goes in the main layout
     * and a further field goes in the secondary layout.
     */
    private fun renderFields(
        state: AddressInputState.RawFieldsState,
        stepState: StepState
    ) {
        // The parity of the step number picks the layout, so step 3 uses the odd layout and step 4
        // the even one.
        val isEvenStep = stepState.currentStep.isEvenStep()
        // Slides only when the step number changed; the first render counts as forward because a
        // missing previous step is treated as 0. Focus waits for the slide to end so that the
        // keyboard targets the layout that has settled.
        if (stepState.previousStep == null || stepState.previousStep != stepState.currentStep) {
            stepState.viewBinding.runTransition(
                lifecycle = stepState.lifecycle,
                even = isEvenStep,
                isForward = stepState.currentStep > (stepState.previousStep ?: 0),
                views = listOf(stepState.viewBinding.secondaryLayout),
                hiddenViews = emptyList()
            ) {
                stepState.viewBinding.focusFirstInvalid(state, isEvenStep, stepState.context)
            }
        } else {
            stepState.viewBinding.focusFirstInvalid(state, isEvenStep, stepState.context)
        }
        // These visibility changes come after `runTransition`, so the delayed transition animates
        // them; `pickVisibleLayout` below also depends on them.
        stepState.viewBinding.mainEvenLayout.isVisible = isEvenStep
        stepState.viewBinding.mainOddLayout.isVisible = !isEvenStep
        // The secondary layout appears only when the step has at least two fields.
        stepState.viewBinding.secondaryLayout.isVisible = state.values.size > 1
        // Index 0 binds the main layout. Every later entry rebinds the single secondary layout, so
        // with three or more fields the last entry's hint, error and text remain.
        state.values.entries.forEachIndexed { index, entry ->
            val field = entry.key
            val fieldState = entry.value
            if (index == 0) {
                val layout = stepState.viewBinding.pickVisibleLayout()
                // The main hint's required mark comes from the step as a whole, while the
                // secondary hint uses the field's own `isRequired`.
                layout.hint = field.createHint(layout.context, state.step.containsRequiredFields)
                watcherFor(field, state.step, stepState.onRawFieldValueChanged).let { textWatcher ->
                    layout.editText?.let {
                        // Detaching the autocomplete watcher and every field watcher first makes
                        // the layout report only to this field's watcher, even if it served
                        // another step before.
                        it.removeTextChangedListener(autocompleteWatcher)
                        fieldWatchers.values.forEach { watcher -> it.removeTextChangedListener(watcher) }
                        it.addTextChangedListener(textWatcher)
                    }
                    layout.editText?.setTextIfChanged(state.values[field]?.value, textWatcher)
                }
                // A single space puts the layout into its error styling without a visible message;
                // null clears it.
                layout.error = if (fieldState.isErrorShown) " " else null
            } else {
                stepState.viewBinding.secondaryLayout.hint = field.createHint(stepState.context, fieldState.isRequired)
                stepState.viewBinding.secondaryLayout.error = if (fieldState.isErrorShown) " " else null
                watcherFor(field, state.step, stepState.onRawFieldValueChanged).let { textWatcher ->
                    fieldWatchers.values.forEach { stepState.viewBinding.secondaryEditText.removeTextChangedListener(it) }
                    stepState.viewBinding.secondaryEditText.addTextChangedListener(textWatcher)
                    stepState.viewBinding.secondaryEditText.setTextIfChanged(state.values[field]?.value, textWatcher)
                }
            }
        }

        // Raw-fields steps show no suggestions, so the list is emptied.
        bindSuggestions(null, null)
    }

    /**
     * Renders an autocomplete step: one query field in the main layout, with suggestions below it.
     */
    private fun renderCurrent(
        state: AddressInputState.AutocompleteState,
        stepState: StepState
    ) {
        // The secondary layout slides out with the old main layout, because an autocomplete step
        // never uses it.
        val isEvenStep = stepState.actual.currentStepNumber.isEvenStep()
        if (stepState.previousStep == null || stepState.previousStep != stepState.currentStep) {
            stepState.viewBinding.runTransition(
                lifecycle = stepState.lifecycle,
                even = isEvenStep,
                isForward = stepState.currentStep > (stepState.previousStep ?: 0),
                views = emptyList(),
                hiddenViews = listOf(stepState.viewBinding.secondaryLayout)
            ) {
                stepState.viewBinding.focusLayout(stepState.context, isEvenStep)
            }
        } else {
            stepState.viewBinding.focusLayout(stepState.context, isEvenStep)
        }
        val hint = state.step.field.createHint(stepState.context, state.step.containsRequiredFields)
        stepState.viewBinding.mainEvenLayout.isVisible = isEvenStep
        stepState.viewBinding.mainOddLayout.isVisible = !isEvenStep
        stepState.viewBinding.secondaryLayout.isVisible = false

        val layout = stepState.viewBinding.pickVisibleLayout()
        layout.hint = hint
        // The autocomplete watcher is removed before being added so that it is never attached
        // twice, which would report each change twice.
        layout.editText?.let {
            fieldWatchers.values.forEach { watcher -> it.removeTextChangedListener(watcher) }
            it.removeTextChangedListener(autocompleteWatcher)
            it.addTextChangedListener(autocompleteWatcher)
        }
        layout.editText?.setTextIfChanged(state.queryState.query, autocompleteWatcher)
        layout.error = if (state.isErrorShown) " " else null

        // Suggestions follow the current query state; the query string is handed to the adapter
        // alongside the items.
        bindSuggestions(state.queryState.query, state.queryState)
    }

    /**
     * Step 1 gives INVISIBLE rather than GONE, so the button keeps its space; step 2 and above
     * give VISIBLE.
     */
    private fun Int.showMoveBackward(): Int {
        return if (this > 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Maps the query status to rows. Null and awaiting input give none, loading gives five
     * placeholder rows, an empty result gives one nothing-found row, and a result gives one row
     * per item.
     */
    private fun bindSuggestions(query: String?, state: QueryState?) {
        val items = when (state?.status) {
            QueryStatus.AWAIT_USER_INPUT, null -> {
                listOf()
            }
            QueryStatus.LOADING -> {
                List(5) {
                    StepAdapter.Item.Loading
                }
            }
            QueryStatus.EMPTY_RESULT -> listOf(StepAdapter.Item.NothingFound)
            QueryStatus.RESULT -> {
                state.results.map { item -> StepAdapter.Item.Result(item) }
            }
        }

        suggestionAdapter.query = query
        suggestionAdapter.submitItems(items)
    }

    /**
     * Runs before any view changes are made in the render methods, because
     * `beginDelayedTransition` animates the changes made after it is called. The layout for the
     * new parity and `views` slide in, while the other main layout and `hiddenViews` slide out.
     */
    private fun AddressStepsBinding.runTransition(
        lifecycle: Lifecycle,
        even: Boolean,
        isForward: Boolean,
        views: List<View>,
        hiddenViews: List<View>,
        onEnd: () -> Unit
    ) {
        // Ending the running transitions first keeps a quick second step change from overlapping
        // the first.
        TransitionManager.endTransitions(this.container)
        TransitionManager.beginDelayedTransition(
            this.container,
            buildTransition(
                lifecycle = lifecycle,
                onEnd = onEnd,
                isForward = isForward,
                hiddenViews = if (even) {
                    hiddenViews.plus(this.mainOddLayout)
                } else {
                    hiddenViews.plus(this.mainEvenLayout)
                },
                views = if (even) {
                    views.plus(this.mainEvenLayout)
                } else {
                    views.plus(this.mainOddLayout)
                }
            )
        )
    }

    /**
     * Focuses the layout of the active field. Index 0 is the main layout. Any other index,
     * including -1 when `activeField` is not among the keys, goes to the secondary layout.
     */
    private fun AddressStepsBinding.focusFirstInvalid(state: AddressInputState.RawFieldsState, isEvenStep: Boolean, context: Context) {
        val index = state.values.keys.indexOf(state.activeField)
        when (index) {
            0 -> this.focusLayout(context, isEvenStep)
            else -> {
                this.secondaryLayout.requestFocus()
                this.secondaryLayout.editText?.let { context.showKeyboard(it) }
            }
        }
    }

    /**
     * Requests focus and opens the keyboard on the main layout matching the step's parity.
     */
    private fun AddressStepsBinding.focusLayout(context: Context, isEvenStep: Boolean) {
        val layout = if (isEvenStep) this.mainEvenLayout else this.mainOddLayout
        layout.requestFocus()
        layout.editText?.let { context.showKeyboard(it) }
    }

    /**
     * This depends on the even/odd visibility already having been set for the current step.
     */
    private fun AddressStepsBinding.pickVisibleLayout(): TextInputLayout {
        return if (this.mainEvenLayout.isVisible) {
            this.mainEvenLayout
        } else {
            this.mainOddLayout
        }
    }

    /**
     * The observer removes itself on its first destroy, so the cleanup runs once per bound
     * lifecycle.
     */
    private fun Lifecycle.setOnViewDestroy(binding: AddressStepsBinding) {
        addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        TransitionManager.endTransitions(binding.container)
                        this@setOnViewDestroy.removeObserver(this)
                    }
                    else -> { /* Do nothing */
                    }
                }
            }
        })
    }

    private fun buildTransition(
        lifecycle: Lifecycle,
        views: List<View>,
        hiddenViews: List<View>,
        isForward: Boolean,
        onEnd: () -> Unit
    ): TransitionSet {
        return TransitionSet().apply {
            // Slides for hidden views set no duration of their own, so they take the set's 100 ms.
            setDuration(100)
            // appearing views slide in from the direction of travel, disappearing ones slide out the other way
            views.forEach { view ->
                addTransition(
                    Slide(if (!isForward) Gravity.START else Gravity.END).apply {
                        this.addTarget(view)
                        setDuration(100)
                    }
                )
            }

            hiddenViews.forEach { view ->
                addTransition(
                    Slide(if (isForward) Gravity.START else Gravity.END).apply {
                        this.addTarget(view)
                    }
                )
            }
            // Running together lets the old layout leave while the new one enters.
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addListener(
                TransitionListener { listener ->
                    removeListener(listener)
                    // `onEnd` only moves focus and opens the keyboard. It is therefore dropped
                    // unless the screen is still resumed, which covers transitions ended during
                    // destroy.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        onEnd()
                    }
                }
            )
        }
    }

    /**
     * Passes itself to `block` so the block can unregister it; only the end event is acted on.
     */
    private class TransitionListener(
        val block: (Transition.TransitionListener) -> Unit
    ) : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            block(this)
        }

        override fun onTransitionResume(transition: Transition) {
            //noop
        }

        override fun onTransitionPause(transition: Transition) {
            //noop
        }

        override fun onTransitionCancel(transition: Transition) {
            //noop
        }

        override fun onTransitionStart(transition: Transition) {
            //noop
        }
    }

    /**
     * Reports every text change together with the field and step this watcher was built for.
     */
    private class RawFieldWatcher(
        private val callback: (AddAddressField, AddressInputStep.MultiFieldStep, String?) -> Unit,
        private val field: AddAddressField,
        private val step: AddressInputStep.MultiFieldStep
    ) : TextChangeWatcher {
        override fun afterTextChanged(editable: Editable?) {
            callback.invoke(field, step, editable?.toString())
        }
    }

    /**
     * Returns the cached watcher for the field. `step` and `callback` are used only the first time
     * a field is seen.
     */
    private fun watcherFor(
        field: AddAddressField,
        step: AddressInputStep.MultiFieldStep,
        callback: (AddAddressField, AddressInputStep.MultiFieldStep, String?) -> Unit
    ): TextChangeWatcher {
        return fieldWatchers[field] ?: RawFieldWatcher(callback, field, step).also { fieldWatchers[field] = it }
    }

    /**
     * Pairs the previous and actual snapshots with the view objects a render needs; a null
     * `previous` marks the first render.
     */
    class StepState(
        val context: Context,
        val lifecycle: Lifecycle,
        val viewBinding: AddressStepsBinding,
        val previous: Steps?,
        val actual: Steps,
        val onRawFieldValueChanged: (AddAddressField, AddressInputStep.MultiFieldStep, String?) -> Unit
    ) {
        val currentStep get() = actual.currentStepNumber
        val previousStep get() = previous?.currentStepNumber
    }

    /**
     * For example, 2 gives true and 3 gives false, so consecutive steps use different layouts and
     * one can slide out while the other slides in.
     */
    private fun Int.isEvenStep(): Boolean {
        return this % 2 == 0
    }

    /**
     * Each field maps to its own label resource, whose text goes through `formatHint`.
     */
    private fun AddAddressField.createHint(context: Context, isRequired: Boolean): String {
        return when (this) {
            AddAddressField.STATE -> formatHint(context, R.string.create_address_state_field_hint, isRequired)
            AddAddressField.AREA -> formatHint(context, R.string.create_address_county_field_hint, isRequired)
            AddAddressField.COLONY -> formatHint(context, R.string.create_address_township_field_hint, isRequired)
            AddAddressField.DETAILS -> formatHint(context, R.string.create_address_municipality_hint, isRequired)
        }
    }

    companion object {
        /**
         * A required label gets the required mark appended, and an optional label is inserted into
         * the optional-hint format.
         */
        private fun formatHint(context: Context, @StringRes stringRes: Int, isRequired: Boolean): String {
            return if (isRequired) {
                context.getString(stringRes).appendRequiredMark()
            } else {
                context.getString(R.string.optional_hint_format, context.getString(stringRes))
            }
        }
    }
}
