// Stand-in for the verification SDK's NFC reader of passport and ID card chips (a device service that
// can't be had here): it names the chip's data files as the real reader does, but no chip answers, so
// every read ends with NfcResult.Error.
package com.ixrevan.nfc

import android.nfc.tech.IsoDep

/** The outcome of reading a chip: its data files, or why they could not be read. */
sealed class NfcResult {
    class Success(val files: List<ByteArray>) : NfcResult()
    class Error(val reason: String) : NfcResult()
}

/** The chip's data files to read ("DG1", "DG2", "SOD"...). */
data class ParsedDataFiles(val dataFilesToRead: List<String> = listOf("DG1", "DG2", "SOD"))

/** The NFC reader's own log. */
object NfcLogger {
    fun log(tag: String, message: String, error: Throwable? = null) {
        android.util.Log.w(tag, message, error)
    }
}

class MrtdReader(private val tag: IsoDep, private val seed: ByteArray, private val dataFiles: ParsedDataFiles) {

    /** Reads the data files, telling the progress in percent. */
    fun read(progressCallback: (Int) -> Unit): NfcResult {
        progressCallback(0)
        return NfcResult.Error("No chip answered on ${tag.tag}")
    }

    companion object {
        /** The data files a server setting names, comma separated ("DG1,DG2"). */
        fun parse(setting: String): List<String> =
            setting.split(',').map { it.trim().uppercase() }.filter { it.matches(Regex("DG\\d{1,2}|SOD|COM")) }
    }
}
