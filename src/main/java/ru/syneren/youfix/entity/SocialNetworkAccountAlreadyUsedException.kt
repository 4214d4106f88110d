/*
 * Open API error that carries a SocialNetwork alongside the caller-supplied codes and message;
 * because it is open, it can be subclassed.
 */
package ru.syneren.youfix.entity

import ru.syneren.youfix.entity.model.SocialNetwork

open class SocialNetworkAccountAlreadyUsedException(
    httpCode: Int,
    customCode: Int,
    message: String,
    val socialNetwork: SocialNetwork
) : YoufixApiException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
