/*
 * Two tile states, each of whose toggle returns the other one.
 */
package app.timeslots

enum class TileState {

    DISABLED {
        override fun toggle() = ENABLED
    },

    ENABLED {
        override fun toggle() = DISABLED
    };

    abstract fun toggle(): TileState
}
