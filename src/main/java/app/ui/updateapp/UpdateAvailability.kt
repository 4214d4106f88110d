/*
 * Availability results that isUpdateRequired checks against UPDATE_AVAILABLE.
 */
package app.ui.updateapp

enum class UpdateAvailability {
    UNKNOWN,
    UPDATE_AVAILABLE,
    UPDATE_NOT_AVAILABLE,
    DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
}
