package com.ixrevan.sns.core.common

/** The bytes a hexadecimal text stands for, two digits a byte ("0aff" gives 0x0a, 0xff). */
fun String.toBytes(): ByteArray {
    require(length % 2 == 0) { "A hex text has an even number of digits" }
    return ByteArray(length / 2) { i -> substring(2 * i, 2 * i + 2).toInt(16).toByte() }
}
