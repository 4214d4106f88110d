package userprefs

/**
 * Keeps the referral code a user arrived with until sign-up sends it; null when there is none.
 */
interface AuthReferralCodeDao {
    fun getReferralCode(): String?

    fun setReferralCode(referralCode: String?)
}
