/*
 * The states of the sheet: idle, a number shown with its contact details, and two progress
 * variants.
 */
package app.offer.calnolin

sealed class BuyClientPhoneUiState {

    object Idle : BuyClientPhoneUiState()

    data class OpenedPhoneNumber(
        val phoneNumber: String,
        val executorName: String,
        val remainingPrematchesCount: Int,
        val isWhatsappInstalled: Boolean
    ) : BuyClientPhoneUiState()

    sealed class ProgressState : BuyClientPhoneUiState() {

        /**
         * Both progress variants default to no loading indicator.
         */
        data class Common(val isLoadingShowed: Boolean = false) : ProgressState()

        data class RevelationIsNotAllowed(val isLoadingShowed: Boolean = false) : ProgressState()
    }

    /**
     * The user actions the sheet can take, kept inside the state type.
     */
    enum class CalnoLinAction {
        OPEN_PHONE_NUMBER,
        CALL,
        CONTACT_VIA_WHATS_APP,
        RETRY
    }
}
