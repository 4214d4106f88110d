/*
 * Exposes a mutable list of tile states, one entry per tile, used as view state.
 */
package app.timeslots

interface TileStatesHolder {

    var tileStates: List<TileState>
}
