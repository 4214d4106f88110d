/*
 * Checks whether this status equals any of the given ones; with no arguments it returns false.
 */
package app.order.model

import ru.syneren.youfix.entity.enums.UserStatus

fun UserStatus.isOneOf(vararg statuses: UserStatus): Boolean =
    this in statuses
