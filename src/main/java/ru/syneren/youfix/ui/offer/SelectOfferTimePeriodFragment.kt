/*
 * Screen for choosing an offer's execution period: a start and end date picked in a date dialog,
 * plus a set of hour tiles. Clicks and checkbox changes are forwarded to the presenter. The
 * presenter writes back into the view state, whose observed properties redraw the labels and keep
 * the select-all checkbox and tile enablement in step. The tile child screen is built lazily and
 * reads the presenter's current acceptable hours. The presenter must therefore exist before
 * getChildViews is first called. Tile edits return through onSelectionChanged.
 */
package ru.syneren.youfix.ui.offer

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import app.common.applyBottomInsets
import app.offer.format.DateTimePattern as DateFormatType
import app.listing.FragmentBinding
import app.listing.create as createViewAdder
import app.listing.observable as observableNotNull
import app.timeslots.TimeSlotsScreen
import app.timeslots.TimeTilesPresenter
import app.ui.base.ToolbarFragment
import app.ui.binding.FragmentSelectOfferTimePeriodBinding
import app.util.emptyString
import app.util.formatPeriod
import dev.chrisbanes.insetter.applyInsetter as a
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import offer.creation.ChooseDateParams
import offer.creation.ChooseDateView
import offer.creation.SelectOfferTimePeriodPresenter
import offer.creation.TimePeriodView as SelectOfferTimePeriodView
import offer.creation.TimeItemsSelectionState
import org.kodein.di.direct
import org.kodein.di.instance
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.offer.Offer
import kotlin.properties.Delegates

