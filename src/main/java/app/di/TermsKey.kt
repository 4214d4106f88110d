/*
 * Subclasses o_2 over SessionStore; PhoneVerificationFactory resolves the SessionStore passed as
 * cache.
 */
package app.di

import app.typetoken.o_2
import app.preferences.SessionStore

class TermsKey : o_2<SessionStore>()
