/*
 * Displays the total warranty duration for a response. The presenter writes totalWarrantyDuration
 * into the object from getViewState, and that property's delegate updates the plural day text and
 * toggles the extended-warranty description. The binding exists only between onViewInitialized and
 * onDestroyView, so values must arrive inside that window.
 */
package app.ui.offer

import androidx.core.view.isVisible
import app.listing.BaseViewModelFragment
import app.property.ViewProperty
import app.ui.binding.WarrantyBinding2
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

class ExtendedWarrantyFragment(
    deps: BaseViewModelFragment.FragmentDependencies,
    presenter: RespondWarrantyPresenter
) : BaseViewModelFragment<
    WarrantyDurationHolder,
    WarrantyViewState,
    WarrantyView,
    RespondWarrantyPresenter>(deps),
    WarrantyView {

    override val presenter: RespondWarrantyPresenter = presenter
    private val viewState: WarrantyViewState = ViewStateImpl()
    override fun getViewMethods(): WarrantyViewState = viewState
    override fun getViewState(): WarrantyDurationHolder = object : WarrantyDurationHolder {

        // The setter dereferences binding with !!, so a value pushed before the view is bound or
        // after it is destroyed throws.
        override var totalWarrantyDuration: Int by ViewProperty.createProperty { newValue: Int ->
            with(binding!!) {
                tvWarrantyDuration.text = tvWarrantyDuration.context.resources.getQuantityString(
                    R.plurals.days_duration,
                    newValue,
                    newValue
                )
                // The description shows only when the total exceeds the default: a default of 30
                // with a total of 45 shows it, and a total of 30 hides it.
                tvExtendedWarrantyDescription.isVisible = newValue > presenter.defaultWarrantyDays
            }
        }
    }
    override fun onStop(): WarrantyView = this
    override fun layoutResId(): Int = R.layout.view_extended_warranty
    private var binding: WarrantyBinding2? = null

    override fun onViewInitialized() {
        super.onViewInitialized()
        binding = WarrantyBinding2.bind(view!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so that the fragment does not keep the destroyed view hierarchy
        // reachable.
        binding = null
    }

    private class ViewStateImpl : WarrantyViewState

    class Factory(private val presenterFactory: RespondWarrantyPresenter.Factory) {

        fun create(
            deps: BaseViewModelFragment.FragmentDependencies,
            respond: Respond,
            offer: Offer
        ): ExtendedWarrantyFragment {
            // Each fragment gets its own presenter, built from the given offer and respond.
            return ExtendedWarrantyFragment(
                deps,
                presenterFactory.create(offer, respond)
            )
        }
    }
}
