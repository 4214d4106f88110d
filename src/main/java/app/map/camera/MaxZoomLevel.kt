package app.map.camera

import app.map.zoom.ZoomLevel

/**
 * The closest zoom the map camera goes to.
 */
fun maxZoomLevel(): Float = ZoomLevel.MAX.zoom
