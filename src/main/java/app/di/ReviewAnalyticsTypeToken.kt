/*
 * Captures TileListAdapter as a TypeToken subclass for container type keys.
 */
package app.di

import app.timeslots.TileListAdapter
import app.typetoken.TypeToken

internal class ReviewAnalyticsTypeToken : TypeToken<TileListAdapter>()