class SelectOfferTimePeriodFragment :
    ToolbarFragment<SelectOfferTimePeriodView, ChooseDateView, SelectOfferTimePeriodFragment, SelectOfferTimePeriodPresenter, SelectOfferTimePeriodFragment.Args>(),
    TimeTilesPresenter.TileSelectionListener {

    override val router: SelectOfferTimePeriodFragment get() = this
    override fun getLayoutId(): Int = R.layout.fragment_select_offer_time_period
    private val viewBinding: FragmentSelectOfferTimePeriodBinding by viewBinding(FragmentSelectOfferTimePeriodBinding::bind)

    /**
     * Built on first access, reading presenter.viewState.period at that moment;
     * LazyThreadSafetyMode.NONE does no locking, so access must stay on one thread.
     */
    private val component: TimeSlotsScreen by lazy(LazyThreadSafetyMode.NONE) {
        // Time item views are inserted into the screen with the standard horizontal padding
        val adder = createViewAdder(this@SelectOfferTimePeriodFragment) { view: View ->
            val defaultHorizontalPadding =
                resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
            view.setPadding(
                defaultHorizontalPadding, view.paddingTop,
                defaultHorizontalPadding, view.paddingBottom
            )
            viewBinding.periodStartDivider.addView(view)
        }

        // Passing this fragment as the listener routes tile changes to onSelectionChanged.
        val params = TimeTilesPresenter.Params(this, 12, 9, presenter.viewState.period.acceptableHours)
        val itemComponent: TimeTilesPresenter = direct.instance(null, params)

        TimeSlotsScreen(adder, itemComponent)
    }

    private val dateFormatter: DateTimeFormatter by instance(tag = DateFormatType.DAY_MONTH)

    override fun getViewMethods(): ChooseDateView = chooseDateView

    private val chooseDateView: ChooseDateView = object : ChooseDateView {
        override fun showChooseDate(chooseDateParams: ChooseDateParams) {
            // DatePicker months run from 0 to 11 and LocalDate months from 1 to 12. March
            // therefore arrives as month 2 and becomes LocalDate month 3, and the default date's
            // monthValue 3 is passed as 2.
            DatePickerDialog(requireContext(), { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                presenter.onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            }, chooseDateParams.defaultDate.year, chooseDateParams.defaultDate.monthValue - 1, chooseDateParams.defaultDate.dayOfMonth)
                .apply {
                    // The neutral confirm button reads the picker's current fields directly, with
                    // the same month shift, instead of waiting for the date-set callback.
                    setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.confirm)) { _, _ ->
                        presenter.onDateSelected(LocalDate.of(this.datePicker.year, this.datePicker.month + 1, this.datePicker.dayOfMonth))
                    }
                    // Restricts selectable days to the range from minDate to maxDate, both
                    // converted to epoch milliseconds.
                    this.datePicker.minDate = chooseDateParams.minDate.toEpochMilli()
                    this.datePicker.maxDate = chooseDateParams.maxDate.toEpochMilli()
                }
                .apply {
                    // show() runs first because the dialog's buttons only exist after it is shown;
                    // getButton would return null before that.
                    show()
                    val color = ContextCompat.getColor(requireContext(), R.color.blue)
                    getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color)
                }
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    @Serializable
    data class Args(val initialPeriod: Offer.ExecutionPeriod?) : FragmentBinding<SelectOfferTimePeriodFragment>()

    /**
     * A null initialPeriod in the arguments is passed through unchanged to the presenter's params.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SelectOfferTimePeriodPresenter {
        val args = SelectOfferTimePeriodPresenter.Params(args.initialPeriod)
        return direct.instance(null, args)
    }

    /**
     * Assigning period redraws the summary through showPeriod. Assigning timeItemsSelectionState
     * hands both the old and new states to onSelectionStateChanged.
     */
    override fun createViewState(): SelectOfferTimePeriodView = object : SelectOfferTimePeriodView {
        override var period: Offer.ExecutionPeriod by observable { showPeriod(it) }

        override var timeItemsSelectionState: TimeItemsSelectionState by Delegates.observableNotNull { _, oldState, newState ->
            onSelectionStateChanged(oldState, newState)
        }
    }

    override fun getChildViews(): List<TimeSlotsScreen> = listOf(component)

    override fun onSelectionChanged(oldItems: List<LocalTime>, newItems: List<LocalTime>) {
        presenter.onItemsChanged(oldItems, newItems)
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()

        viewBinding.appBar.a(CalendarConfigurator)

        viewBinding.root.applyBottomInsets(viewBinding.scrollView, viewBinding.savePeriodButton)

        // The start and end labels ask the presenter to pick those dates. Save sends the checkbox
        // state, and the checkbox selects or clears all tiles.
        viewBinding.run {
            periodStart.setOnClickListener(this@SelectOfferTimePeriodFragment::onClearClicked)
            periodEnd.setOnClickListener(this@SelectOfferTimePeriodFragment::onResetClicked)
            savePeriodButton.setOnClickListener(this@SelectOfferTimePeriodFragment::onFullPeriodToggled)
            invoiceCheckBox.setOnCheckedChangeListener(this@SelectOfferTimePeriodFragment::onToggleAllItems)
        }
    }

    /**
     * When acceptableHours is empty, the save button is disabled and the hours text is cleared and
     * hidden. With any hours, the text shows formatPeriod() and is visible.
     */
    private fun showPeriod(period: Offer.ExecutionPeriod) = with(viewBinding) {
        Log.d("UpdatedPeriod", "updateFromNewPeriod: " + period)
        periodStart.text = dateFormatter.format(period.start)
        periodEnd.text = dateFormatter.format(period.end)
        savePeriodButton.isEnabled = period.acceptableHours.isNotEmpty()
        selectedHours.text = if (period.acceptableHours.isNotEmpty()) period.formatPeriod() else emptyString()
        selectedHours.visibility = if (period.acceptableHours.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Leaves this screen through the navigation router.
     */
    fun reload() {
        ciceroneRouter.exit()
    }

    /**
     * The old state may be null. Assigning an equal state does nothing. Setting isChecked from
     * code fires onToggleAllItems whenever the value actually changes, so the presenter also
     * receives onSelectAllChanged.
     */
    private fun onSelectionStateChanged(oldItems: TimeItemsSelectionState?, newItems: TimeItemsSelectionState) {
        if (oldItems == newItems) {
            return
        }
        when (newItems) {
            TimeItemsSelectionState.ALL_SELECTED -> {
                component.setTilesEnabled(true)
                viewBinding.invoiceCheckBox.isChecked = true
            }
            TimeItemsSelectionState.ALL_UNSELECTED -> {
                component.setTilesEnabled(false)
                viewBinding.invoiceCheckBox.isChecked = false
            }
            // A partial selection only unchecks the box and leaves tile enablement as it was.
            TimeItemsSelectionState.SOME_ITEMS_SELECTED -> {
                viewBinding.invoiceCheckBox.isChecked = false
            }
            else -> {
            }
        }
    }

    private fun onClearClicked(view: View) {
        presenter.onStartDateClick()
    }

    private fun onResetClicked(view: View) {
        presenter.onEndDateClick()
    }

    /**
     * Saving passes whether "select all" is currently checked.
     */
    private fun onFullPeriodToggled(view: View) {
        presenter.onSaveClick(viewBinding.invoiceCheckBox.isChecked)
    }

    private fun onToggleAllItems(view: CompoundButton, checked: Boolean) {
        presenter.onSelectAllChanged(checked)
    }
}
