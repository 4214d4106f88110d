/*
 * Declares a parameterless o_2 subclass with NoMatchesNotificationPresenter as its type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter

class NoMatchesPresenterKey : o_2<NoMatchesNotificationPresenter>()
