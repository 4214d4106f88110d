/*
 * Final API error carrying a SocialNetwork with the caller-supplied codes and message; unlike
 * SocialNetworkAccountAlreadyUsedException, it cannot be subclassed.
 */
package ru.syneren.youfix.entity

import ru.syneren.youfix.entity.model.SocialNetwork

class UserNotFoundBySocialNetworkAccountException(
    httpCode: Int,
    customCode: Int,
    message: String,
    val socialNetwork: SocialNetwork,
) : YoufixApiException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
