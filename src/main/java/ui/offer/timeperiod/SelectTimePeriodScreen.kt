/*
 * Drives a date header row on an offer form: it binds the row's views, shows the chosen execution
 * period, and turns a tap on the row into a period submission to the presenter. The presenter side
 * reaches the screen through three objects returned by overrides: a listener that opens the period
 * picker fragment, an empty callbacks object, and a holder whose setter writes the period into the
 * views. The binding exists only between onViewInitialized and onDestroyView, so every view access
 * goes through requireBinding. onAction switches the row to red styling, and the next tap restores
 * the default look before submitting.
 */
package ui.offer.timeperiod

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.binding.DateHeaderBinding
import mx.youfix.client.R
import app.tasks.nav.OwnOffersRouter
import app.offer.form.ActionListener
import app.offer.form.ExecutionPeriodHolder
import app.offer.form.ExecutionPeriodListener
import app.offer.form.ExecutionPeriodPresenter
import offerform.TimePeriodCallbacks
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.offer.SelectOfferTimePeriodFragment
import app.listing.BaseViewModelFragment
import app.util.formatHours
import app.util.formatPeriod

final class SelectTimePeriodScreen(
    deps: BaseViewModelFragment.FragmentDependencies,
    override val presenter: ExecutionPeriodPresenter,
    private val title: String,
    private val horizontalPadding: Int,
    private val ciceroneRouter: OwnOffersRouter,
) : BaseViewModelFragment<ExecutionPeriodHolder, TimePeriodCallbacks, ExecutionPeriodListener, ExecutionPeriodPresenter>(deps), ActionListener   {

    /**
     * This is null outside the view's lifetime, and requireBinding throws if it is used then.
     */
    private var binding: DateHeaderBinding? = null

    private val layoutRes = R.layout.view_select_date

    /**
     * Hides the keyboard, then pushes a screen that builds SelectOfferTimePeriodFragment
     * reflectively and stores the chosen period as its args.
     */
    private val timePeriodListener = object : ExecutionPeriodListener {
        override fun onPeriodSelected(period: Offer.ExecutionPeriod) {
            this@SelectTimePeriodScreen.fragment.hideKeyboard()
            val args = SelectOfferTimePeriodFragment.Args(period)
            ciceroneRouter.navigateTo(object : FragmentScreen {
                override fun createFragment(factory: FragmentFactory): Fragment {
                    // newInstance needs a public no-argument constructor, and the result must
                    // implement ScreenArgs or the cast throws.
                    val fragment = (SelectOfferTimePeriodFragment::class.java.newInstance() as ScreenArgs<*>).asFragment()
                    (fragment as ScreenArgs<SelectOfferTimePeriodFragment.Args>).saveArgs(args)
                    return fragment
                }

                // The key comes only from the class name, so every pushed picker screen gets the
                // same SHA-512 hex key.
                override val screenKey: String
                    get() = SelectOfferTimePeriodFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

            })
        }
    }

    /**
     * It overrides nothing, so every member of TimePeriodCallbacks keeps its default.
     */
    private val bottomSheetCallbacks = object : TimePeriodCallbacks {}

    private val selectedPeriodHolder = object : ExecutionPeriodHolder {
        private var period: Offer.ExecutionPeriod? = null
        // A read before any write throws because the backing field starts null; each write also
        // needs the binding, so it must happen while the view exists.
        override var executionPeriod: Offer.ExecutionPeriod
            get() = period!!
            set(value) {
                period = value
                val viewBinding = requireBinding()

                if (value != null) {
                    viewBinding.dateTitleText.text = value.formatPeriod()
                    viewBinding.dateTimePeriodText.visibility = View.VISIBLE
                    // When formatHours gives null, the hours line stays visible but empty.
                    viewBinding.dateTimePeriodText.text = value.formatHours() ?: ""
                } else {
                    viewBinding.dateTitleText.text = title
                    viewBinding.dateTimePeriodText.visibility = View.GONE
                }
            }

    }

    private fun requireBinding(): DateHeaderBinding {
        return binding!!
    }

    /**
     * Undoes the red styling from onAction by restoring the black title, the plain calendar icon
     * and the separator's normal color.
     */
    private fun applyDefaultStyle() {
        val viewBinding = requireBinding()
        viewBinding.dateTitleText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
        viewBinding.iconView.setImageResource(R.drawable.ic_calendar)
        viewBinding.separatorView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.create_offer_screen_separator_color))
    }

    /**
     * Styling is reset before submitting, so an earlier error look is cleared before the presenter
     * handles the new submission.
     */
    private fun onSelectClicked(view: View) {
        this.applyDefaultStyle()
        this.presenter.submitPeriod()
    }

    override fun onStop(): ExecutionPeriodListener {
        return timePeriodListener
    }

    override fun getViewMethods(): TimePeriodCallbacks {
        return bottomSheetCallbacks
    }

    override fun getViewState(): ExecutionPeriodHolder {
        return selectedPeriodHolder
    }

    override fun layoutResId(): Int {
        return layoutRes
    }

    /**
     * In the error look, the title, icon and separator turn red until the next tap on the row.
     */
    override fun onAction() {
        val viewBinding = requireBinding()
        val colorRed = ContextCompat.getColor(fragment.requireContext(), R.color.red)
        viewBinding.dateTitleText.setTextColor(colorRed)
        viewBinding.iconView.setImageResource(R.drawable.ic_calendar_red)
        viewBinding.separatorView.setBackgroundColor(colorRed)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewInitialized() {
        // This needs the fragment's view to exist, since view!! throws otherwise.
        binding = DateHeaderBinding.bind(view!!)
        val viewBinding = requireBinding()
        viewBinding.container.setOnClickListener { this.onSelectClicked(it) }
        // horizontalPadding sets the icon's left padding, both texts' right padding and the
        // separator's left margin, keeping the other sides; with 16, the row gets 16 px insets at
        // both ends.
        viewBinding.iconView.setPadding(horizontalPadding, viewBinding.iconView.paddingTop, viewBinding.iconView.paddingRight, viewBinding.iconView.paddingBottom)
        viewBinding.dateTitleText.setPadding(viewBinding.dateTitleText.paddingLeft, viewBinding.dateTitleText.paddingTop, horizontalPadding, viewBinding.dateTitleText.paddingBottom)
        viewBinding.dateTimePeriodText.setPadding(viewBinding.dateTimePeriodText.paddingLeft, viewBinding.dateTimePeriodText.paddingTop, horizontalPadding, viewBinding.dateTimePeriodText.paddingBottom)
        val layoutParams = viewBinding.separatorView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(horizontalPadding, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        // Reassigning layoutParams makes the view request a new layout, so the changed margin
        // takes effect.
        viewBinding.separatorView.layoutParams = layoutParams
    }

}
