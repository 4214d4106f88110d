/*
 * Second RequestCode key, distinct from AuthStateKey; PhoneVerificationFactory resolves
 * requestCode here.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.auth.RequestCode

class AuthStateKey2 : o_2<RequestCode>()
