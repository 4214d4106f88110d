/*
 * Shares the overdraft limit as a writable state flow and is also a FailOfferRequest.
 */
package payments

import kotlinx.coroutines.flow.MutableStateFlow

interface OverdraftLimitDao : FailOfferRequest {
    val overdraftLimit: MutableStateFlow<Double?>
}
