package app.payment

import java.util.Date

/** The card entered on the binding screen (number, expiry, CVC), handed to the binding's processing screen. */
class BindingInputData(pan: String, expiry: Date, cvc: String) : LanguageResultHolder(pan, expiry, cvc)
