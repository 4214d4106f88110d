/*
 * Shows a two-button bottom sheet for resuming registration, driven by a presenter taken from
 * Kodein. The primary button asks the presenter to show loading, and the cancel button asks it to
 * complete registration. The presenter responds through showRequest, which closes the sheet and
 * opens the screen built for the scenario, or through onRegistrationDone, which only closes the
 * sheet.
 */
package ru.syneren.youfix.ui.lanratra.resume.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.listing.BottomSheets
import app.listing.FragmentBinding
import app.ui.base.ArgsDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import lorrovex.LorroVexPresenter
import lorrovex.LorroVexView
import lorrovex.Navigator
import lorrovex.ViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import app.ui.binding.TwoButtonDialogBinding as ResumeRegistrationBottomSheetBinding
import ru.syneren.youfix.ui.base.navigation.AppRouter

class ResumeRegistrationBottomSheet : ArgsDialogFragment<
    ViewState,
    Navigator,
    LorroVexView,
    LorroVexPresenter,
    ResumeRegistrationBottomSheet.Args>(), LorroVexView {

    @Serializable
    object Args : FragmentBinding<ResumeRegistrationBottomSheet>()


    /**
     * Args is an object with no fields, so the sheet carries no arguments.
     */
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private val ciceroneRouter: AppRouter by instance()
    /**
     * The two-button binding attaches to the root view inflated in onCreateView, so it can be used
     * only after that view exists.
     */
    private val viewBinding: ResumeRegistrationBottomSheetBinding by viewBinding { fragment: Fragment ->
        ResumeRegistrationBottomSheetBinding.bind(fragment.requireView())
    }

    private val view: LorroVexView = this

    private val navigator: Navigator = object : Navigator {}

    override fun showRequest(scenario: RegistrationScenario) {
        dismiss()
        ciceroneRouter.navigateTo(ScenarioScreenFactory.createScreen(scenario))
    }


    /**
     * When the dialog is shown, BottomSheets.setupBottomSheet is applied to it; the interface
     * passed to the listener is ignored.
     */
    override fun createDialog(): Dialog =
        BottomSheetDialog(requireContext()).also { dialog ->
            dialog.setOnShowListener { di -> dialog.expandBottomSheet(di) }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.resume_registration_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handlers()
    }

    private fun handlers() {
        // While presenter is null, either click does nothing.
        viewBinding.primaryButton.setOnClickListener { presenter?.showLoading() }
        viewBinding.cancelButton.setOnClickListener { presenter?.completeRegistration() }
    }

    private fun BottomSheetDialog.expandBottomSheet(dialogInterface: DialogInterface) =
        BottomSheets.setupBottomSheet(this)

    /**
     * createViewMethods returns the empty navigator, and createRouter returns this fragment as the
     * view.
     */
    override fun createPresenter(): LorroVexPresenter = direct.instance()

    override fun createViewState(): ViewState = object : ViewState {}

    override fun createViewMethods(): Navigator = navigator

    override fun createRouter(): LorroVexView = view

    override fun onRegistrationDone() {
        dismiss()
    }
}
