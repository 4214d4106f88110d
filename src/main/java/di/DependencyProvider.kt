package di

/** The payment gateway environment a payment SDK screen is started for (handed over in its arguments). */
enum class DependencyProvider {
    PRODUCTION,
    SANDBOX
}
