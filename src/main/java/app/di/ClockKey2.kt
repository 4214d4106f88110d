/*
 * Subclasses o_2 over GoogleLogout; PhoneVerificationFactory resolves logOutFromGoogle through
 * this key.
 */
package app.di

import app.logout.GoogleLogout
import app.typetoken.o_2

class ClockKey2 : o_2<GoogleLogout>()
