/*
 * Bottom-sheet dialog asking the user to confirm account deletion; its description depends on
 * whether the user is blocked. Both buttons only forward to the presenter, which is taken from the
 * Kodein container. The presenter drives the screen back through the router interface that this
 * fragment implements. finishScreen dismisses the sheet. showAccountState replaces the navigation
 * root with DeletedAccountFragment carrying the deactivation date. The view state's loading flag
 * toggles the loading bar.
 */
package ru.syneren.youfix.ui.deleteaccount

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.deleteaccount.DeleteAccountCallbacks
import app.ui.deleteaccount.DeleteAccountLoadingState
import app.ui.deleteaccount.DeleteAccountPresenter
import app.ui.deleteaccount.DeleteAccountView as DeleteAccountRouter
import org.threeten.bp.ZonedDateTime as DateTime
import app.ui.base.ArgsDialogFragment
import app.listing.FragmentBinding
import app.listing.BottomSheets
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.DeleteConfirmationBinding as BottomSheetDeleteAccountBinding
import ru.syneren.youfix.ui.base.navigation.AppRouter

class DeleteAccountBottomSheet :
	ArgsDialogFragment<DeleteAccountLoadingState, DeleteAccountCallbacks, DeleteAccountRouter, DeleteAccountPresenter, DeleteAccountBottomSheet.Args>(),
	DeleteAccountRouter {

	/**
	 * Bound to the layout inflated in onCreateView, so it is usable only while that view exists.
	 */
	private val viewBinding by viewBinding(BottomSheetDeleteAccountBinding::bind)

	private val appRouter: AppRouter by instance()

	/**
	 * Stored through argsSerializer and read back with loadArgs, which can yield null.
	 */
	@Serializable
	class Args(
		val isUserBlocked: Boolean,
	) : FragmentBinding<DeleteAccountBottomSheet>()

	override val argsSerializer: KSerializer<Args> = Args.serializer()

	/**
	 * The fragment is its own router, so presenter calls land on finishScreen and
	 * showAccountState.
	 */
	override fun createRouter(): DeleteAccountRouter = this

	/**
	 * The returned object overrides nothing.
	 */
	override fun createViewMethods(): DeleteAccountCallbacks = object : DeleteAccountCallbacks {}

	override fun createDialog(): Dialog {
		val dialog = BottomSheetDialog(
			requireContext(),
		)
		// Runs on every show, after the dialog's views exist, so the sheet setup is reapplied each
		// time.
		dialog.setOnShowListener { dialogInterface ->
			BottomSheets.setupBottomSheet(dialog)
		}
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.bottom_sheet_delete_account, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Missing args count as not blocked. Both strings get "30" as their format argument.
		viewBinding.descriptionText.text = if (loadArgs()?.isUserBlocked == true) {
			getString(
				R.string.delete_account_bottom_sheet_blocked_user_description,
				"30",
			)
		} else {
			getString(
				R.string.delete_account_bottom_sheet_description,
				"30",
			)
		}
		viewBinding.deleteButton.setOnClickListener { onDeleteClick() }
		viewBinding.cancelButton.setOnClickListener { onCancelClick() }
	}

	override fun createPresenter(): DeleteAccountPresenter {
		return direct.instance()
	}

	override fun createViewState(): DeleteAccountLoadingState {
		return object : DeleteAccountLoadingState {
			/**
			 * Each assignment shows or hides the loading bar at once through the view binding.
			 */
			override var isLoadingShowed: Boolean by observable { newValue: Boolean ->
				viewBinding.loadingBar.isVisible = newValue
			}
		}
	}

	override fun finishScreen() {
		dismiss()
	}

	/**
	 * The deactivation date may be null and is passed through unchanged in the args.
	 */
	override fun showAccountState(deactivationDate: DateTime?) {
		val args = DeletedAccountFragment.Args(deactivationDate)
		appRouter.newRootScreen(object : FragmentScreen {
			// screen key is derived from the fragment class name
			override val screenKey: String
				get() = DeletedAccountFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

			override fun createFragment(factory: FragmentFactory): Fragment {
				// Built by reflection with the no-argument constructor, ignoring the given
				// factory. DeletedAccountFragment needs a public no-argument constructor. Args are
				// put only after creation.
				val fragment = DeletedAccountFragment::class.java.newInstance()
				fragment.saveArgs(args)
				return fragment
			}
		})
	}

	private fun onDeleteClick() {
		// With no presenter, the click is ignored.
		presenter?.onDeleteClick()
	}

	private fun onCancelClick() {
		presenter?.onCancelClick()
	}

	companion object
}
