/*
 * Subclasses o_2 over RespondChangeNotifier; HomeFactory resolves respondChangesSource through it.
 */
package app.di

import app.typetoken.o_2
import app.respond.RespondChangeNotifier

class ThemeKey : o_2<RespondChangeNotifier>()
