package userprefs

/**
 * Keeps the referral code a user arrived with until registration sends it.
 */
interface AuthReferralCodeDao {
    fun getReferralCode(): String?
    fun setReferralCode(referralCode: String?)
}
