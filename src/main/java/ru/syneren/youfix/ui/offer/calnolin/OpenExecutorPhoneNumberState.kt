package ru.syneren.youfix.ui.offer.calnolin

/**
 * The executor's phone number on a respond as the client sees it: hidden until opened, shown, or a failure to
 * open it that can be retried (loading while the retry runs).
 */
sealed class OpenExecutorPhoneNumberState {
    object Hidden : OpenExecutorPhoneNumberState()

    data class Shown(
        val phone: String,
        val contractorName: String,
        val remainingPrematchesCount: Int,
        val canCall: Boolean
    ) : OpenExecutorPhoneNumberState()

    sealed class Failure : OpenExecutorPhoneNumberState() {
        data class RevelationNotAllowed(val loading: Boolean) : Failure()
        data class ApiError(val loading: Boolean) : Failure()
    }

    enum class Action { OPEN_PHONE_NUMBER, RETRY, CALL, CONTACT_VIA_WHATS_APP }
}

interface OpenExecutorPhoneNumberStateHolder {
    var state: OpenExecutorPhoneNumberState
}

interface OpenExecutorPhoneNumberView {
    fun canCall(): Boolean
    fun call(phone: String)
    fun contactViaWhatsApp(phone: String, contractorName: String, offerTitle: String, clientName: String)
}
