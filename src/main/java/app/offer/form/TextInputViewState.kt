/*
 * Marker type for text input state; EmptyTextState implements it and carries no data.
 */
package app.offer.form

interface TextInputViewState
