/*
 * Subclasses o_2 with DeepLinkState; AuthStateFactory builds one to key its DeepLinkState lookup.
 */
package app.di

import app.user.startscreen.DeepLinkState
import app.typetoken.o_2

class AuthStateDepH : o_2<DeepLinkState> ()
