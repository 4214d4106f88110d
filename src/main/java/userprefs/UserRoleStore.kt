/*
 * Holds the user's role, null when unset, and a notifications flag.
 */
package userprefs

import ru.syneren.youfix.entity.enums.UserRole

interface UserRoleStore {
    var role: UserRole?

    var isNotificationsEnabled: Boolean
}
