/*
 * Defines the closed set of states a geo presentation view model can emit, each implementing
 * SNSViewModelState. The base class carries the texts every state shares (title, subtitle and two
 * button labels), all nullable. Each subclass forwards its own values for these to the base and
 * adds the fields its layout needs: an icon and hint, a list of form items, or an applicant
 * result. Because the class is sealed, a when over a state can cover every case.
 */
package com.ixrevan.sns.geo.presentation

import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.form.model.FormItem

internal sealed class GeoViewState constructor(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val primaryButton: CharSequence? = null,
    val secondaryButton: CharSequence? = null
) : SNSViewModel.SNSViewModelState {

    object Initial : GeoViewState()
    /**
     * Empty passes four explicit nulls, which equal the defaults Initial gets, so the two objects
     * differ only by identity and not by any base field.
     */
    object Empty : GeoViewState(null, null, null, null)
    class Hinted(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        val hint: CharSequence?,
        primaryButton: CharSequence?,
        secondaryButton: CharSequence?
    ) : GeoViewState(title, subtitle, primaryButton, secondaryButton)
    /**
     * HintedIcon declares exactly the same fields as Hinted, so only the subclass type tells them
     * apart.
     */
    class HintedIcon(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        val hint: CharSequence?,
        primaryButton: CharSequence?,
        secondaryButton: CharSequence?
    ) : GeoViewState(title, subtitle, primaryButton, secondaryButton)
    class Form(
        title: CharSequence?,
        subtitle: CharSequence?,
        val formItems: List<FormItem>,
        private val currentCountry: String?,
        private val appConfig: AppConfig?,
        primaryButton: CharSequence?,
        secondaryButton: CharSequence?
    ) : GeoViewState(title, subtitle, primaryButton, secondaryButton)
    class Result(
        title: CharSequence?,
        subtitle: CharSequence?,
        private val result: Applicant.Result?,
        primaryButton: CharSequence?,
        secondaryButton: CharSequence?
    ) : GeoViewState(title, subtitle, primaryButton, secondaryButton)
    class Icon(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        primaryButton: CharSequence?,
        secondaryButton: CharSequence?
    ) : GeoViewState(title, subtitle, primaryButton, secondaryButton)
}
