/*
 * Drives the offer search filter screen. The presenter assigns a Filter to the view state, and
 * applyFilterChange redraws only the sections whose values changed. Button clicks and the radius
 * seek bar send the user's choices back to the presenter. The fragment serves as its own
 * AddressPickerCallbacks router, so opening the address chooser and leaving the screen both go
 * through ciceroneRouter. A null filter hides the content and shows the loading stub in its place.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.applyBottomInsets
import app.common.digestHex as hash
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import dev.chrisbanes.insetter.applyInsetter
import app.util.exhaustive
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.binding.FilterBinding as FragmentOfferSearchFilterBinding
import ui.mvp.PropertyDelegates
import app.ui.base.ArgsFragment as ArgsHolder
import app.listing.FragmentBinding
import app.ui.base.BaseFragment
import mx.youfix.client.R
import app.ui.base.ScreenArgs
import common.lateObservable as nullableObservable
import org.kodein.di.direct
import org.kodein.di.instance
import app.offer.isMyLocation
import app.ui.widgets.SeekBarBinder
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferSearchFilter.CategoryType
import ru.syneren.youfix.entity.offer.OfferSearchFilter.RemotenessType
import offersearch2.AddressPickerCallbacks
import offersearch2.FilterApplyMode
import offersearch2.Filter
import offersearch2.OfferSearchFilterRouter
import offersearch2.OffersSearchFilterPresenter
import offersearch2.OffersFilterView

class OfferSearchFilterFragment : BaseFragment<OffersFilterView,
        OfferSearchFilterRouter,
        AddressPickerCallbacks, OffersSearchFilterPresenter, OfferSearchFilterFragment.Args>(),
    AddressPickerCallbacks {
    override fun getLayoutId(): Int = R.layout.fragment_offer_search_filter
    /**
     * The router slot holds this fragment, so AddressPickerCallbacks calls made through it land in
     * onAddressSelected and onAddressCleared below.
     */
    override val router: AddressPickerCallbacks get() = this
    /**
     * Navigation goes through ciceroneRouter, so these view methods have no behavior of their own.
     */
    override fun getViewMethods(): OfferSearchFilterRouter = EmptyRouter()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Binds to the fragment's current view through requireView, so it is usable only while a view
     * exists; requireView throws if there is none.
     */
    private val viewBinding: FragmentOfferSearchFilterBinding by viewBinding { fragment: Fragment ->
        FragmentOfferSearchFilterBinding.bind(fragment.requireView())
    }

    /**
     * Exists only between initViews and onDestroyView. While it is null, the updateRange call in
     * applyFilterChange does nothing.
     */
    private var radiusSlider: SeekBarBinder? = null

    override fun createViewState(): OffersFilterView = object : OffersFilterView {

        // Every assignment passes both the previous and the new value to applyFilterChange, which
        // compares them field by field.
        override var filter: Filter? by Delegates.nullableObservable { _, old: Filter?, new: Filter? ->
            applyFilterChange(old, new)
        }

        // While loading, the stub shows its progress bar and hides its title; when loading ends,
        // the title comes back.
        override var isLoadingShowed: Boolean by observable { isLoading: Boolean ->
            with(viewBinding.stubBinding) {
                pbLoading.isVisible = isLoading
                tvTitle.isGone = !isLoading
            }
        }

        // The same value sets the button label here and decides in bindSearchButton which
        // presenter method a click calls.
        override var action: FilterApplyMode by observable { mode: FilterApplyMode ->
            viewBinding.filterAction.setText(
                when (mode) {
                    FilterApplyMode.APPLY -> R.string.apply
                    FilterApplyMode.RELOAD -> R.string.all_tasks_search_filter_error_try_again_btn
                }
            )
        }
    }

    /**
     * Sets up the toolbar, status-bar and bottom insets, the click listeners and a fresh
     * SeekBarBinder for each new view.
     */
    override fun initViews() = with(viewBinding) {
        setToolbar(toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)

        appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }

        root.applyBottomInsets(content, filterAction)

        bindFilterButtons()
        bindSearchButton()

        // Tapping the address row only calls presenter.syncCategoryFromSession. The chooser screen
        // opens only when onAddressSelected is called.
        addressContainer.setOnClickListener { presenter.syncCategoryFromSession() }

        // The second lambda gives the binder the label view. The third receives each new radius,
        // writes it into the unit string (a value of 10 is passed as "10") and reports it to the
        // presenter.
        val binder = SeekBarBinder()
        binder.bind(
            radiusSeekBar,
            { viewBinding.radiusValue },
            {
                viewBinding.radiusValue.text = getString(R.string.all_task_search_radius_section_unit, it.toString())
                presenter.onRadiusChanged(it)
            }
        )
        radiusSlider = binder
    }

    /**
     * Unbinds the seek bar and drops the binder so nothing touches the old view; the next
     * initViews creates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        radiusSlider?.unbind()
        radiusSlider = null
    }

    /**
     * The presenter comes from Kodein with Params that carry the location-permission flag from
     * this screen's Args.
     */
    override fun createPresenter(savedState: Bundle?): OffersSearchFilterPresenter =
        direct.instance(arg = OffersSearchFilterPresenter.Params(args.isLocationPermissionGranted))

    /**
     * Only the toolbar home button is handled, and it leaves the screen. Returning false for other
     * items lets the rest of the menu handling process them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    private fun bindSearchButton() {
        viewBinding.filterAction.setOnClickListener {
            // action is non-nullable, so null here only means there is no viewState yet; the click
            // is then ignored.
            when (viewState?.action) {
                null -> Unit
                FilterApplyMode.APPLY -> presenter.onApplyFilterClick()
                FilterApplyMode.RELOAD -> presenter.onReloadFilterClick()
            }.exhaustive
        }
    }

    /**
     * These listeners only inform the presenter. The buttons change style later, when a new Filter
     * reaches applyFilterChange.
     */
    private fun bindFilterButtons() {
        with(viewBinding) {
            remoteType.setOnClickListener { presenter.onRemotenessSelected(RemotenessType.REMOTE) }
            localType.setOnClickListener { presenter.onRemotenessSelected(RemotenessType.LOCAL) }
            allRemotenessType.setOnClickListener { presenter.onRemotenessSelected(RemotenessType.ALL) }
            allCategories.setOnClickListener { presenter.onCategorySelected(CategoryType.ALL_TASKS) }
            myCategories.setOnClickListener { presenter.onCategorySelected(CategoryType.OWN_TASKS) }
        }
    }

    /**
     * When old is null (the first filter), the seek bar gets its value, min and max once. Later
     * filters leave that range alone, and each section is redrawn only if its field differs.
     * Example: if old has LOCAL, new has REMOTE and the center is the same, only the remoteness
     * buttons are restyled.
     */
    private fun applyFilterChange(old: Filter?, new: Filter?) {
        with(viewBinding) {
            content.isVisible = new != null
            stubBinding.root.isVisible = new == null

            new?.let {
                if (old == null) {
                    radiusSlider?.updateRange(
                        new.radius.value,
                        new.radius.min,
                        new.radius.max)
                }
                if (old == null || old.radius.center != new.radius.center) {
                    // A center that is the user's location shows a hint string; any other center
                    // shows its description.
                    val text = if (new.radius.center.isMyLocation()) {
                        getString(R.string.choose_filter_address_location_hint)
                    } else {
                        new.radius.center.description
                    }
                    // If the center is not visible to the user, the address text is cleared to
                    // null.
                    addressValue.text = if (new.radius.center.isVisibleToUser) text else null
                }

                if (old == null || old.categoryType != new.categoryType) {
                    updateCategory(new.categoryType)
                }

                if (old == null || old.remotenessType != new.remotenessType) {
                    updateRemoteness(new.remotenessType)
                }
            }
        }
    }

    /**
     * Exactly one of the three remoteness buttons gets the selected style and the other two get
     * the unselected style.
     */
    private fun updateRemoteness(type: RemotenessType) {
        with(viewBinding) {
            when (type) {
                RemotenessType.REMOTE -> {
                    setButtonSelected(remoteType, true)
                    setButtonSelected(localType, false)
                    setButtonSelected(allRemotenessType, false)
                }
                RemotenessType.LOCAL -> {
                    setButtonSelected(localType, true)
                    setButtonSelected(remoteType, false)
                    setButtonSelected(allRemotenessType, false)
                }
                RemotenessType.ALL -> {
                    setButtonSelected(allRemotenessType, true)
                    setButtonSelected(remoteType, false)
                    setButtonSelected(localType, false)
                }
            }.exhaustive
        }
    }

    private fun updateCategory(type: CategoryType?) {
        with(viewBinding) {
            // A null category hides the whole category group and leaves the two buttons' styles as
            // they were.
            categoriesTypesGroup.isVisible = type != null
            when (type) {
                null -> {
                    // do nothing
                }
                CategoryType.OWN_TASKS -> {
                    setButtonSelected(myCategories, true)
                    setButtonSelected(allCategories, false)
                }
                CategoryType.ALL_TASKS -> {
                    setButtonSelected(myCategories, false)
                    setButtonSelected(allCategories, true)
                }
            }.exhaustive
        }
    }

    /**
     * Selection is shown only through the text appearance style; View.isSelected is not touched.
     */
    private fun setButtonSelected(view: TextView, isSelected: Boolean) {
        if (isSelected) {
            TextViewCompat.setTextAppearance(
                view,
                R.style.OfferSearchFilterButton_Selected
            )
        } else {
            TextViewCompat.setTextAppearance(
                view,
                R.style.OfferSearchFilterButton_NotSelected
            )
        }
    }

    /**
     * isLocationPermissionGranted is read in createPresenter and passed to the presenter's Params.
     */
    @Serializable
    class Args(
        val isLocationPermissionGranted: Boolean
    ) : FragmentBinding<OfferSearchFilterFragment>()

    /**
     * Has no members, which matches the view methods that do nothing on their own.
     */
    private class EmptyRouter : OfferSearchFilterRouter

    /**
     * Opens the address chooser with the given address, which may be null, as its Args.
     */
    override fun onAddressSelected(address: FullAddress?) {
        ciceroneRouter.navigateTo(addressScreen(ChooseFilterAddressFragment.Args(
            address
        )))
    }

    /**
     * Closes the current screen through ciceroneRouter.
     */
    override fun onAddressCleared() {
        ciceroneRouter.exit()
    }

    private fun addressScreen(args: FragmentBinding<*>): FragmentScreen = object : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            // Builds the chooser through its no-argument constructor and ignores the supplied
            // FragmentFactory; saveArgs attaches the args before the fragment is returned.
            val fragment = (ChooseFilterAddressFragment::class.java.newInstance() as ArgsHolder).asFragment()
            (fragment as ArgsHolder).saveArgs(args)
            return fragment
        }

        // Key is derived from the hashed fragment class name
        override val screenKey: String
            get() = hash(ChooseFilterAddressFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
