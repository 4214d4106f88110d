/*
 * Returns true only when the given runtime permission is currently granted for this context.
 */
package com.ixrevan.sns.core.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
