/*
 * Reads data files from a document chip over an NFC IsoDep tag, Base64-encodes each file and
 * uploads them for an applicant, turning every outcome into a ReadResult. parseDataFiles converts
 * the server's file list into the ParsedDataFiles handed to MrtdReader. readMrtd then reads,
 * uploads and maps any exception through ErrorMapper, so callers receive a result rather than an
 * exception.
 */
package com.ixrevan.sns.domain

import android.nfc.tech.IsoDep
import android.util.Base64
import com.ixrevan.log.Logger2
import com.ixrevan.nfc.MrtdReader
import com.ixrevan.nfc.NfcLogger
import com.ixrevan.nfc.NfcResult
import com.ixrevan.nfc.ParsedDataFiles
import com.ixrevan.sns.core.common.toBytes
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.domain.base.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReadMrtdUseCase(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository
) {

    sealed class ReadResult {
        object Success : ReadResult()
        data class Error(val e: Exception) : ReadResult()
    }

    class UnexpectedResultException : Exception()

    /**
     * A null input, an empty parse result or any parse exception all fall back to a default
     * ParsedDataFiles, so a bad config never stops the read. Only a non-empty list is passed on
     * explicitly.
     */
    private fun parseDataFiles(mrtdDataFilesToRead: String?): ParsedDataFiles {
        try {
            val dataFiles = mrtdDataFilesToRead?.let {
                MrtdReader.parse(it)
            } ?: emptyList()
            return if (dataFiles.isNotEmpty()) {
                ParsedDataFiles(dataFilesToRead = dataFiles)
            } else {
                ParsedDataFiles()
            }
        } catch (t: Exception) {
            NfcLogger.log("ReadMRTDUseCase", "Failed to parse server config", t)
            return ParsedDataFiles()
        }
    }

    suspend fun readMrtd(
        applicantId: String,
        country: String,
        idDocType: String,
        tag: IsoDep,
        seed: String,
        mrtdDataFilesToRead: String,
        imageId: String,
        progressCallback: (Int) -> Unit
    ): ReadResult {
        // Tag I/O and the upload run on Dispatchers.IO, off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val mrtdReader = MrtdReader(tag, seed.toBytes(), parseDataFiles(mrtdDataFilesToRead))
                when (val readResult = mrtdReader.read(progressCallback)) {
                    is NfcResult.Success -> {
                        // NO_WRAP keeps each encoded file on one line with no inserted line
                        // breaks.
                        val rawData = readResult.files.map {
                            Base64.encodeToString(it, Base64.NO_WRAP)
                        }

                        val res = applicantRepository.uploadNfcData(applicantId, imageId, country, idDocType, rawData)

                        // Only response code 1 counts as success. Any other code becomes a generic
                        // SNSException.Unknown instead of a mapped error.
                        if (res.code == 1) {
                            ReadResult.Success
                        } else {
                            ReadResult.Error(SNSException.Unknown())
                        }
                    }
                    else -> {
                        // A non-Success NfcResult uploads nothing.
                        ReadResult.Error(UnexpectedResultException())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from reading or uploading are logged, then converted by ErrorMapper
                // using commonRepository.
                Logger2.e("ReadMRTDUseCase", e.message.orEmpty(), e)
                ReadResult.Error(ErrorMapper.map(commonRepository, e))
            }
        }
    }
}
