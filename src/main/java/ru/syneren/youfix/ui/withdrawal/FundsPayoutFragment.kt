/*
 * Runs the payout form screen, where the user enters an amount, an account number, a bank name, a
 * first and last name and a comment. Each edit goes to the presenter through a watcher, and the
 * presenter writes values back through the view-state object, which passes the same watcher to
 * setTextIfChanged. Focusing a field asks the presenter to validate every field up to it, and the
 * presenter answers through payoutView with field errors, the available amount or a success sheet.
 * The send button, system back and the support menu item are forwarded to the presenter or handled
 * here.
 */
package ru.syneren.youfix.ui.withdrawal

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.TextKeyListener
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.kodein.di.direct
import org.kodein.di.instance
import java.text.DecimalFormat
import app.offer.format.PriceInputType as FormatTag
import ui.inputfilter.DecimalInputFilter
import ui.inputfilter.PatternInputFilter
import app.ui.base.ToolbarFragment
import payout.FormField
import ui.withdrawal.funds.FundsPayoutPresenter
import payout.FundsPayoutRouter
import payout.FundsPayoutView
import payout.FundsPayoutViewState
import app.ui.binding.TransferFormBinding as FragmentWithdrawalFundsBinding
import ru.syneren.youfix.ui.base.view.utils.addInsetPaddingToScrollViewContent
import app.listing.FragmentBinding as BaseArgs
import app.listing.setupBottomSheet
import ui.topup.deferred.createSupportCallDialog
import app.ui.widgets.TextChangeWatcher
import app.util.exhaustive
import app.common.appendRequiredMark
import viewutils.applyBottomInsetsPadding
import app.common.setHintWithFocus
import app.common.setTextIfChanged
import app.common.showError
import mx.youfix.client.R

class FundsPayoutFragment : ToolbarFragment<FundsPayoutViewState, FundsPayoutView, FundsPayoutRouter, FundsPayoutPresenter, FundsPayoutFragment.Args>(), FundsPayoutRouter, MenuProvider {

	companion object {
		/**
		 * Allows only letters matching \p{Alpha}, spaces, apostrophes and hyphens, and the empty
		 * string: "Anne-Marie O'Neil" passes, "J0hn" is rejected.
		 */
		private val namePattern = Regex("^[\\p{Alpha} '-]*$")
		/**
		 * Allows only ASCII letters and digits, and the empty string: "AB12" passes, "AB-12" is
		 * rejected.
		 */
		private val accountPattern = Regex("^[A-Za-z0-9]*$")
	}

	@Serializable class Args : BaseArgs<FundsPayoutFragment>()

	/**
	 * Binds to the view already inflated from getLayoutId; requireView throws if this is read
	 * before the view exists or after it is destroyed.
	 */
	private val viewBinding: FragmentWithdrawalFundsBinding by viewBinding { fragment: Fragment ->
		FragmentWithdrawalFundsBinding.bind(fragment.requireView())
	}
	/**
	 * Injected by tag and used only to format the available amount in setAvailableAmount.
	 */
	private val amountFormat: DecimalFormat by instance(tag = FormatTag.PRICE_DOUBLE_DISPLAYING)

