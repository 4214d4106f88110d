/*
 * Decides whether registration should resume: true only when the user's status is NEW,
 * registration was not skipped, and an address or at least one category is stored.
 */
package app.registration

import app.user.state.UserStore

import ru.syneren.youfix.entity.enums.UserStatus

class UserRegistrationCheck(
    private val registrationStepsDao: RegistrationStepsDao,
    private val userDao: UserStore
): RegistrationCheck {

    override fun invoke(): Boolean {
        // A missing user counts as not initial, so the check returns false before any registration
        // data is read.
        val isInitialState = when(userDao.user?.status) {
            null,
            UserStatus.DOCS_SENT,
            UserStatus.REFUSED,
            UserStatus.BLOCKED,
            UserStatus.VERIFIED,
            UserStatus.DOCUMENTS_NOT_APPROVED,
            UserStatus.NOT_FULLY_REGISTERED,
            UserStatus.SUBMIT_DOCS_LATER,
            UserStatus.INVITED_TO_INTERVIEW,
            UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION -> false
            UserStatus.NEW -> true
        }

        return isInitialState && !registrationStepsDao.isStepSkipped && (registrationStepsDao.address != null || registrationStepsDao.categories.isNotEmpty())
    }
}
