/*
 * Subclasses o_2 over PoliciesSource; PhoneVerificationFactory resolves its policiesSource through
 * it.
 */
package app.di

import app.typetoken.o_2
import app.policy.PoliciesSource

class AuthTokenKey : o_2<PoliciesSource>()
