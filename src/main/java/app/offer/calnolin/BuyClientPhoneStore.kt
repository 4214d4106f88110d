/*
 * Contract for storing the sheet's current UI state and reading it back.
 */
package app.offer.calnolin

interface BuyClientPhoneStore {

    fun setState(state: BuyClientPhoneUiState)

    fun getState(): BuyClientPhoneUiState
}
