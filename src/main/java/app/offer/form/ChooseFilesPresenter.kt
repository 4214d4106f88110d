/*
 * Keeps the offer's chosen attachments and whether more may be added. Picked URIs are measured on
 * workContext and are either rejected through the router or appended as new entries. State is
 * written back on deps.uiContext through updateFiles, which removal also uses, so the upload flag
 * follows the file count against maxFilesCount.
 */
package app.offer.form

import android.net.Uri
import app.ui.base.BasePresenter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaInspector
import org.threeten.bp.ZonedDateTime
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

class ChooseFilesPresenter(
    deps: BasePresenter.Dependencies,
    private val initialFiles: List<OfferAttachment.File>,
    private val maxFilesCount: Int,
    val minFilesCount: Int,
    private val fileInfoDetector: MediaInspector,
    private val maxAllowedFileSize: Long,
    private val workContext: CoroutineContext
) : BasePresenter<FilesView, FilesRouter, ChooseFilesMarker>(deps) {

    /**
     * isUploadAvailable starts from the same rule updateFiles applies: with maxFilesCount 3, two
     * initial files give true and three give false.
     */
    private val _filesState = object : FilesView {
        override var selectedFiles: List<OfferAttachment.File> by store(
            { it::selectedFiles }, initial = initialFiles
        )
        override var isUploadAvailable: Boolean by store(
            { it::isUploadAvailable }, initial = initialFiles.size < maxFilesCount
        )
    }

    val viewState: FilesView get() = _filesState

    fun onAddFilesClicked() {
        getRespondState()?.notifyFilesLimitReached()
    }

    fun onFileRemoved(file: OfferAttachment.File) {
        // List minus drops only the first element equal to file.
        updateFiles(viewState.selectedFiles - file)
    }

    fun onFileSelected(uri: Uri) {
        launch(workContext) {
            // A null size becomes 0, so a file of unknown size always passes the limit check
            // below.
            val fileSize = fileInfoDetector.getFileSize(uri) ?: 0L
            // The check is strictly greater, so a file exactly at maxAllowedFileSize is accepted.
            if (fileSize > maxAllowedFileSize) {
                withContext(deps.uiContext) {
                    getRespondState()?.showFileTooLarge(maxAllowedFileSize)
                }
            } else {
                val newFile = OfferAttachment.File(
                    links = OfferAttachmentLinks.New(uri.toString(), null),
                    selectedAt = ZonedDateTime.now(),
                    name = fileInfoDetector.getDisplayName(uri).orEmpty(),
                    size = fileSize.toFloat()
                )
                val newFiles = viewState.selectedFiles + newFile
                withContext(deps.uiContext) {
                    updateFiles(newFiles)
                }
            }
        }
    }

    private fun updateFiles(newFiles: List<OfferAttachment.File>) {
        viewState.selectedFiles = newFiles
        viewState.isUploadAvailable = newFiles.size < maxFilesCount
    }
}
