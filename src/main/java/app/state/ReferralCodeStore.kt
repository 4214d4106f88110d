/*
 * Stores an optional referral code as a nullable JSON preference for AuthReferralCodeDao, and logs
 * values through the preference's callback.
 */
package app.state

import app.common2.Logger2
import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import userprefs.AuthReferralCodeDao

class ReferralCodeStore(
    store: RawPreferenceStore,
    json: Json,
    loggerFactory: Logger2.LoggerFactory,
): AuthReferralCodeDao {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * With a null default, getReferralCode returns null both before any write and after
     * setReferralCode(null). No format check is made, so any string, including an empty one, is
     * stored as given.
     */
    private var storedReferralCode by store.serializablePreference(
        json = json,
        serializer = String.serializer().nullable,
        key = "referralCodeKey",
        defaultValue = null,
    ) { logger.warn("REFERRAL_CODE = $it") }

    override fun getReferralCode(): String? = storedReferralCode

    override fun setReferralCode(referralCode: String?) {
        storedReferralCode = referralCode
    }

    companion object
}
