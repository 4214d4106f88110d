/*
 * Marker type used as the third type argument of ChooseFilesPresenter.
 */
package app.offer.form

interface ChooseFilesMarker
