/*
 * Shares the minimal top-up amount as a writable, observable state flow.
 */
package payments

import kotlinx.coroutines.flow.MutableStateFlow

interface MinimalTopUpAmountDao {
    val minimalTopUpAmount: MutableStateFlow<Double?>
}
