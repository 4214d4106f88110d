/*
 * Turns the available payment methods into screen state and binding outcomes into results posted
 * through LiveData. selectPaymentMethods decides whether the user sees a list of method types, a
 * list of token card accounts or a single chosen method. selectPaymentMethod stores that method's
 * order id, amount and merchant name. processPayment needs a SinglePaymentMethod state and a set
 * intermediateResult; it binds the action source and maps the status to a PaymentResult or an
 * error through handlePaymentError. postBindingResult later reads the digits, saved flag or
 * exception those steps stored and posts a BindingResult.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import methods.BankCardPayment;
import methods.PayPalPayment;
import methods.PaymentMethod;
import methods.TokenPayment;

import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException;

import errors.ErrorMapper;

import eh.Amount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PaymentViewModel extends ViewModel {
	/**
	 * Binder for every method that is not PayPal. processPayment calls
	 * cardRepository.repository.payment.bind for bank card and token payments alike.
	 */
	public final BankCardPaymentInteractor cardRepository;
	/**
	 * Binder used only when the selected method is a PayPalPayment, through service.options.bind.
	 */
	public final PaymentServiceProvider paypalRepository;
	public final BinLookupServiceImpl tokenRepository;

	/**
	 * Written by selectPaymentMethod. processPayment, on a bound result, and handlePaymentError
	 * throw IllegalArgumentException if any of these three is still null.
	 */
	public String orderId;
	public Amount amount;
	public String merchantName;

	/**
	 * Copied from intermediateResult when a payment is bound. postBindingResult throws if it is
	 * still null on a success report.
	 */
	public Boolean isBackCardSaved;
	/**
	 * Stored by handlePaymentError. postBindingResult needs it to build a BindingError and throws
	 * IllegalStateException without it.
	 */
	public Exception exception;
	/**
	 * Set on both bound and failed payments, from the intermediate result or the error call's
	 * argument.
	 */
	public String lastFourDigits;

	/**
	 * Must be set before processPayment reads it, which happens right after bind returns. If it is
	 * null, processPayment throws regardless of the binding status.
	 */
	public IntermediateResult intermediateResult;
	public List<? extends PaymentMethod> paymentMethods;
	/**
	 * Receives intermediateResult's transactionId when a payment is bound.
	 */
	public final MutableLiveData<String> cardAccountIdLiveData = new MutableLiveData<>();
	/**
	 * Fed by postBindingResult, and directly by handlePaymentError when the failure is a timeout.
	 */
	public final MutableLiveData<BindingResult> bindingResultLiveData = new MutableLiveData<>();
	/**
	 * Gets PaymentSuccess from processPayment and PaymentError from handlePaymentError for every
	 * non-timeout failure.
	 */
	public final MutableLiveData<PaymentResult> paymentResultLiveData = new MutableLiveData<>();
	/**
	 * Holds one of the three PaymentMethodState variants. processPayment proceeds only when it
	 * holds SinglePaymentMethod.
	 */
	public final MutableLiveData<PaymentMethodState> paymentMethodLiveData = new MutableLiveData<>();
	/**
	 * selectPaymentMethods sets an InvalidData error here when a token card has an empty token.
	 */
	public final MutableLiveData<WellanorSdkException> exceptionLiveData = new MutableLiveData<>();

	public PaymentViewModel(BankCardPaymentInteractor cardRepository,
	                        PaymentServiceProvider paypalRepository, BinLookupServiceImpl tokenRepository) {
		this.cardRepository = cardRepository;
		this.paypalRepository = paypalRepository;
		this.tokenRepository = tokenRepository;
	}

	/**
	 * Routes by list size. More than one method posts their types; exactly one is selected
	 * directly unless it is a token payment, which is checked first. An empty list fails at get(0)
	 * with IndexOutOfBoundsException. For example, one TokenPayment with three valid cards posts
	 * PaymentMethodsWithTokens of three accounts, while one with a single card is selected.
	 */
	public final void selectPaymentMethods(List<? extends PaymentMethod> paymentMethods) {
		if (paymentMethods.size() > 1) {
			postDifferentPaymentMethods(paymentMethods);
		} else {
			// A non-token method passes straight to selectPaymentMethod, and null marks the token
			// case handled below.
			PaymentMethod paymentMethod = !(paymentMethods.get(0) instanceof TokenPayment) ? paymentMethods.get(0) : null;

			if (paymentMethod == null) {
				TokenPayment tokenPayment = (TokenPayment) paymentMethods.get(0);
				boolean validToken = true;
				Iterator<TokenPayment.TokenCard> it = tokenPayment.getCards().iterator();

				TokenPayment.TokenCard card;
				while (it.hasNext()) {
					card = it.next();

					// The loop stops at the first card whose token string is empty, and that one
					// card fails the whole token payment.
					if (card.getCardAccount().getToken().length() == 0) {
						validToken = false;
						break;
					}
				}

				// The invalid-data error is reported and the flow stops, so the token payment is
				// neither posted nor selected below.
				if (!validToken) {
					// setValue must run on the main thread under LiveData's rules, unlike the
					// postValue calls used for the other outcomes, so this path needs the main
					// thread.
					exceptionLiveData.setValue(new WellanorSdkException.InvalidData("Card account token is not provided"));
					return;
				}

				// Several cards are posted as a list of accounts for the user to pick from. A
				// token payment with zero or one card falls through and is selected like any other
				// method.
				if (tokenPayment.getCards().size() > 1) {
					postPaymentMethodAndTokenizedCards(tokenPayment);
					return;
				}

				paymentMethod = tokenPayment;
			}

			selectPaymentMethod(paymentMethod);
		}

	}

	/**
	 * Converts the payment methods to their types and posts them so that the user can choose one.
	 *
	 * @param paymentMethods all available payment methods
	 */
	private void postDifferentPaymentMethods(List<? extends PaymentMethod> paymentMethods) {
		Iterable<? extends PaymentMethod> methods = paymentMethods;
		// collectionSizeOrDefault uses the list's size as the initial capacity, and 10 only when
		// the iterable is not a collection.
		Collection<PaymentMethodType> methodTypes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(methods, 10));

		PaymentMethodType paymentMethodType;
		// Maps each method to its enum in list order and keeps duplicates. For example, two bank
		// card methods and one PayPal method yield [BANKCARD_PAYMENT, BANKCARD_PAYMENT,
		// PAYPAL_PAYMENT].
		for (PaymentMethod paymentMethod : methods) {
			if (paymentMethod instanceof BankCardPayment) {
				paymentMethodType = PaymentMethodType.BANKCARD_PAYMENT;
			} else if (paymentMethod instanceof TokenPayment) {
				paymentMethodType = PaymentMethodType.TOKEN_PAYMENT;
			} else {
				// Any other PaymentMethod subtype throws NoWhenBranchMatchedException, so a new
				// subtype needs its own branch here.
				if (!(paymentMethod instanceof PayPalPayment)) {
					throw new NoWhenBranchMatchedException();
				}

				paymentMethodType = PaymentMethodType.PAYPAL_PAYMENT;
			}

			methodTypes.add(paymentMethodType);
		}

		// Copied into an ArrayList because the state's constructor takes that concrete type.
		ArrayList<PaymentMethodType> paymentTypes = new ArrayList<>(methodTypes);
		paymentMethodLiveData.postValue(new PaymentMethodState.DifferentPaymentMethods(paymentTypes));
	}

	/**
	 * Posts the card accounts of a token payment that holds more than one card.
	 */
	private void postPaymentMethodAndTokenizedCards(TokenPayment tokenPayment) {
		Iterable<TokenPayment.TokenCard> cards = tokenPayment.getCards();
		Collection<TokenPayment.TokenCardAccount> cardAccounts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(cards, 10));

		// Keeps the card order, and each card contributes only its account. Tokens were already
		// checked non-empty by selectPaymentMethods.
		for (TokenPayment.TokenCard card : cards) {
			cardAccounts.add(card.getCardAccount());
		}

		ArrayList<TokenPayment.TokenCardAccount> tokensList = new ArrayList<>(cardAccounts);
		paymentMethodLiveData.postValue(new PaymentMethodState.PaymentMethodsWithTokens(tokensList));
	}

	/**
	 * Stores the order id, merchant name and amount of the given payment method and posts it.
	 */
	public final void selectPaymentMethod(PaymentMethod paymentMethod) {
		String orderId = paymentMethod.getMerchantOrder().id;
		String merchantName = paymentMethod.getMerchantName();
		Amount amount = paymentMethod.getPaymentData().amount;

		// Overwritten on every call, so later processPayment and handlePaymentError calls use the
		// most recently selected method's order data.
		this.orderId = orderId;
		this.merchantName = merchantName;
		this.amount = amount;

		// postValue hands the value to the main thread. A getValue call made before that task runs
		// still sees the previous state.
		paymentMethodLiveData.postValue(new PaymentMethodState.SinglePaymentMethod(paymentMethod));
	}

	/**
	 * Binds the action source through the repository that fits the selected payment method
	 * and posts the payment result.
	 *
	 * @return false if the binding was cancelled, true otherwise
	 */
	public final boolean processPayment(String actionSource) {
		// Any state other than SinglePaymentMethod, including none yet or one still pending from
		// postValue, throws IllegalArgumentException before any binding happens.
		Object state = paymentMethodLiveData.getValue();
		PaymentMethodState.SinglePaymentMethod singlePaymentMethod = state instanceof PaymentMethodState.SinglePaymentMethod
			? (PaymentMethodState.SinglePaymentMethod) state : null;

		if (singlePaymentMethod == null) {
			throw new IllegalArgumentException("Payment method is not initialized");
		}

		PaymentMethod paymentMethod = singlePaymentMethod.paymentMethod;

		BindingStatus bindingResult;
		// Only PayPalPayment uses the PayPal binder; both bank card and token payments go through
		// the card repository.
		if (paymentMethod instanceof PayPalPayment) {
			bindingResult = paypalRepository.service.options.bind(actionSource);
		} else {
			bindingResult = cardRepository.repository.payment.bind(actionSource);
		}

		// Stays true for every outcome except Cancelled, and callers read false as a cancelled
		// binding.
		boolean handled = true;

		IntermediateResult data = intermediateResult;
		if (data == null) {
			throw new IllegalArgumentException("Required value was null.".toString());
		}

		// The transaction id is used only on success, while the digits feed both the success and
		// error paths.
		String transactionId = data.transactionId;
		String lastFourDigits = data.panLast4Digits;
		boolean isBackCardSaved = data.isBackCardSaved;

		// On Bound, the stored order fields are validated first, so a missing field throws before
		// anything is posted. Then the digits and saved flag are stored for postBindingResult, the
		// transaction id is published, and a PaymentSuccess is posted with a null payment system.
		if (bindingResult instanceof BindingStatus.Bound) {
			String orderId = this.orderId;
			if (orderId == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			}

			Amount amount = this.amount;
			if (amount == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			}

			String merchantName = this.merchantName;
			if (merchantName == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			}

			this.lastFourDigits = lastFourDigits;
			this.isBackCardSaved = isBackCardSaved;
			cardAccountIdLiveData.setValue(transactionId);

			paymentResultLiveData.setValue(new PaymentResult.PaymentSuccess(orderId, lastFourDigits, null, amount, merchantName, isBackCardSaved));
		} else {
			Exception exception;
			// Declined becomes PaymentDecline, and Error becomes whatever ErrorMapper builds from
			// its exception. Both are then passed to handlePaymentError along with the
			// intermediate digits.
			if (bindingResult instanceof BindingStatus.Declined) {
				exception = new WellanorSdkException.PaymentDecline();
			} else if (bindingResult instanceof BindingStatus.Error) {
				exception = ErrorMapper.toException(((BindingStatus.Error) bindingResult).exception);
			} else {
				// Neither branch posts anything. An unrecognised status returns true, and
				// Cancelled returns false.
				if (!(bindingResult instanceof BindingStatus.Cancelled)) {
					return handled;
				}

				handled = false;
				return handled;
			}

			handlePaymentError(exception, lastFourDigits);
		}

		return handled;
	}

	/**
	 * Stores the error and posts it: a timeout as a binding error, anything else as a payment error.
	 */
	public final void handlePaymentError(Exception exception, String panLast4Digits) {
		// All three order fields must come from an earlier selectPaymentMethod. Otherwise this
		// throws before anything is stored or posted.
		String orderId = this.orderId;
		if (orderId == null) {
			throw new IllegalArgumentException("Required value was null.".toString());
		} else {
			Amount amount = this.amount;
			if (amount == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			} else {
				String merchantName = this.merchantName;
				if (merchantName == null) {
					throw new IllegalArgumentException("Required value was null.".toString());
				} else {
					// Stored before posting so that a later postBindingResult(false) can wrap this
					// exception in a BindingError.
					this.lastFourDigits = panLast4Digits;
					this.exception = exception;
					// A timeout skips paymentResultLiveData and goes straight to a BindingError.
					// For example, a decline instead posts PaymentError(orderId, digits, null,
					// amount, merchantName).
					if (exception instanceof WellanorSdkException.Timeout) {
						bindingResultLiveData.setValue(new BindingResult.BindingError(exception));
					} else {
						paymentResultLiveData.setValue(new PaymentResult.PaymentError(orderId, panLast4Digits, null, amount, merchantName));
					}

				}
			}
		}
	}

	/**
	 * Posts the binding result: on success the last four digits if the card was saved,
	 * otherwise the stored exception.
	 */
	public final void postBindingResult(boolean isSuccess) {
		// Success needs the digits and saved flag that a bound processPayment stored, and throws
		// if either is missing. Failure needs only the exception stored by handlePaymentError.
		String digits = lastFourDigits;
		if (isSuccess) {
			if (digits == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			}
		} else if (digits == null) {
			digits = "";
		}

		boolean isSaved;
		if (isSuccess) {
			Boolean saved = isBackCardSaved;
			if (saved == null) {
				throw new IllegalArgumentException("Required value was null.".toString());
			}

			isSaved = saved;
		} else {
			isSaved = false;
		}

		BindingResult result;
		if (isSuccess) {
			// The digits are reported only for a saved card. For example, saved with "1234" gives
			// BindingSuccess("1234"), and not saved gives BindingSuccess(null).
			String str = isSaved ? digits : null;

			result = new BindingResult.BindingSuccess(str);
		} else {
			Exception exception = this.exception;
			if (exception == null) {
				throw new IllegalStateException("You can't return Error binding without exception");
			}

			result = new BindingResult.BindingError(exception);
		}

		bindingResultLiveData.setValue(result);
	}

	/**
	 * Result of a binding, either BindingSuccess or BindingError. Subclasses call super(null),
	 * which resolves to the marker constructor, and that constructor only forwards to the
	 * no-argument one.
	 */
	public abstract static class BindingResult {

		public BindingResult() {
		}

		public BindingResult(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * @param lastFourDigits the last digits of the card, or null if the card was not saved
		 */
		public static final class BindingSuccess extends BindingResult {
			public final String lastFourDigits;

			public BindingSuccess(String lastFourDigits) {
				super(null);
				this.lastFourDigits = lastFourDigits;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof BindingSuccess)) {
					return false;
				} else {
					BindingSuccess other = (BindingSuccess) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastFourDigits, other.lastFourDigits)) {
						return false;
					}
					return true;
				}
			}

			public int hashCode() {
				String digits = this.lastFourDigits;
				// A null digit string, meaning the card was not saved, hashes as 0.
				return digits != null ? digits.hashCode() : 0;
			}

			public String toString() {
				return "Success(lastFourDigits=" + this.lastFourDigits + ")";
			}
		}

		public static final class BindingError extends BindingResult {
			public final Exception exception;

			public BindingError(Exception exception) {
				super(null);
				this.exception = exception;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof BindingError)) {
					return false;
				} else {
					BindingError other = (BindingError) o;
					// Throwable does not override equals, so unless the exception's own class
					// does, two errors match only when they hold the same instance.
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.exception, other.exception)) {
						return false;
					}

					return true;
				}
			}

			public int hashCode() {
				return this.exception.hashCode();
			}

			public String toString() {
				return "Error(exception=" + this.exception + ")";
			}
		}
	}

	/**
	 * Outcome of a payment with its order id, the last digits of the card, the amount and the merchant name.
	 * The payment system is always stored as null.
	 */
	public abstract static class PaymentResult {

		public PaymentResult() {
		}

		public PaymentResult(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		public static final class PaymentError extends PaymentResult {
			public final String orderId;
			public final String lastFourDigits;
			public final String paymentSystem;
			public final Amount amount;
			public final String merchantName;

			public PaymentError(String orderId, String lastFourDigits, String paymentSystem, Amount amount, String merchantName) {
				super(null);
				this.orderId = orderId;
				this.lastFourDigits = lastFourDigits;
				this.paymentSystem = null;
				this.amount = amount;
				this.merchantName = merchantName;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof PaymentError)) {
					return false;
				} else {
					PaymentError other = (PaymentError) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderId, other.orderId)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastFourDigits, other.lastFourDigits)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentSystem, other.paymentSystem)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.amount, other.amount)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.merchantName, other.merchantName)) {
						return false;
					} else {
						return true;
					}
				}
			}

			public int hashCode() {
				// lastFourDigits and paymentSystem may be null and then add 0, while orderId,
				// amount and merchantName are dereferenced and must be non-null.
				int hash = this.orderId.hashCode();
				hash = (hash * 31
					+ (this.lastFourDigits == null ? 0 : this.lastFourDigits.hashCode())
				);
				String system = this.paymentSystem;
				hash = (hash * 31
					+ (system != null ? system.hashCode() : 0)
				);
				return (hash * 31
					+ this.amount.hashCode()
				) * 31
					+ this.merchantName.hashCode();
			}

			public String toString() {
				return "Error(orderId=" + this.orderId
					+ ", lastFourDigits=" + this.lastFourDigits
					+ ", paymentSystem=" + this.paymentSystem
					+ ", amount=" + this.amount
					+ ", merchantName=" + this.merchantName
					+ ")";
			}
		}

		/**
		 * isBackCardSaved says whether the card was saved.
		 */
		public static final class PaymentSuccess extends PaymentResult {
			public final String orderId;
			public final String lastFourDigits;
			public final String paymentSystem;
			public final Amount amount;
			public final String merchantName;
			public final boolean isBackCardSaved;

			public PaymentSuccess(String orderId, String lastFourDigits, String paymentSystem, Amount amount,
			                      String merchantName, boolean isBackCardSaved) {
				super(null);
				this.orderId = orderId;
				this.lastFourDigits = lastFourDigits;
				this.paymentSystem = null;
				this.amount = amount;
				this.merchantName = merchantName;
				this.isBackCardSaved = isBackCardSaved;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof PaymentSuccess)) {
					return false;
				} else {
					PaymentSuccess other = (PaymentSuccess) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderId, other.orderId)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastFourDigits, other.lastFourDigits)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentSystem, other.paymentSystem)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.amount, other.amount)) {
						return false;
					} else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.merchantName, other.merchantName)) {
						return false;
					} else if (this.isBackCardSaved != other.isBackCardSaved) {
						return false;
					} else {
						return true;
					}
				}
			}

			/**
			 * Unlike PaymentError, lastFourDigits is dereferenced here, so it must be non-null.
			 * The final step adds 1 for a saved card; for example, an unsaved result hashes 1
			 * lower than an otherwise equal saved one.
			 */
			public int hashCode() {
				int hash = this.orderId.hashCode();
				hash = (hash * 31
					+ this.lastFourDigits.hashCode()
				);
				String system = this.paymentSystem;
				hash = (hash * 31
					+ (system != null ? system.hashCode() : 0)
				);
				hash = ((hash * 31
					+ this.amount.hashCode()
				) * 31
					+ this.merchantName.hashCode()) * 31;
				int saved = this.isBackCardSaved ? 1 : 0;

				return hash + (saved != 0 ? 1 : saved);
			}

			public String toString() {
				return "Success(orderId=" + this.orderId
					+ ", lastFourDigits=" + this.lastFourDigits
					+ ", paymentSystem=" + this.paymentSystem
					+ ", amount=" + this.amount
					+ ", merchantName=" + this.merchantName
					+ ", isBackCardSaved=" + this.isBackCardSaved
					+ ")";
			}
		}
	}

	/**
	 * The three states posted to paymentMethodLiveData are a list of method types, a list of token
	 * card accounts, or one chosen method. processPayment proceeds only with the last.
	 */
	public abstract static class PaymentMethodState {

		/**
		 * @param tokensList - the card accounts of the tokenized cards
		 */
		public final static class PaymentMethodsWithTokens extends PaymentMethodState {
			public final ArrayList<TokenPayment.TokenCardAccount> tokensList;

			public PaymentMethodsWithTokens(ArrayList<TokenPayment.TokenCardAccount> tokensList) {
				super(null);
				this.tokensList = tokensList;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof PaymentMethodsWithTokens)) {
					return false;
				} else {
					PaymentMethodsWithTokens other = (PaymentMethodsWithTokens) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tokensList, other.tokensList)) {
						return false;
					} else {
						return true;
					}
				}
			}

			public int hashCode() {
				return this.tokensList.hashCode();
			}

			public String toString() {
				return "PaymentMethodWithTokenizedCards(tokensList=" + this.tokensList + ")";
			}
		}

		public final static class DifferentPaymentMethods extends PaymentMethodState {
			public final ArrayList<PaymentMethodType> paymentMethods;

			public DifferentPaymentMethods(ArrayList<PaymentMethodType> paymentMethods) {
				super(null);
				this.paymentMethods = paymentMethods;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof DifferentPaymentMethods)) {
					return false;
				} else {
					DifferentPaymentMethods other = (DifferentPaymentMethods) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentMethods, other.paymentMethods)) {
						return false;
					} else {
						return true;
					}
				}
			}

			public int hashCode() {
				return this.paymentMethods.hashCode();
			}

			public String toString() {
				return "DifferentPaymentMethods(paymentMethods=" + this.paymentMethods + ")";
			}
		}

		/**
		 * @param paymentMethod - the selected payment method
		 */
		public final static class SinglePaymentMethod extends PaymentMethodState {
			public final PaymentMethod paymentMethod;

			public SinglePaymentMethod(PaymentMethod paymentMethod) {
				super(null);
				this.paymentMethod = paymentMethod;
			}

			public boolean equals(Object o) {
				if (this == o) {
					return true;
				} else if (!(o instanceof SinglePaymentMethod)) {
					return false;
				} else {
					SinglePaymentMethod other = (SinglePaymentMethod) o;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentMethod, other.paymentMethod)) {
						return false;
					} else {
						return true;
					}
				}
			}

			public int hashCode() {
				return this.paymentMethod.hashCode();
			}

			public String toString() {
				return "PaymentMethod(paymentMethod=" + this.paymentMethod + ")";
			}
		}

		/**
		 * Subclasses call super(null), which reaches the marker overload below, and that overload
		 * only forwards here.
		 */
		public PaymentMethodState() {
		}

		public PaymentMethodState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
	}
}
