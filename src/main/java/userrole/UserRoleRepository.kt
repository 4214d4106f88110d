/*
 * Reads and sets the user's role. The role property is nullable, so readers must handle the case
 * where no role is set.
 */
package userrole

import ru.syneren.youfix.entity.enums.UserRole

interface UserRoleRepository {

    val role: UserRole?

    fun setRole(role: UserRole)
}
