/*
 * User properties exposed as a key and a nullable string value, each computed once at construction
 * from a source that may be null.
 */
package app.analytics

interface UserProperty {
    val key: String
    val value: String?

    data class UserId(val id: Int?) : UserProperty {
        override val key = "user_id"
        override val value = id?.toString()
    }

    data class UserStatus(private val status: ru.syneren.youfix.entity.enums.UserStatus?) : UserProperty {
        override val key = "user_status"
        /**
         * Reports the status's apiInt as a string, or null when there is no status.
         */
        override val value = status?.apiInt?.toString()
    }

    data class VerificationLevel(private val verificationLevel: ru.syneren.youfix.entity.model.VerificationLevel?) :
        UserProperty {
        override val key = "user_verification_level"
        /**
         * Uses the enum constant's name in lowercase, and a null level gives a null value.
         */
        override val value = verificationLevel?.name?.lowercase()
    }
}