	override fun getLayoutId(): Int = R.layout.fragment_withdrawal_funds
	/**
	 * The fragment is its own router, so navigateBack below is what the presenter reaches.
	 */
	override val router: FundsPayoutRouter get() = this
	override fun getViewMethods(): FundsPayoutView = payoutView
	override val argsSerializer: KSerializer<Args> get() = Args.serializer()
	override fun initViews() {
		// The toolbar is assigned before super.initViews() so it is already set when the base
		// setup runs.
		toolbar = viewBinding.toolbar
		super.initViews()

		// Tied to the view lifecycle at RESUMED, so the menu shows only while the view is resumed
		// and is removed when the view is destroyed.
		requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

		viewBinding.appBarLayout.applyInsetter {
			type(statusBars = true) {
				padding()
			}
		}

		viewBinding.root.applyBottomInsetsPadding(viewBinding.contentLayout, viewBinding.sendButton)

		addInsetPaddingToScrollViewContent(viewBinding.scrollContainer, viewBinding.contentLayout)

		// The button's enabled state comes from isActionButtonEnabled in the view state, not from
		// here.
		viewBinding.sendButton.setOnClickListener {
			presenter.onPayoutClick()
		}
		setupInputs()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Registered with the fragment as owner and enabled from the start, so system back is
		// taken over for this fragment's lifetime and passed to the presenter instead of popping
		// the back stack.
		requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				presenter.onCloseClick()
			}
		})
	}

	// Collapses the app bar when an input gains focus while the screen is resumed.
	private val loadingCallback: (Boolean) -> Unit by lazy(LazyThreadSafetyMode.NONE) {
		{ hasFocus: Boolean ->
			if (this@FundsPayoutFragment.isResumed && hasFocus) {
				// The isResumed check ignores focus changes that arrive while the screen is paused
				// or being restored; the collapse is animated.
				viewBinding.appBarLayout.setExpanded(false, true)
			}
		}
	}


	/**
	 * Each field gets the same setup: a hint with a required mark, a focus handler that collapses
	 * the app bar and validates fields up to this one, and a Next action chaining amount, account
	 * number, bank name, first name, last name and then comment, which ends with Done.
	 */
	private fun setupInputs() {
		with(viewBinding) {
			amountInput.setHintWithFocus(
				amountLayout,
				getString(R.string.withdraw_screen_amount_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.AMOUNT)
					}
				}
			)
			// Assigning an array replaces every filter already set on the field, including any
			// from the layout.
			amountInput.filters = arrayOf(DecimalInputFilter(11, 2))
			// Opens a numeric keyboard with a decimal point and no sign key, since the signed flag
			// is not set.
			amountInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
			amountInput.imeOptions = EditorInfo.IME_ACTION_NEXT
			amountInput.nextFocusDownId = accountNumberInput.id
			// Any edit of the amount hides the available-amount line until setAvailableAmount
			// shows it again; the view state has no amount property, so this watcher is never
			// passed to setTextIfChanged.
			amountInput.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					presenter.onAmountChanged(s)
					availableAmountText.visibility = View.GONE
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})


			accountNumberInput.setHintWithFocus(
				accountNumberLayout,
				getString(R.string.withdraw_screen_account_number_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.ACCOUNT_NUMBER)
					}
				}
			)
			accountNumberInput.filters = arrayOf(PatternInputFilter(accountPattern))
			accountNumberInput.imeOptions = EditorInfo.IME_ACTION_NEXT
			accountNumberInput.nextFocusDownId = bankNameInput.id
			accountNumberInput.addTextChangedListener(accountNumberWatcher)

			bankNameInput.setHintWithFocus(
				bankNameLayout,
				getString(R.string.withdraw_screen_bank_name_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.BANK_NAME)
					}
				}
			)
			bankNameInput.imeOptions = EditorInfo.IME_ACTION_NEXT
			bankNameInput.nextFocusDownId = firstNameInput.id
			bankNameInput.addTextChangedListener(bankNameWatcher)

			// Applied before the hint setup; see applyNameFilter for how it changes the field's
			// input type.
			firstNameInput.applyNameFilter()
			firstNameInput.setHintWithFocus(
				firstNameLayout,
				getString(R.string.withdraw_screen_client_first_name_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.FIRST_NAME)
					}
				}
			)
			firstNameInput.imeOptions = EditorInfo.IME_ACTION_NEXT
			firstNameInput.nextFocusDownId = secondNameInput.id
			firstNameInput.addTextChangedListener(firstNameWatcher)

			secondNameInput.applyNameFilter()
			secondNameInput.setHintWithFocus(
				secondNameLayout,
				getString(R.string.withdraw_screen_client_second_name_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.LAST_NAME)
					}
				}
			)
			secondNameInput.imeOptions = EditorInfo.IME_ACTION_NEXT
			secondNameInput.nextFocusDownId = commentInput.id
			secondNameInput.addTextChangedListener(lastNameWatcher)

			commentInput.setHintWithFocus(
				commentLayout,
				getString(R.string.withdraw_screen_comment_field).appendRequiredMark(),
				onFocusChanged = { _, hasFocus ->
					loadingCallback(hasFocus)
					if (hasFocus) {
						presenter.validateFieldsUpTo(FormField.COMMENT)
					}
				}
			)
			commentInput.imeOptions = EditorInfo.IME_ACTION_DONE
			// Returning true for Done consumes the action, so TextView's default Done handling
			// does not run; other actions return false and fall through.
			commentInput.setOnEditorActionListener { _, actionId, _ ->
				actionId == EditorInfo.IME_ACTION_DONE
			}
			commentInput.addTextChangedListener(commentWatcher)
		}
	}

	/**
	 * Setting keyListener also resets the field's input type to the listener's word-capitalized
	 * text type, and the filter array replaces any earlier filters.
	 */
	private fun AppCompatEditText.applyNameFilter() = apply {
		keyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.WORDS)
		filters = arrayOf(PatternInputFilter(namePattern))
	}

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.menu_cashout, menu)
	}

	/**
	 * Returns true only for the support item, so the activity or other menu providers handle any
	 * other item.
	 */
	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		return when (menuItem.itemId) {
			R.id.menu_action_call_support -> {
				// Builds a new dialog on each tap with a fixed phone number, the logger and the
				// presenter's analytics.
				createSupportCallDialog(
					requireContext(),
					"+525550000000",
					logger,
					presenter.getAnalytics()
				).show()
				true
			}
			else -> false
		}
	}

	/**
	 * Closing the screen goes back through the navigation router.
	 */
	override fun navigateBack() {
		ciceroneRouter.exit()
	}

	/**
	 * Each property is bound to its widget through observable, so a presenter assignment runs the
	 * block with the new value; text fields pass their own watcher to setTextIfChanged.
	 */
	override fun createViewState(): FundsPayoutViewState = object : FundsPayoutViewState {
		override var firstName: String? by observable {
			// The watcher passed here must be the same instance registered in setupInputs; the
			// lazy watcher fields below guarantee that.
			viewBinding.firstNameInput.setTextIfChanged(it, firstNameWatcher)
		}

		override var lastName: String? by observable {
			viewBinding.secondNameInput.setTextIfChanged(it, lastNameWatcher)
		}

		override var accountNumber: String? by observable {
			viewBinding.accountNumberInput.setTextIfChanged(it, accountNumberWatcher)
		}

		override var bankName: String? by observable {
			viewBinding.bankNameInput.setTextIfChanged(it, bankNameWatcher)
		}

		override var comment: String? by observable {
			viewBinding.commentInput.setTextIfChanged(it, commentWatcher)
		}

		override var isLoadingShowed: Boolean by observable {
			with(viewBinding) {
				// The stub and the progress bar are always shown and hidden together.
				vStub.isVisible = it
				loadingBar.isVisible = it
			}
		}

		override var isActionButtonEnabled: Boolean by observable {
			viewBinding.sendButton.isEnabled = it
		}
	}

	private val payoutView: FundsPayoutView = object : FundsPayoutView {
		// The when is used as an expression through exhaustive, so each FormField value needs a
		// branch, and LAST_NAME maps to secondNameInput.
		override fun showFieldError(field: FormField) {
			with(viewBinding) {
				when (field) {
					FormField.ACCOUNT_NUMBER -> {
						accountNumberInput.showError(
							accountNumberLayout,
							getString(R.string.withdraw_screen_account_number_field).appendRequiredMark()
						)
					}
					FormField.BANK_NAME -> {
						bankNameInput.showError(
							bankNameLayout,
							getString(R.string.withdraw_screen_bank_name_field).appendRequiredMark()
						)
					}
					FormField.FIRST_NAME -> {
						firstNameInput.showError(
							firstNameLayout,
							getString(R.string.withdraw_screen_client_first_name_field).appendRequiredMark()
						)
					}
					FormField.LAST_NAME -> {
						secondNameInput.showError(
							secondNameLayout,
							getString(R.string.withdraw_screen_client_second_name_field).appendRequiredMark()
						)
					}
					FormField.AMOUNT -> {
						amountInput.showError(
							amountLayout,
							getString(R.string.withdraw_screen_amount_field).appendRequiredMark()
						)
					}
					FormField.COMMENT -> {
						commentInput.showError(commentLayout, getString(R.string.withdraw_screen_comment_field).appendRequiredMark())
					}
				}.exhaustive
			}
		}

		// The amount is formatted with the injected DecimalFormat and placed into the string
		// resource; the line stays visible until the next amount edit.
		override fun setAvailableAmount(amount: Double) {
			with(viewBinding) {
				availableAmountText.text = getString(R.string.withdraw_screen_available_amount_field, amountFormat.format(amount))
				availableAmountText.visibility = View.VISIBLE
			}
		}

		override fun showSuccess() {
			// A new sheet is built for each success; its positive button only cancels the dialog,
			// and setupBottomSheet runs on show, once the sheet is attached.
			val dialog = BottomSheetDialog(requireActivity())
			dialog.setContentView(View.inflate(activity, R.layout.bottom_sheet_success_payout_funds, null).also {
				it.findViewById<TextView>(R.id.btnAlertPositive).setOnClickListener {
					dialog.cancel()
				}
			})
			dialog.setOnShowListener {
				setupBottomSheet(dialog)
			}
			dialog.show()
		}
	}

	/**
	 * The presenter is resolved from the Kodein container each time the base class asks for one.
	 */
	override fun createPresenter(savedInstanceState: Bundle?): FundsPayoutPresenter {
		return direct.instance()
	}

	/**
	 * Lazy with no synchronization, so a single instance is created on first use; that identity is
	 * what lets setTextIfChanged refer to the watcher added in setupInputs.
	 */
	private val lastNameWatcher by lazy(LazyThreadSafetyMode.NONE) {
		object : TextChangeWatcher {
			override fun afterTextChanged(s: Editable?) {
				presenter.onLastNameChanged(s)
			}
		}
	}

	private val firstNameWatcher by lazy(LazyThreadSafetyMode.NONE) {
		object : TextChangeWatcher {
			override fun afterTextChanged(s: Editable?) {
				presenter.onFirstNameChanged(s)
			}
		}
	}

	private val commentWatcher by lazy(LazyThreadSafetyMode.NONE) {
		object : TextChangeWatcher {
			override fun afterTextChanged(s: Editable?) {
				presenter.onCommentChanged(s)
			}
		}
	}

	private val bankNameWatcher by lazy(LazyThreadSafetyMode.NONE) {
		object : TextChangeWatcher {
			override fun afterTextChanged(s: Editable?) {
				presenter.onBankNameChanged(s)
			}
		}
	}

	/**
	 * Like the other watchers, this is created once and shared between addTextChangedListener and
	 * the accountNumber view-state setter.
	 */
	private val accountNumberWatcher by lazy(LazyThreadSafetyMode.NONE) {
		object : TextChangeWatcher {
			override fun afterTextChanged(s: Editable?) {
				presenter.onAccountNumberChanged(s)
			}
		}
	}

}
