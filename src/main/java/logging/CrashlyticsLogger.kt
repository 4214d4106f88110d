/*
 * Implements Logger2 by sending messages to Android Logcat and to Firebase Crashlytics
 * breadcrumbs, under a tag built from a fixed prefix plus a class or tag name. The debugMode flag
 * gates the info and warn breadcrumbs and all custom keys, while verbose, debug and error always
 * reach Crashlytics. The nested factory builds instances that share one Crashlytics client and one
 * flag.
 */
package logging

import android.util.Log
import app.common2.Logger2
import app.util.exhaustive
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass

class CrashlyticsLogger(
  tagName: String,
  private val crashlytics: FirebaseCrashlytics,
  private val debugMode: Boolean
) : Logger2 {

  /**
   * Prefix plus name, so forTag("Net") gives "#YF_Net".
   */
  private val tag = "$PREFIX_TAG$tagName"

  /**
   * Writes a Crashlytics-only breadcrumb and drops it when debugMode is false; Logcat output is
   * unaffected.
   */
  private fun logIfDebug(message: String) {
    if (debugMode) {
      crashlytics.log(message)
    }
  }

  override fun verbose(message: String) {
    crashlytics.log(message)
  }

  override fun debug(message: String) {
    Log.e(tag, message)
    crashlytics.log("$tag \n $message")
  }

  override fun info(message: String) {
    Log.d(tag, message)
    logIfDebug("$tag $message")
  }

  override fun warn(message: String) {
    Log.i(tag, message)
    logIfDebug("$tag $message")
  }

  override fun logValue(key: String, value: Any?) {
    if (debugMode) {
      // The typed overloads keep ints, longs, doubles, floats, strings and booleans typed in the
      // report. Anything else, null included, is stored as its toString(), so null becomes "null".
      when (value) {
        is Int -> crashlytics.setCustomKey(key, value)
        is Long -> crashlytics.setCustomKey(key, value)
        is Double -> crashlytics.setCustomKey(key, value)
        is Float -> crashlytics.setCustomKey(key, value)
        is String -> crashlytics.setCustomKey(key, value)
        is Boolean -> crashlytics.setCustomKey(key, value)
        else -> crashlytics.setCustomKey(key, value.toString())
      }.exhaustive()
    }
  }

  override fun error(t: Throwable, message: String?) {
    // Falls back to the throwable's own message when none is given; msg can still be null if both
    // are.
    val msg = message ?: t.message
    Log.e(tag, msg, t)
    crashlytics.log("$tag \n $msg \n ${t.localizedMessage}")
    // Sends a non-fatal report with the stack trace, in addition to the breadcrumb above.
    crashlytics.recordException(t)
  }

  class LoggerFactory(
    private val crashlytics: FirebaseCrashlytics,
    private val debugMode: Boolean
  ) : Logger2.LoggerFactory {

    override fun forClass(forClass: KClass<*>) =
      CrashlyticsLogger(
        forClass.java.simpleName,
        crashlytics,
        debugMode
      )

    override fun forTag(tag: String): Logger2 =
      CrashlyticsLogger(
        tag,
        crashlytics,
        debugMode
      )
  }

  private companion object {
    const val PREFIX_TAG = "#YF_"
  }
}
