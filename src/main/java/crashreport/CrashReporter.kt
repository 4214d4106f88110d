/*
 * Chains a process-wide uncaught exception handler that saves a report for exceptions judged
 * SDK-related, then passes every exception on to the previous default handler. When automatic app
 * event logging is on, enable also uploads up to five valid stored reports. It clears them locally
 * only after the server answers with success.
 */
package crashreport

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility as SdkState
import com.facebook.internal.instrument.InstrumentUtility as CrashFiles
import com.facebook.internal.instrument.InstrumentData as CrashReport
import com.facebook.internal.instrument.ExceptionAnalyzer as ErrorLogger
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

internal class CrashReporter private constructor(
  private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

  override fun uncaughtException(t: Thread, e: Throwable) {
    if (CrashFiles.isSDKRelatedException(e)) {
      ErrorLogger.execute(e)
      // Persisted so a later enable call can upload it.
      CrashReport.Builder.build(e, CrashReport.Type.CrashReport).save()
    }
    previousHandler?.uncaughtException(t, e)
  }

  companion object {
    private val TAG = CrashReporter::class.java.canonicalName
    private var instance: CrashReporter? = null

    @Synchronized
    fun enable() {
      if (FacebookSdk.getAutoLogAppEventsEnabled()) {
        uploadCrashReports()
      }
      // Upload runs before this check, so repeated enable calls still upload.
      if (instance != null) {
        Log.w(TAG, "Already enabled!")
        return
      }
      // The existing default handler is captured before it is replaced, so crashes still reach it.
      instance = CrashReporter(Thread.getDefaultUncaughtExceptionHandler())
      Thread.setDefaultUncaughtExceptionHandler(instance)
    }

    private fun uploadCrashReports() {
      if (SdkState.isDataProcessingRestricted) {
        return
      }
      val reports =
          CrashFiles.listExceptionReportFiles().map { CrashReport.Builder.load(it) }.filter {
            it.isValid
          }
      val sortedReports = reports.sortedWith(Comparator { a, b -> a.compareTo(b) })
      val limit = 5
      val array = JSONArray()
      for (i in 0 until min(sortedReports.size, limit)) {
        array.put(sortedReports[i])
      }
      CrashFiles.sendReports("crash_reports", array, GraphRequest.Callback { response ->
        try {
          // A missing or non-boolean success field throws JSONException, which is swallowed and
          // leaves the files in place.
          if (response.error == null && response.jsonObject?.getBoolean("success") == true) {

            sortedReports.forEach { it.clear() }

          }
        } catch (ignored: JSONException) {
        }
      })
    }
  }
}
