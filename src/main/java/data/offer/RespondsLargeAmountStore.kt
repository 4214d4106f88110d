/*
 * Keeps a nullable Int in the raw preference store under RESPONDS_LARGE_AMOUNT_KEY, and reads null
 * when nothing is stored.
 */
package data.offer

import app.offers.ValueHolder
import app.preferences.nullableIntPreference
import app.preferences.RawPreferenceStore

class RespondsLargeAmountStore(store: RawPreferenceStore) : ValueHolder {

    override var value by store.nullableIntPreference(KEY, null)

    companion object {
        private const val KEY = "RESPONDS_LARGE_AMOUNT_KEY"
    }
}
