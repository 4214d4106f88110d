/*
 * Wraps a user flow so that each collection skips values equal to the presenter's user at that
 * moment, using UserChangesCollector.
 */
package ui.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.model.User

class UserChangesFlow(
    private val source: Flow<User>,
    private val presenter: UserMenuPresenter
): Flow<User> {

    override suspend fun collect(collector: FlowCollector<User>) {
        source.collect(UserChangesCollector(collector, presenter))
    }
}
