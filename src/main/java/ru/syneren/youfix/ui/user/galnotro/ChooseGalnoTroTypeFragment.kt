/*
 * Lets the user choose between a natural and a legal person with two checkboxes that exclude each
 * other, then hands the choice to a presenter resolved from Kodein. The presenter drives the
 * Continue button through the view state, whose setter writes straight to the button's enabled
 * flag. On Continue, the checked box is mapped to a GalnoTroType and passed to
 * presenter.selectType. The router given to the base class is typeSelectedListener, which opens
 * GalnoTroFragment in create mode for the chosen type. The optional initialType argument
 * preselects a box once the view is set up.
 */
package ru.syneren.youfix.ui.user.galnotro

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import org.kodein.di.direct
import org.kodein.di.instance
import app.fiscal.ActionButton
import app.fiscal.GalnoTroListener
import app.fiscal.GalnoTroViewMethods
import app.fiscal.GalnoTroViewModel
import app.listing.FragmentBinding
import app.typetoken.TypeKey
import app.typetoken.TypeTokens
import app.ui.base.BaseFragment2
import dev.chrisbanes.insetter.applyInsetter
import ui.mvp.ObservableProperty
import app.util.exhaustive
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.ui.binding.PersonTypeBinding
import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

class ChooseGalnoTroTypeFragment :
    BaseFragment2<ActionButton, GalnoTroViewMethods, GalnoTroListener, GalnoTroViewModel, ChooseGalnoTroTypeFragment.Args>() {

    /**
     * Serialized through argsSerializer; a null initialType leaves both boxes unchecked.
     */
    @Serializable
    class Args(
        val initialType: GalnoTroType? = null,
    ) : FragmentBinding<ChooseGalnoTroTypeFragment>()

    /**
     * Exposed as the router; each selected type pushes a new GalnoTroFragment screen built with
     * Create params.
     */
    private val typeSelectedListener = object : GalnoTroListener {
        override fun onTypeSelected(type: GalnoTroType) {
            ciceroneRouter.navigateTo(
                GalnoTroFragmentFactory(
                    args = GalnoTroFragment.Args(
                        presenterParams = GalnoTroPresenter.Params.Create(
                            galnoTroType = type
                        )
                    )
                )
            )
        }
    }

    /**
     * getViewMethods returns this one instance for the fragment's whole life.
     */
    private val listener: GalnoTroViewMethods = NoOpListener()

    /**
     * Bound from requireView(), so it must only be read after the view exists.
     */
    private val viewBinding: PersonTypeBinding by viewBinding { fragment: Fragment ->
        PersonTypeBinding.bind(
            fragment.requireView()
        )
    }
    override fun getLayoutId(): Int = R.layout.fragement_choose_fiscal_data_type

    override val argsSerializer: KSerializer<Args> = Args.serializer()


    /**
     * The presenter comes from the Kodein container by type, and savedInstanceState is not used.
     */
    override fun createPresenter(savedInstanceState: Bundle?): GalnoTroViewModel =
        direct.instance()


    /**
     * Each write to isActionButtonEnabled is mirrored onto btnContinue.isEnabled.
     */
    override fun createViewState(): ActionButton = object : ActionButton {
        override var isActionButtonEnabled: Boolean by ObservableProperty<Boolean>(
            onSet = {
                viewBinding.btnContinue.isEnabled = it
            }
        )
    }

    override val router: GalnoTroListener get() = typeSelectedListener

    override fun getViewMethods() = listener

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.toolbar.applyInsetter {
            type(false, false, true, false, false, false, false, false) {
                padding()
            }
        }
        viewBinding.root.applyInsetter {
            type(false, true, false, false, false, false, false, false) {
                padding()
            }
        }
        initToolbar()
        bindListeners()
        // If neither box is checked when the button is pressed, the when throws
        // IllegalStateException.
        viewBinding.btnContinue.setOnClickListener {
            presenter.selectType(
                when {
                    viewBinding.cbNaturalPerson.isChecked -> GalnoTroType.NATURAL_PERSON
                    viewBinding.cbLegalPerson.isChecked -> GalnoTroType.LEGAL_PERSON
                    else -> throw IllegalStateException("Unexpected checkedId")
                }
            )
        }
        // Runs only once: it removes itself on the first layout pass, then replaces the button's
        // bottom margin with button_bottom_padding and keeps the other margins.
        viewBinding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                viewBinding.run {
                    btnContinue.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(
                            leftMargin,
                            topMargin,
                            rightMargin,
                            resources.getDimensionPixelOffset(R.dimen.button_bottom_padding)
                        )
                    }
                }
            }
        })
        // This runs after bindListeners, so preselecting a box fires its listener, which unchecks
        // the other box and calls enableActionButton.
        when (args.initialType) {
            GalnoTroType.LEGAL_PERSON -> {
                viewBinding.cbLegalPerson.isChecked = true
            }
            GalnoTroType.NATURAL_PERSON -> {
                viewBinding.cbNaturalPerson.isChecked = true
            }
            null -> {}
        }.exhaustive()
    }

    // The two checkboxes behave like a radio group.
    private fun bindListeners() {
        // Trace: checking legal sets natural to false. If natural was checked, its listener fires
        // with false and sets legal to true, which changes nothing, so the chain stops there.
        // Unchecking one box checks the other, so once either box is checked, exactly one stays
        // checked.
        viewBinding.run {
            cbLegalPerson.setOnCheckedChangeListener { _, isChecked ->
                cbNaturalPerson.isChecked = !isChecked
                presenter.enableActionButton()
            }
            cbNaturalPerson.setOnCheckedChangeListener { _, isChecked ->
                cbLegalPerson.isChecked = !isChecked
                presenter.enableActionButton()
            }
        }
    }

    private fun initToolbar() {
        // Enables option-menu callbacks so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
    }

    /**
     * The home item exits through the Cicerone router and is reported as handled. Any other item
     * is left unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            ciceroneRouter.exit()
            true
        }
        else -> false
    }

}
