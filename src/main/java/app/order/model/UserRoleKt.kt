/*
 * Gives each user role a string name and its opposite role; both when expressions have no else, so
 * a new role must be handled here.
 */
package app.order.model

import ru.syneren.youfix.entity.enums.UserRole

val UserRole.roleName: String
    get() = when (this) {
        UserRole.CLIENT -> "customer"
        UserRole.CONTRACTOR -> "executor"
    }

val UserRole.opposite: UserRole
    get() = when (this) {
        UserRole.CLIENT -> UserRole.CONTRACTOR
        UserRole.CONTRACTOR -> UserRole.CLIENT
    }
