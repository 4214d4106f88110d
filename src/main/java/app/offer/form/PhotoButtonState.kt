/*
 * Add-photo button modes; DISABLED stays while a newly received photo is being checked.
 */
package app.offer.form

enum class PhotoButtonState { HIDDEN, ENABLED, DISABLED }
