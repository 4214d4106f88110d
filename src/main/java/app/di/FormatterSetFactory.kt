package app.di

import app.offer.card.OfferCardItemsBuilder
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda

/**
 * Builds the offer card item builder from three DecimalFormat bindings and one DateFormatter
 * binding.
 */
internal class FormatterSetFactory private constructor() : Lambda<OfferCardItemsBuilder>(1), (BindingScope) -> OfferCardItemsBuilder {
    override fun invoke(scope: BindingScope): OfferCardItemsBuilder {
        val dn = scope.directDI
        // The context is resolved, but it is not passed to the builder below.
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.ContextTypeRef().type()), android.content.Context::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as android.content.Context
        val scope2 = scope.directDI
        // All three DecimalFormat lookups share one type key; only this tag tells them apart, so a
        // wrong tag silently returns a different formatter.
        val priceDouble = constants.NumberFormatType.PRICE_DOUBLE_DISPLAYING
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.PriceFormatTypeRef().type()), java.text.DecimalFormat::class.java)
        val invoke2 = scope2.Instance(typeKey2, priceDouble)
        val rawInvoke2 = invoke2 as java.text.DecimalFormat
        val scope3 = scope.directDI
        // Tag choosing the fractional count format among the DecimalFormat bindings.
        val doubleCount = constants.NumberFormatType.DOUBLE_COUNT_DISPLAYING
        val typeKey3 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DoubleCountFormatTypeRef().type()), java.text.DecimalFormat::class.java)
        val invoke3 = scope3.Instance(typeKey3, doubleCount)
        val rawInvoke3 = invoke3 as java.text.DecimalFormat
        val scope4 = scope.directDI
        // Tag choosing the integer count format among the DecimalFormat bindings.
        val intCount = constants.NumberFormatType.INT_COUNT_DISPLAYING
        val typeKey4 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.IntCountFormatTypeRef().type()), java.text.DecimalFormat::class.java)
        val invoke4 = scope4.Instance(typeKey4, intCount)
        val rawInvoke4 = invoke4 as java.text.DecimalFormat
        val scope5 = scope.directDI
        // Tag choosing a date format that includes hours and minutes.
        val dayMonthYear = constants.DateFormatType.DAY_MONTH_YEAR_HOUR_MINUTES
        val typeKey5 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.DateFormatTypeRef().type()), datetime.DateFormatter::class.java)
        val invoke5 = scope5.Instance(typeKey5, dayMonthYear)
        val rawInvoke5 = invoke5 as datetime.DateFormatter
        // Positional: price, fractional count, integer count, then date format; swapping two
        // DecimalFormats still compiles.
        val offerCardItemsBuilder = OfferCardItemsBuilder(
            rawInvoke2,
            rawInvoke3,
            rawInvoke4,
            rawInvoke5,
            false
        )
        return offerCardItemsBuilder
    }
    companion object {
        val instance = FormatterSetFactory()
    }
}
