/*
 * Loader contract for an upload link, taking no parameters (Unit).
 */
package photoupload

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface UploadLinkProvider : DataLoader<UploadFileLink, Unit>
