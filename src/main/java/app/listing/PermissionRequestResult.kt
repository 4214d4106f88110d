package app.listing

/**
 * Объект с данными, пришедшими из Activity при получении разрешения
 */
data class PermissionRequestResult(
    val requestCode: Int,
    val permissions: List<String>,
    val grantResults: List<Int>
)
