/*
 * Subclasses o_2 over RequestCode; CodeVerificationFlowFactory resolves its requestCode through
 * it.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.RequestCode

class AuthStateKey : o_2<RequestCode>()
