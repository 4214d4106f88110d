/*
 * Holds the nullable current user, also exposed as a state flow.
 */
package app.user.state

import kotlinx.coroutines.flow.StateFlow
import ru.syneren.youfix.entity.model.User

interface UserStore {
    var user: User?
    fun userFlow(): StateFlow<User?>
}
