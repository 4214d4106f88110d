/*
 * Holds the immutable address-creation screen state: entered index, next-button mode, loading
 * flag, input restriction and instruction visibility.
 */
package app.address.creation

data class CreateAddressState(val index: String?,
                              val nextBtnState: NextButtonState,
                              val isLoadingShown: Boolean,
                              val isOnlyIndexInputAllowed: Boolean,
                              val isAddAddressInstructionVisible: Boolean) {

    enum class NextButtonState {
        ENABLED, DISABLED, HIDDEN
    }

}
