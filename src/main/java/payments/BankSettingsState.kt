package payments

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bank settings the app last fetched, shared by whoever reads them; both unknown (null) at first.
 */
class BankSettingsState : MinimalTopUpAmountDao, OverdraftLimitDao {
    override val minimalTopUpAmount = MutableStateFlow<Double?>(null)
    override val overdraftLimit = MutableStateFlow<Double?>(null)
}
