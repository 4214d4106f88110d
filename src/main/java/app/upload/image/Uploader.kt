/*
 * Lets this package call upload.ImageUploader Uploader, with the same type parameters.
 */
package app.upload.image

typealias Uploader<TUploadResult, TParams> = upload.ImageUploader<TUploadResult, TParams>
