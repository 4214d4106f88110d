/*
 * Loads an UploadFileLink with no parameters; UploadFileLinkLoader implements it.
 */
package app.avatar.effects

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface UploadFileLinkSource : DataLoader<UploadFileLink, Unit>
