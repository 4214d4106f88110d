// The endpoints of the app's start and its first screen. GET /users/privacy (in UserRoutes) answers the
// start screen with links to this backend's own pages; these are those pages, as the browser the app opens gets them.
package stubs.backend

fun StubBackend.startRoutes() {
    route("GET", "/pages/(privacy|terms)") { request ->
        val name = request.groups[0]
        StubBackend.Response(200, "<html><head><title>$name</title></head><body><h1>$name</h1></body></html>", "text/html")
    }
}
