/*
 * The host implements these callbacks to receive events from the verification flow. They report
 * step outcomes, cancellation, errors, changes to the selected documents, URLs, key-value results,
 * loading state and submission payloads. The host can also set up an IsoDep NFC connection through
 * configure, and saveImage passes it a file with a quality, a view and a format.
 */
package com.ixrevan.sns.core.common

import android.nfc.tech.IsoDep
import android.os.Parcelable
import android.view.View
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.model.SubmitPayload
import com.ixrevan.sns.core.domain.model.VerificationStep
import java.io.File

interface SnsCallbacks {

    fun onStepResult(step: VerificationStep, result: Parcelable)

    fun onCancel()

    fun onError(error: ErrorResult)

    fun configure(block: (IsoDep)->Unit)

    fun onDocumentSelected(document: Document)

    fun onDocumentRemoved(document: Document)

    fun saveImage(file: File, quality: Int, view: View, format: String)

    fun onUrl(url: String)

    fun onResult(key: String, value: String)

    fun setLoading(loading: Boolean)

    fun onSubmit(payload: SubmitPayload)
}
