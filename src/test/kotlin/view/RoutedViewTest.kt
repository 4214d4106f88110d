package view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import summer.RouterDoesNotExistException

/** The presenter base every screen rests on: stored state reaches the bound view, the router must be set. */
class RoutedViewTest {
    interface State { var title: String }
    class Methods
    class Router

    class Presenter : RoutedView<State, Methods, Router>() {
        var title: String by store({ it::title }, "first")
        fun router() = requireRouter()
    }

    class Screen : State { override var title = "" }

    @Test
    fun storedStateReachesTheBoundViewAndFollowsLaterSets() {
        val presenter = Presenter()
        presenter.title = "before bind"
        val screen = Screen()
        presenter.bind(screen, Methods())
        assertEquals("before bind", screen.title)
        presenter.title = "after bind"
        assertEquals("after bind", screen.title)
        // after the view goes, the state is still kept for the next one
        presenter.clearStates()
        presenter.title = "while unbound"
        assertEquals("after bind", screen.title)
        val next = Screen()
        presenter.bind(next, Methods())
        assertEquals("while unbound", next.title)
    }

    @Test(expected = RouterDoesNotExistException::class)
    fun navigatingWithoutRouterFails() {
        val presenter = Presenter()
        val router = Router()
        presenter.router = router
        assertSame(router, presenter.router())
        presenter.clearRouter()
        presenter.router()
    }
}
