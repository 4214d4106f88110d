package di

import app.payment.Environment2

/** Gives the payment code's own environment for the one a payment SDK screen was started for. */
object DependencyResolver {
    @JvmStatic
    fun resolve(provider: DependencyProvider): Environment2 = Environment2.valueOf(provider.name)
}
