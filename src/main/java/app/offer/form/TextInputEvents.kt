/*
 * Marker type used as the event-listener type of the text input presenter.
 */
package app.offer.form

interface TextInputEvents
