/*
 * Serializable version set for six sections, each optional and each limited to one version string,
 * which is mapped onto a single enum constant.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionObject(
    val users: Users? = null,
    val mailing: Mailing? = null,
    val offers: Offers? = null,
    val admins: Admins? = null,
    val bank: Bank? = null,
    val aggregator: Aggregator? = null
) {
    @Serializable
    enum class Users

    {
        // The serial name, not the constant name, is the text written and matched when reading.
        @SerialName("6.4.25")
        _25
    }

    @Serializable
    enum class Mailing {
        @SerialName("4.1.1")
        _1
    }

    @Serializable
    enum class Offers {
        @SerialName("6.4.26")
        _26
    }

    @Serializable
    enum class Admins {
        @SerialName("5.0.0")
        _0
    }

    @Serializable
    enum class Bank {
        @SerialName("4.38.33")
        _33
    }

    @Serializable
    enum class Aggregator {
        @SerialName("4.0.0")
        _0
    }
}
