/*
 * Supplies a router for the own-offers tab and attaches the matching navigator only while the
 * given lifecycle is resumed. The Cicerone instance, its navigator holder and the navigator are
 * each created lazily on first need. The constructor subscribes to the lifecycle so that ON_RESUME
 * sets the navigator, ON_PAUSE removes it and every other event is ignored.
 */
package ru.syneren.youfix.ui.base.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import com.github.terrakok.cicerone.Cicerone
import app.tasks.nav.OwnOffersRouter
import app.tasks.nav.OwnOffersTabNavigator

class CiceroneRouterProvider(
    activity: FragmentActivity,
    private val id: Int,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    ciceroneProvider: () -> Cicerone<OwnOffersRouter>
) : LifecycleObserver {

    /**
     * The provider is called at most once, on the first access from either the cicerone getter or
     * a lifecycle event; this initialisation is not synchronised.
     */
    private val ciceroneHolder by lazy(LazyThreadSafetyMode.NONE) { ciceroneProvider() }
    private val navigatorHolder by lazy(LazyThreadSafetyMode.NONE) { ciceroneHolder.getNavigatorHolder() }
    private val navigator by lazy(LazyThreadSafetyMode.NONE) {
        OwnOffersTabNavigator(
            activity,
            id,
            fragmentManager
        )
    }

    init {
        // Registers a separate event observer; this class being a LifecycleObserver plays no part
        // in receiving these events.
        lifecycle.addObserver ( LifecycleEventObserver { _, event ->
            dispatchLifecycleEvent(event)
        })
    }

    /**
     * Reading this may be what first creates the Cicerone instance.
     */
    val cicerone: OwnOffersRouter
        get() = ciceroneHolder.router

    private fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> navigatorHolder.setNavigator(navigator)
            Lifecycle.Event.ON_PAUSE -> navigatorHolder.removeNavigator()
            else -> Unit
        }
    }
}
