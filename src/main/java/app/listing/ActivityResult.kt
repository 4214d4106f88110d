package app.listing

import android.content.Intent

/**
 * Объект с данными, пришедшими из Activity
 */
data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
