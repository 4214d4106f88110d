/*
 * Address fields with an autocomplete character threshold, which is 2 for STATE and 0 otherwise.
 */
package ru.syneren.youfix.entity.model.address

enum class AddAddressField(
    val autoCompleteCharsThreshold: Int = 0,
) {
    STATE(2), AREA, COLONY, DETAILS
}
