package com.ixrevan.sns.core.presentation.form.model

/** One field of a form screen, by its id. */
interface FormItem {
    val id: String
}
