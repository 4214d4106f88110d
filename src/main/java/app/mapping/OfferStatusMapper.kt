/*
 * Translates the API's lowercase status names into TaskStatus and back. Parsing is an exact,
 * case-sensitive map lookup, so "Running" or an unknown name throws ApiParameterParsingException
 * naming the text.
 */
package app.mapping

import app.order.model.TaskStatus
import app.util.invert
import ru.syneren.youfix.domain.ApiParameterParsingException

/**
 * Each TaskStatus appears only once, which keeps the inverted map one-to-one.
 */
private val STATUS_BY_NAME = mapOf(
    "created" to TaskStatus.CREATED,
    "approved" to TaskStatus.APPROVED,
    "not_approved" to TaskStatus.NOT_APPROVED,
    "selection" to TaskStatus.SELECTION,
    "running" to TaskStatus.RUNNING,
    "completed" to TaskStatus.COMPLETED,
    "finishing" to TaskStatus.FINISHING,
    "warranty" to TaskStatus.WARRANTY,
    "archived" to TaskStatus.ARCHIVED,
    "failed" to TaskStatus.FAILED,
)

// Reverse lookup of STATUS_BY_NAME.
private val NAME_BY_STATUS = STATUS_BY_NAME.invert()

fun parseOfferStatus(text: String): TaskStatus = STATUS_BY_NAME[text]
    ?: throw ApiParameterParsingException("Unable to parse \"$text\" into OfferStatus")
