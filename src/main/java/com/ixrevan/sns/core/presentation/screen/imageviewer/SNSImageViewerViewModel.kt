/*
 * Turns a file named in the screen arguments into a bitmap and exposes it, with the file and a
 * rotation, as a StateFlow. The cold flow runs when collection starts. It reads the arguments,
 * picks PDF or image decoding by MIME type and emits one state. On failure it reports the error
 * and logs it locally and remotely. Until then, collectors see an empty state.
 */
package com.ixrevan.sns.core.presentation.screen.imageviewer

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixrevan.log.LoggerType
import com.ixrevan.log.Logger2
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.decodeImage
import com.ixrevan.sns.core.common.decodePdf
import com.ixrevan.sns.core.common.getMimeType
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.io.File

internal class SNSImageViewerViewModel(
    private val args: Bundle?,
    commonRepository: CommonRepository,
    dataRepository: ApplicantDataSource2,
) : SNSViewModel<SNSImageViewerViewModel.ViewState>(commonRepository, dataRepository) {

    data class ViewState(
        val bitmap: Bitmap? = null,
        val bitmapFile: File? = null,
        val rotation: Int = 0,
    ) : SNSViewModel.SNSViewModelState

    override val viewState: StateFlow<ViewState> = flow {

        // A missing Bundle, a missing key or a value that is not a File all give null, which leads
        // to the empty state below.
        val file = args?.getSerializable("file") as? File
        val mimeType = file?.let { it.getMimeType() }
        // Falls back to 0 when either the key or the whole Bundle is absent.
        val rotation = args?.getInt("rotation", 0) ?: 0

        if (file == null) {
            emit(ViewState())
        } else {
            // Any type other than application/pdf goes to image decoding, including a null MIME
            // type. Both decoders receive 1920.
            val bitmap = if (mimeType != "application/pdf") {
                decodeImage(file, 1920)
            } else {
                decodePdf(file, 1920)
            }
            emit(ViewState(bitmap, file, rotation))
        }
    }.catch { error ->
        throwError(error)
        Logger2.e(logTag, error.message.orEmpty(), error)
        // NonCancellable lets the remote log still run even if viewModelScope has already been
        // cancelled.
        viewModelScope.launch(NonCancellable) {
            Logger2.withTypes(LoggerType.KIBANA).e(
                logTag,
                "Can't decode file",
                error
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ViewState())

    companion object
}
