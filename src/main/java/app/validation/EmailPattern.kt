package app.validation

import android.util.Patterns

/** The pattern a whole e-mail address must match. */
fun emailPattern(): Regex = Patterns.EMAIL_ADDRESS.toRegex()
