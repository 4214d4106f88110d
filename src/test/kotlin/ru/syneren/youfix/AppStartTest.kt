package ru.syneren.youfix

import app.tasks.nav.OwnOffersRouter
import com.github.terrakok.cicerone.Cicerone
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Android creates App from the manifest and runs its onCreate; its DI graph then serves the app's router. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithItsGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val graph = (app as App).direct
        assertSame(graph.instance<Cicerone<OwnOffersRouter>>().router, graph.instance<OwnOffersRouter>())
    }
}
