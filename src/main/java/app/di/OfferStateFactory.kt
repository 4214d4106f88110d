/*
 * Constructs a new TileListAdapter with its no-argument constructor each time it is invoked.
 */
package app.di

import app.timeslots.TileListAdapter
import org.kodein.di.DirectDIAware

internal object OfferStateFactory : (DirectDIAware) -> TileListAdapter {

    override operator fun invoke(scope: DirectDIAware): TileListAdapter = TileListAdapter()
}
