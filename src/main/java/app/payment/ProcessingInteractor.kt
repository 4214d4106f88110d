package app.payment

/**
 * The card binding's services for one environment: [services] reads where the bank's 3-D Secure page
 * returned to.
 */
class ProcessingInteractor(@JvmField val environment: Environment2) {
    @JvmField
    val services = Services()

    class Services {
        @JvmField
        val binData = ResponseMapper()
    }
}
