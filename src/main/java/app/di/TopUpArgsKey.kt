/*
 * Subclasses o_2 with TopUpFragment.Args as the type argument, usable as a key.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.ui.topup.balance.TopUpFragment

class TopUpArgsKey : o_2<TopUpFragment.Args>()
