package app.ui.updateapp

/**
 * Where the update-app screen is routed; the screen asks nothing of it yet.
 */
interface UpdateAppRoute
