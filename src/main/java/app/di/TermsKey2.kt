/*
 * A second SessionStore key, a class distinct from TermsKey, usable separately.
 */
package app.di

import app.typetoken.o_2
import app.preferences.SessionStore

class TermsKey2 : o_2<SessionStore>()
