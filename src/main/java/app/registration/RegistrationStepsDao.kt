/*
 * Holds the choices a user makes during registration, readable and writable in place.
 */
package app.registration

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.Address

interface RegistrationStepsDao {
    var categories: Set<Category>
    var address: Address?
    /**
     * Пользователь пропустил регистрацию
     */
    var isStepSkipped: Boolean
}
