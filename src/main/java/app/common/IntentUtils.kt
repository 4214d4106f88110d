/*
 * Helpers that build and start intents for outside apps: the store page, the dialer, maps, the
 * share sheet, a Custom Tab and a WhatsApp chat. Most accept a Context and start the activity
 * themselves. Those with onError report failures there; dialPhone and shareTextOrFile do not catch
 * launch errors.
 */
package app.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.util.emptyString
import java.io.File
import mx.youfix.client.R
import ru.syneren.youfix.entity.map.Coordinate

// Утилиты для создания интентов.

private const val WHATS_APP_PACKAGE = "com.whatsapp"

/**
 * Title of the share chooser that startChooser opens for shareTextOrFile.
 */
private val CHOOSER_TITLE_RES_ID = R.string.share

/**
 * Проверяет доступность в системе "WhatsApp".
 */
fun PackageManager.isWhatsAppInstalled(): Boolean {
    val installedApps = getInstalledPackages(0)
    return if (installedApps.isNotEmpty()) {
        // Matches any installed package whose name contains the constant, not only an exact name.
        installedApps.any { it.packageName.contains(WHATS_APP_PACKAGE) }
    } else {
        false
    }
}

/**
 * Открывает страницу приложения в Play Market.
 */
fun openAppInPlayStore(context: Context, onError: (Throwable) -> Unit) {
    val appPackageName = context.packageName
    // Prefers the market: scheme when an activity resolves it; otherwise falls back to the https
    // store page.
    val intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            .takeIf { it.resolveActivity(context.packageManager) != null }
            ?: Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        onError(e)
    }
}

/**
 * Открывает системное приложение для работы с телефоном с заранее подставленным номером ([phone])
 */
fun dialPhone(context: Context, phone: String) {
    // ACTION_DIAL only fills in the number and does not place the call.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        .addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_NO_HISTORY
                or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )
    context.startActivity(intent)
}

/**
 * Открывает системное приложение для работы с картой.
 */
fun openMap(context: Context?, coordinate: Coordinate) {
    if (context == null) return

    // Example: latitude 19.4, longitude -99.1 gives geo:19.4,-99.1?q=19.4,-99.1.
    val coordinatePath = "${coordinate.latitude},${coordinate.longitude}"
    val mapUri = Uri.parse("geo:$coordinatePath?q=$coordinatePath")
    val intent = Intent(Intent.ACTION_VIEW, mapUri)
        .addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_NO_HISTORY
                or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )
    // Starts only if some app resolves the geo URI, so with no map app nothing happens.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

/**
 * Делится текстовым сообщением или файлом, если файл передан в [shareFile]
 */
fun Context.shareTextOrFile(text: String, shareFile : File?=null) {
    // Without a file the intent stays plain text with no stream.
    val uriForFile = shareFile?.let { it.getUriForFile(this) }

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }

    if(uriForFile != null ) {
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    startChooser(shareIntent, this, CHOOSER_TITLE_RES_ID)
}

/**
 * Открывает ссылку в CustomTab
 */
fun openLinkInCustomTab(context: Context, url: String, onError: (Throwable) -> Unit) {
    // Any exception, including a malformed URL or a failed launch, is passed to onError.
    try {
        val uri = Uri.parse(url)
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.blueDark))
                    .build()
            )
            .build()
            .launchUrl(context, uri)
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * Открывает чат WhatsApp с заполненным сообщением
 */
fun Context.openWhatsAppChat(
    phone: String,
    text: String = emptyString(),
    onError: (Throwable) -> Unit,
) {
    val url = "https://api.whatsapp.com/send?phone=$phone&text=$text"
    try {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        // From Android R on, the link may open only in a non-browser app; if none exists the catch
        // falls back to a Custom Tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            i.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
        }
        startActivity(i)
    } catch (e: ActivityNotFoundException) {
        openLinkInCustomTab(this, url, onError)
    }
}

private fun startChooser(intent: Intent, context: Context, @StringRes titleRes: Int) {
    context.startActivity(Intent.createChooser(intent, context.getString(titleRes)))
}
