package app.map.model

/** The map zoom factor of this named step: that of the zoom step of the same name. */
fun ZoomLevel.toZoomLevelFactorValue(): Float = app.map.zoom.ZoomLevel.valueOf(name).zoom
