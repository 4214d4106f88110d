package app.payment

import app.cardbinding.CardBindingApi

/**
 * The card binding's services for one environment: [services] reads where the bank's 3-D Secure page
 * returned to, [repository] binds the card at the gateway.
 */
class ProcessingInteractor(@JvmField val environment: Environment2) {
    @JvmField
    val services = Services()

    val repository: BindCardRepository by lazy {
        BindBankCardRepositoryImpl(createCardPayService(CardBindingApi::class.java, environment), environment, JsonConverter())
    }

    class Services {
        @JvmField
        val binData = ResponseMapper()
    }
}
