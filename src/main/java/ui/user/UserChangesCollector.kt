/*
 * Passes a user downstream only when it differs from the presenter's current user.
 */
package ui.user

import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.model.User

class UserChangesCollector(
    private val downstream: FlowCollector<User>,
    private val presenter: UserMenuPresenter
): FlowCollector<User> {

    override suspend fun emit(value: User) {
        // presenter.user is read anew at each emission, so changing that field between emissions
        // changes which users are filtered out.
        if (value != presenter.user) {
            downstream.emit(value)
        }
    }
}
