/*
 * Fetches the bank settings and publishes them to the two DAOs as Doubles. A missing value sets
 * the stored one to null.
 */
package payments

class UpdateBankSettings(
    private val fetchBankSettings: FetchBankSettings,
    private val minimalTopUpAmountDao: MinimalTopUpAmountDao,
    private val overdraftLimitDao: OverdraftLimitDao
) {
    suspend operator fun invoke() {
        val result = fetchBankSettings(Unit)
        // If the fetch throws, neither DAO is updated.
        minimalTopUpAmountDao.minimalTopUpAmount.value = result.minimalTopupAmount?.toDouble()
        overdraftLimitDao.overdraftLimit.value = result.overdraftLimit?.toDouble()
    }
}
