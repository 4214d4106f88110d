/*
 * Models one contractor's response to an order, with its prices, status, contact details,
 * portfolio preview and flags for force-matching and rating; it can be decoded by kotlinx
 * serialization and also implements java.io.Serializable.
 */
package ru.syneren.youfix.entity.model

import app.order.model.RespondStatus
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.offer.OfferActor

/**
 * The generated serializer requires id, status, sig and contractor in input; other fields fall
 * back to null or false when absent.
 */
@Serializable
data class Respond(
    val id: Int,
    val executorPrice: Double? = null,
    val diagnosticsPrice: Double? = null,
    val status: RespondStatus,
    val sig: String,
    val contractor: OfferActor,
    val extendedWarrantyDays: Int? = null,
    val comment: String? = null,
    val executorPhone: String? = null,
    val portfolio: ExecutorPortfolioPreview? = null,
    val isExecutorReadyToLocalExecution: Boolean? = null,
    val acceptJobRequest: RespondAcceptJobRequest? = null,
    val isAllowedToForceMatch: Boolean = false,
    val isAllowedToRate: Boolean = false
) : java.io.Serializable
