package ru.syneren.youfix.ui.lanratra.entity

/**
 * The identity data verification recognised for the contractor, with the picture that goes with it.
 */
data class UserData(
    val avatarUrl: String,
    val curp: String,
    val firstName: String,
    val lastName: String,
)
