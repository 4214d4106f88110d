package app.payment

/** Receives the one result of an asynchronous device check (e.g. the emulator detector's verdict). */
interface ResultListener<T> {
    fun onResult(result: T)
}
