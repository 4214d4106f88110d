/*
 * Declares a loader that takes an Int and yields a User.Rating.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.model.User

interface GetUserRatingUseCase : DataLoader<User.Rating, Int>
