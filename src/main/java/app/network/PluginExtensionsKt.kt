package app.network

/**
 * Add new hook that occurs immediately after getting response from server.
 *
 * @param handler hook description
 */
inline fun ci.b_2<*>.addHandler(
    noinline handler: suspend (mi.c_2) -> Unit
) = i(ResponseHook) {
    // The handler runs on every response before callers see it.
    onResponse(handler)
}
