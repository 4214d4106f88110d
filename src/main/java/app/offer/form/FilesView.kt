/*
 * View state: the chosen attachments and whether adding more is allowed.
 */
package app.offer.form

import ru.syneren.youfix.entity.offer.OfferAttachment

interface FilesView {
    var selectedFiles: List<OfferAttachment.File>
    var isUploadAvailable: Boolean
}
