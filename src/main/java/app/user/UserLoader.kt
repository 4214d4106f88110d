/*
 * Narrows DataLoader to loading a User with Unit parameters.
 */
package app.user

import app.base.DataLoader
import ru.syneren.youfix.entity.model.User

interface UserLoader : DataLoader<User, Unit>
