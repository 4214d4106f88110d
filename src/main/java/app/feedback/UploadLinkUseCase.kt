/*
 * Parameterless loader of an upload link, implemented by UploadLinkLoader.
 */
package app.feedback

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface UploadLinkUseCase : DataLoader<UploadFileLink, Unit>
