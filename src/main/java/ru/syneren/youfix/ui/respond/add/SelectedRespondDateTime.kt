/*
 * Models the chosen response time as either any time or a list of specific date-times,
 * serializable with kotlinx.serialization.
 */
package ru.syneren.youfix.ui.respond.add

import org.threeten.bp.LocalDateTime
import kotlinx.serialization.Serializable
import serializers2.KeyStringSerializer

@Serializable
sealed class SelectedRespondDateTime {
    /**
     * Singleton case that carries no data, used when no particular time is chosen.
     */
    @Serializable
    object Any : SelectedRespondDateTime()

    /**
     * Each element is encoded with KeyStringSerializer; an empty list is accepted here.
     */
    @Serializable
    data class Particular(
        val localDateTime: List<@Serializable(with = KeyStringSerializer::class) LocalDateTime>
    ) : SelectedRespondDateTime()
}
