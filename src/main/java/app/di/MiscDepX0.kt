/*
 * Declares an o_2 subclass whose type argument is PushHandlerPresentationDelegate.Factory.
 */
package app.di

import app.listing.PushHandlerPresentationDelegate
import app.typetoken.o_2

class MiscDepX0 : o_2<PushHandlerPresentationDelegate.Factory> ()
