package debug

/**
 * Opens the newest device log from the hidden version label. The app writes no device log files,
 * so there is none to open.
 */
fun Any.openLatestDeviceLogs() = Unit
