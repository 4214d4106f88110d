/*
 * Collects payment-screen helpers: measuring usable screen height, hiding the keyboard, swapping
 * child fragments, turning network exceptions and gateway responses into PaymentError or Result
 * values, mapping PaymentData2 into request models, making random ids and building Retrofit
 * services. On the service path, createCardPayService builds a Retrofit client whose base URL
 * comes from a system property or the environment, and callers can pass its failures through
 * mapException and toSafeResult. The functions share no state, and each call works only on its
 * arguments and receiver.
 */
@file:JvmName("KeyboardUtils")

package app.payment

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.PaymentError
import com.google.gson.GsonBuilder
import nv.Result
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import mx.youfix.client.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

/**
 * Функция для получения доступной высоты экрана (без StatusBar и NavigationBar)
 */
fun getAvailableScreenHeight(view: View): Int {
    // getRealSize fills the point with the full display size including the system bars, so both
    // bar heights are subtracted below; for example, 2400 - 126 - 63 gives 2211 pixels.
    val point = Point()
    val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getRealSize(point)
    val screenHeight = point.y

    // getIdentifier returns 0 when the platform has no such dimension, and that case counts as a
    // zero-height bar instead of failing.
    val navBarHeight = view.context.resources.let { resources ->
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    val statusBarHeight = view.context.resources.let { resources ->
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    return screenHeight - navBarHeight - statusBarHeight
}

/**
 * Maps HTTP and network failures to a [PaymentError]
 */
fun Exception.mapException(paymentId: String): PaymentError {
    return when (this) {
        is HttpException -> {
            // string() consumes the error body, so it can be read only once; when there is no
            // response or no body, the HTTP status message is used instead.
            val errorMessage = response()?.errorBody()?.string() ?: message()
            // Only 400, 401 and codes of 500 or above get their own types; a 404, for example,
            // falls through to Unknown carrying the body text.
            when {
                code() == 400 -> PaymentError.BadRequest(errorMessage)
                code() == 401 -> PaymentError.Unauthorized(paymentId)
                code() >= 500 -> PaymentError.ServerError()
                else -> PaymentError.Unknown(errorMessage)
            }
        }
        is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
            PaymentError.NetworkError()
        }
        is PaymentError -> this // Уже является нашей ошибкой
        else -> PaymentError.Unknown(this)
    }
}

/**
 * Only AUTHORIZED, NEW and IN PROGRESS payments are treated as successful
 */
fun Result<PaymentResponse>.toSafeResult(): Result<PaymentResultData> {
    // The InvalidStatus thrown below is caught by this try and returned as a Failure, so callers
    // always get a Result rather than an exception.
    return try {
        when (this) {
            is Result.Success -> {
                val status = this.value.paymentData.status
                // The statuses are compared as exact, case-sensitive strings, and IN PROGRESS
                // includes the space.
                if (status == "AUTHORIZED" || status == "NEW" || status == "IN PROGRESS") {
                    Result.Success(
                        PaymentResultData(
                            this.value.paymentData.transactionId,
                            redirectUrl = this.value.redirectUrl
                        )
                    )
                } else {
                    throw PaymentError.InvalidStatus()
                }
            }

            is Result.Failure -> this
        }
    } catch (e: Exception) {
        Result.Failure(e)
    }
}

fun PaymentData2.toPaymentAmount(): TokenPaymentData {
    return TokenPaymentData(
        this.amount.value.toDouble(),
        this.amount.currency.currencyCode,
        this.dynamicDescriptor,
        this.note,
        transType
    )
}

fun PaymentData2.toContractModel(generateToken: Boolean): PaymentDataModel {
    return PaymentDataModel(
        this.amount.value.toDouble(),
        this.amount.currency.currencyCode,
        this.dynamicDescriptor,
        this.note,
        transType,
        generateToken
    )
}

fun Fragment.hideKeyboard() {
    // When the fragment is detached, context is null, the safe cast yields null and the call does
    // nothing.
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.replaceChildFragment(fragment: Fragment, tag: String) {
    // R.id.container must be a view in this fragment's layout; commit schedules the swap instead
    // of running it at once.
    childFragmentManager.beginTransaction()
        .replace(R.id.container, fragment, tag)
        .commit()
}

/**
 * isDigit accepts any Unicode digit, not just ASCII; for example "+7 (912)" gives "7912".
 */
fun extractDigits(sequence: CharSequence): String {
    return buildString {
        sequence.forEach { char ->
            if (char.isDigit()) append(char)
        }
    }
}

@JvmOverloads
fun generateUniqueId(range: IntRange = 3..8): String {
    return UUID.randomUUID().toString().substring(range.random())
}

fun generateUniqueIdV2(range: IntRange = 3..8): String {
    return UUID.randomUUID().toString().substring(range.random())
}

internal fun Interceptor.Chain.addUserAgentHeaderV2(): Response {
    // header replaces any User-Agent already on the request instead of adding a second one.
    val request = request().newBuilder()
        .header("User-Agent", "ExampleMobileSdk/1.8.3/ANDROID")
        .build()
    return proceed(request)
}

internal fun createUserAgentInterceptorV2(): Interceptor {
    return Interceptor {
        return@Interceptor it.addUserAgentHeaderV2()
    }
}

internal fun Interceptor.Chain.addUserAgentHeader(): Response {
    val request = request().newBuilder()
        .header("User-Agent", "ExampleMobileSdk/1.8.3/ANDROID")
        .build()
    return proceed(request)
}

internal fun createUserAgentInterceptor(): Interceptor {
    return Interceptor {
        return@Interceptor it.addUserAgentHeader()
    }
}

internal fun <T> createCardPayService(service: Class<T>, environment: Environment2): T {
    // When the host property is set, it wins over the environment; each base URL ends with a
    // slash, which Retrofit requires for relative endpoint paths.
    val retrofit = Retrofit.Builder()
        .client(HttpClientFactory.instance.createHttpClient())
        .baseUrl(
            // A run on this machine (the app's host setting) points the gateway at the stub backend as well.
            System.getProperty(app.network.ApiHostSetting.HOST_PROPERTY)?.let { "${app.network.ApiHostSetting.protocol("https")}://$it/" } ?: when (environment) {
                Environment2.SANDBOX -> "https://sandbox.gateway.example/"
                Environment2.PRODUCTION -> "https://gateway.example/"
            }
        )
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .create()
            )
        )
        .build()

    return retrofit.create(service)
}
