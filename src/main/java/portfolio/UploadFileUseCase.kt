/*
 * Loader contract with no input that returns one upload file link.
 */
package portfolio

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface UploadFileUseCase : DataLoader<UploadFileLink, Unit>
