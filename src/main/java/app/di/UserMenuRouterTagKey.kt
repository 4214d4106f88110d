/*
 * Keeps the full Cicerone<Router> type, which a plain class literal would erase to Cicerone.
 */
package app.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import app.typetoken.TypeReference

class UserMenuRouterTagKey : TypeReference<Cicerone<Router>>()
