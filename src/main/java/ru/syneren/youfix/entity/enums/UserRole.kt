/*
 * Pairs each role with its API string; CONTRACTOR goes out as executor.
 */
package ru.syneren.youfix.entity.enums

import kotlinx.serialization.Serializable

@Serializable
enum class UserRole(val apiName: String) {
    CLIENT(apiName = "client"), CONTRACTOR(apiName = "executor")
}
