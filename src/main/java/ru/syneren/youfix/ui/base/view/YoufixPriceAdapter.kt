/*
 * Turns a YoufixTextInput into a peso price field. Focusing an empty field inserts the sign, and
 * leaving it with only the sign clears it again. The price is parsed after removing the sign.
 * Changes are reported only when the parsed value differs, and an error is flagged below the
 * minimum set by setError. init runs on ON_CREATE and must run before any listener fires. The
 * input is fetched through the textInput lambda on each use.
 */
package ru.syneren.youfix.ui.base.view

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.emptyString
import java.text.DecimalFormat
import mx.youfix.client.R

class YoufixPriceAdapter(
    private val textInput: () -> YoufixTextInput,
    private val context: Context,
    private val mexicanPesoSign: String,
    private val minPriceFormat: DecimalFormat
) : LifecycleObserver {

    /**
     * Until setError sets a threshold, only negative prices are flagged, e.g. "-5" parses to -5.0
     * < 0.0.
     */
    private var minPrice: Double = 0.0
    /**
     * Starts null, so the first parsed number is always reported, while a still-unparseable text
     * is not.
     */
    private var previousPrice: Double? = null

    private var onFocusChanged: ((Boolean) -> Unit)? = null

    private var onPriceChanged: ((Double?) -> Unit)? = null

    private fun attachFocusListener() {
        textInput().onFocusChanged {
            onTextChanged(it)
            onFocusChanged?.invoke(it)
        }
    }

    private fun attachTextListener() {
        textInput().onTextChanged {
            onTextChanged(textInput().hasFocus())
            val price = getPrice()
            // Skips repeated reports, e.g. typing "$12" then "$12." both parse to 12.0, so the
            // callback fires once.
            if (price != previousPrice) {
                onPriceChanged?.invoke(price)
                previousPrice = price
            }
            showError(price)
        }
    }

    private fun showError(price: Double?) {
        textInput().hasError = price != null && minPrice > price
    }

    private fun onTextChanged(hasFocus: Boolean) {
        textInput().apply {
            // Setting the sign re-enters the text listener, but the text is then not blank and the
            // setter ignores equal values, so it settles after one pass.
            if (hasFocus && text.isBlank()) {
                text = mexicanPesoSign
                cursor = 1
            }
            if (!hasFocus && text == mexicanPesoSign) {
                text = emptyString()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        textInput().apply {
            setErrorOnBlur(true)
        }
        attachFocusListener()
        attachTextListener()
    }

    fun getPrice(): Double? {
        return textInput().text.replace(mexicanPesoSign, emptyString()).toDoubleOrNull()
    }

    fun onPriceChanged(block: (Double?) -> Unit) {
        this.onPriceChanged = block
    }

    /**
     * Does nothing if the threshold is unchanged. Otherwise it stores it, sets the message, and
     * re-checks the current price.
     */
    fun setError(price: Double, inputErrorText: String = context.getString(R.string.add_respond_screen_min_price, minPriceFormat.format(price))) {
        if (minPrice != price) {
            minPrice = price
            textInput().errorText = inputErrorText
            showError(getPrice())
        }
    }

    fun setText(text: String?) {
        // A null text becomes the peso sign while focused and the empty string otherwise.
        textInput().text = text ?: if (textInput().hasFocus()) {
            mexicanPesoSign
        } else {
            null
        } ?: ""
        showError(getPrice())
    }

}
