/*
 * Contract for loading an UploadFileLink from one string parameter.
 */
package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface UploadLinkUseCase: DataLoader<UploadFileLink, String>
