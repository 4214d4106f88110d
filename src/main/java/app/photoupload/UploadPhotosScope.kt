/*
 * Empty marker interface, used as the scope type argument of the presenter's base class.
 */
package app.photoupload

interface UploadPhotosScope
