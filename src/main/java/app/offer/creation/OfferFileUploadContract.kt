/*
 * Loader contract that takes no input and yields an upload file link.
 */
package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface OfferFileUploadContract : DataLoader<UploadFileLink, Unit>
