package app.format

import java.text.DecimalFormat
import java.text.NumberFormat

/** The format of a rating shown beside its stars: one decimal (4.5). */
fun numberFormat(): NumberFormat = DecimalFormat("0.0")
