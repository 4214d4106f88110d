package app.upload

import app.media.MediaInspector
import app.ui.base.BasePresenter

/** The files picker of a form. */
interface UploadFilesView {

    /**
     * What each files picker is made from: the presenter dependencies, the MIME types it offers
     * for picking, and the inspector that reads a picked file's type and size.
     */
    class UploadFilesFactory(
        val dependencies: BasePresenter.Dependencies,
        val mimeTypes: List<String>,
        val fileInfoDetector: MediaInspector,
    )
}
