package app.upload

import app.media.MediaInspector
import app.ui.base.BasePresenter

/**
 * The files-upload part of a screen; its factory keeps what every such part is made with: the
 * presenters' dependencies, the MIME types a user may pick, and the inspector that tells a picked
 * file's type and size.
 */
class UploadFilesView {

    class UploadFilesFactory(
        val dependencies: BasePresenter.Dependencies,
        val allowedMimeTypes: List<String>,
        val mediaInspector: MediaInspector,
    )
}
