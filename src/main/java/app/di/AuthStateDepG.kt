/*
 * Subclasses o_2 with GoogleLogout; AuthStateFactory builds one to key its GoogleLogout lookup.
 */
package app.di

import app.logout.GoogleLogout
import app.typetoken.o_2

class AuthStateDepG : o_2<GoogleLogout> ()
