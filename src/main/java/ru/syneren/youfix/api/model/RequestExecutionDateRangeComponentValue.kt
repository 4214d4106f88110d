/*
 * Serializable value pairing an id with start and end date strings and a list of time strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestExecutionDateRangeComponentValue(
    val id: Int,
    @SerialName("start_date") val startDate: String,
    @SerialName("end_date") val endDate: String,
    val times: List<String>
) {
}
