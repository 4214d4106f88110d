/*
 * Wraps a list of ContactUser entries under the required JSON key contacts.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Contacts(
  val contacts: List<ContactUser>
)
