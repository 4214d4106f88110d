package crashreport

import android.util.Log
import com.facebook.d0_2
import sdkcore.SdkState
import sdkinstrument.CrashFiles
import sdkinstrument.CrashReport
import sdkinstrument.ErrorLogger
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

internal class CrashReporter private constructor(
  private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

  override fun uncaughtException(t: Thread, e: Throwable) {
    if (CrashFiles.shouldHandle(e)) {
      ErrorLogger.log(e)
      CrashReport.Builder.create(e, CrashReport.CrashReportType.CrashReport).send()
    }
    // Chaining keeps whatever the earlier default handler did, and it runs whether or not this
    // crash was reported.
    previousHandler?.uncaughtException(t, e)
  }

  companion object {
    private val TAG = CrashReporter::class.java.canonicalName
    private var instance: CrashReporter? = null

    @Synchronized
    fun enable() {
      if (d0_2.p()) {
        uploadCrashReports()
      }
      // Uploading runs on every call, but only the first call installs the handler, so it never
      // wraps itself as the previous handler.
      if (instance != null) {
        Log.w(TAG, "Already enabled!")
        return
      }
      instance = CrashReporter(Thread.getDefaultUncaughtExceptionHandler())
      Thread.setDefaultUncaughtExceptionHandler(instance)
    }

    private fun uploadCrashReports() {
      if (SdkState.isDisabled()) {
        return
      }
      val reports =
          CrashFiles.listCrashFiles().map { CrashReport.Builder.fromFile(it) }.filter {
            it.shouldUpload()
          }
      val sortedReports = reports.sortedWith(Comparator { a, b -> a.compareWith(b) })
      val limit = 5
      val array = JSONArray()
      // At most five reports, in the order compareWith gives, go into one upload.
      for (i in 0 until min(sortedReports.size, limit)) {
        array.put(sortedReports[i])
      }
      CrashFiles.sendReports("crash_reports", array) { response ->
        try {
          if (response.b() == null && response.d()?.getBoolean("success") == true) {

            sortedReports.forEach { it.deleteFile() }

          }
        } catch (ignored: JSONException) {
        }
      }
    }
  }
}
