package app.di

import android.content.Context
import format.DateFormatType
import format.NumberFormatType
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import jm.n_2
import org.kodein.di.DI
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.base.view.YoufixPriceAdapter
import ru.syneren.youfix.ui.base.view.YoufixTextInput
import ui.user.CountryCodeAdapter

internal object UiModuleDefinition: Function0<DI.g_2> {

    override fun invoke(): DI.g_2 {
        return DI.g_2(
            name = "youFixUiModule",
            init = UiBindings::bindAll
        )
    }

    private object UiBindings {

        // Each token subclass captures its generic type argument, which is turned into the binding's type key.
        fun bindAll(builder: DI.b_2) {
            builder.c(null, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(CountryDataToken().a()), CountryCodeAdapter::class.java),
                    CountryDataBindingFactory))
            // Number formats share the DecimalFormat type and differ only in the tag given first,
            // so each tag must stay unique or the bindings will clash.
            builder.c(NumberFormatType.DOUBLE_COUNT_DISPLAYING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(DoubleCountDisplayToken().a()), DecimalFormat::class.java),
                    null, true, DoubleCountDisplayFormatter))
            builder.c(NumberFormatType.DOUBLE_COUNT_EDITING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(DoubleCountEditingToken().a()), DecimalFormat::class.java),
                    null, true, DoubleCountEditingFormatter))
            // The adapter binding takes the text input provider as its argument, so callers pass a
            // provider each time they request a YoufixPriceAdapter.
            builder.c(null, null,
                mm.h_2(builder.a(),
                    om.d_2(om.r_2.d(TextInputProviderToken().a()), Function0::class.java),
                    om.d_2(om.r_2.d(PriceAdapterToken().a()), YoufixPriceAdapter::class.java),
                    PriceAdapterFactory))
            // Date formatters share one type and differ only in their DateFormatType tag; each
            // factory builds its formatter from that tag's pattern.
            builder.c(DateFormatType.DAY_MONTH_HOURS_MINUTES, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(DayMonthHoursMinutesToken().a()), dn.b_2::class.java),
                    DayMonthHoursMinutesFormatterFactory))
            builder.c(DateFormatType.DAY_MONTH_HOURS_MINUTES_WITH_COMMA_SEPARATOR, null,
                mm.o_2(builder.a(),
                    om.d_2(om.r_2.d(DayMonthHoursMinutesWithCommaSeparatorToken().a()), dn.b_2::class.java),
                    DayMonthHoursMinutesWithCommaSeparatorFormatterFactory))
            builder.c(DateFormatType.DAY_MONTH, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(DayMonthToken().a()), dn.b_2::class.java),
                    DayMonthFormatterFactory))
            builder.c(DateFormatType.DAY_MONTH_YEAR, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(DayMonthYearToken().a()), dn.b_2::class.java),
                    DayMonthYearFormatterFactory))
            builder.c(DateFormatType.HOUR_MINUTES, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(HourMinutesToken().a()), dn.b_2::class.java),
                    HourMinutesFormatterFactory))
            builder.c(DateFormatType.DAY_DOT_SHORT_MONTH, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(DayDotShortMonthToken().a()), dn.b_2::class.java),
                    DayDotShortMonthFormatterFactory))
            builder.c(DateFormatType.DAY_MONTH_YEAR_HOUR_MINUTES, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(DayMonthYearHourMinutesToken().a()), dn.b_2::class.java),
                    DayMonthYearHourMinutesFormatterFactory))
            builder.c(DateFormatType.FULL_DATE, null,
                mm.o_2(builder.a(), om.d_2(om.r_2.d(FullDateToken().a()), dn.b_2::class.java),
                    FullDateFormatterFactory))
            builder.c(NumberFormatType.PRICE_DOUBLE_DISPLAYING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(PriceDoubleDisplayToken().a()), DecimalFormat::class.java),
                    null, true, PriceDoubleDisplayFormatter))
            builder.c(NumberFormatType.PRICE_DOUBLE_EDITING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(PriceDoubleEditingToken().a()), DecimalFormat::class.java),
                    null, true, PriceDoubleEditingFormatter))
            builder.c(NumberFormatType.PRICE_INTEGER_DISPLAYING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(PriceIntegerDisplayToken().a()), DecimalFormat::class.java),
                    null, true, PriceIntegerDisplayFormatter))
            builder.c(NumberFormatType.INT_COUNT_DISPLAYING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(IntCountToken().a()), DecimalFormat::class.java),
                    null, true, IntCountFormatter))
            builder.c(NumberFormatType.BONUS_DISPLAYING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(BonusToken().a()), DecimalFormat::class.java),
                    null, true, BonusFormatter))
            builder.c(NumberFormatType.PRICE_INTEGER_EDITING, null,
                mm.x_2(builder.b(), builder.a(), builder.j(),
                    om.d_2(om.r_2.d(PriceIntegerEditingToken().a()), DecimalFormat::class.java),
                    null, true, PriceIntegerEditingFormatter))
        }

        /**
         * The list, the selected code and the selection callback are resolved untagged from the
         * container, so each must be bound once under its exact generic type.
         */
        private object CountryDataBindingFactory: (n_2) -> CountryCodeAdapter {
            override fun invoke(scope: n_2): CountryCodeAdapter {
                return CountryCodeAdapter(
                    scope.d().c(om.d_2(om.r_2.d(CountryCodeListToken().a()), List::class.java), null),
                    scope.d().c(om.d_2(om.r_2.d(CountryCodeToken().a()), CountryCode::class.java), null),
                    scope.d().c(om.d_2(om.r_2.d(CountryCodeListenerToken().a()), Function1::class.java), null)
                )
            }

            /**
             * These tokens keep the full generic types, so List<CountryCode> and (CountryCode) ->
             * Unit resolve apart from other lists and functions.
             */
            private class CountryCodeToken: om.o_2<CountryCode>()
            private class CountryCodeListToken: om.o_2<List<CountryCode>>()
            private class CountryCodeListenerToken: om.o_2<(CountryCode) -> Unit>()

        }

        private class CountryDataToken : om.o_2<CountryCodeAdapter>()

        private object DayMonthHoursMinutesFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_MONTH_HOURS_MINUTES.pattern())
            }
        }

        private object DayMonthHoursMinutesWithCommaSeparatorFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_MONTH_HOURS_MINUTES_WITH_COMMA_SEPARATOR.pattern())
            }
        }

        private object DayMonthFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_MONTH.pattern())
            }
        }

        private object DayMonthYearFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_MONTH_YEAR.pattern())
            }
        }

        private object HourMinutesFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.HOUR_MINUTES.pattern())
            }
        }

        private object DayDotShortMonthFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_DOT_SHORT_MONTH.pattern())
            }
        }

        private object DayMonthYearHourMinutesFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.DAY_MONTH_YEAR_HOUR_MINUTES.pattern())
            }
        }

        private object FullDateFormatterFactory : (n_2) -> dn.b_2 {
            override fun invoke(scope: n_2): dn.b_2 {
                return dn.b_2.h(DateFormatType.FULL_DATE.pattern())
            }
        }

        private class DayMonthHoursMinutesToken : om.o_2<dn.b_2>()
        private class DayMonthHoursMinutesWithCommaSeparatorToken : om.o_2<dn.b_2>()
        private class DayMonthToken : om.o_2<dn.b_2>()
        private class DayMonthYearToken : om.o_2<dn.b_2>()
        private class HourMinutesToken : om.o_2<dn.b_2>()
        private class DayDotShortMonthToken : om.o_2<dn.b_2>()
        private class DayMonthYearHourMinutesToken : om.o_2<dn.b_2>()
        private class FullDateToken : om.o_2<dn.b_2>()

        private object DoubleCountDisplayFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // Up to two fraction digits with no trailing zeros; 1234.5 is written as "1,234.5"
                // and 3.0 as "3", with separators taken from the default locale.
                return DecimalFormat("#,###,###,###.##", DecimalFormatSymbols())
            }
        }

        private object DoubleCountEditingFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // The decimal separator is forced to '.' while the grouping sign still follows the
                // locale, so 1234.5 is written as "1,234.5" in a locale whose grouping sign is a
                // comma.
                return DecimalFormat("#,###,###,###.##", DecimalFormatSymbols().apply {
                    decimalSeparator = '.'
                })
            }
        }

        private object PriceDoubleDisplayFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // The part after ';' sets the negative form, so -3.5 is written as "- $3.50" with
                // a space, not "-$3.50".
                return DecimalFormat("$#,##0.00;- $#,##0.00", DecimalFormatSymbols())
            }
        }

        private object PriceDoubleEditingFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // The decimal separator is forced to '.', so edited prices parse the same whatever
                // the device locale; 1234.5 becomes "$1,234.50" with the locale's grouping sign
                // kept.
                return DecimalFormat("$#,##0.00;- $#,##0.00", DecimalFormatSymbols().apply {
                    decimalSeparator = '.'
                })
            }
        }

        private object IntCountFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // Whole numbers only; 1234567 is written as "1,234,567" with the locale's grouping
                // sign.
                return DecimalFormat("#,###,###,###", DecimalFormatSymbols())
            }
        }

        private object BonusFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // Same layout as the price pattern with a 'U' prefix in place of '$'; 12 is
                // written as "U12.00", and -12 as "- U12.00".
                return DecimalFormat("U#,##0.00;- U#,##0.00", DecimalFormatSymbols())
            }
        }

        private object PriceIntegerDisplayFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // Whole-number prices with grouping; 1234 is written as "$1,234".
                return DecimalFormat("$#,###,###,###", DecimalFormatSymbols())
            }
        }

        private object PriceIntegerEditingFormatter : (n_2) -> DecimalFormat {
            override fun invoke(scope: n_2): DecimalFormat {
                // This pattern has no grouping and no fraction part, so 1234.5 is written as
                // "$1234" under the default rounding, with no separators for the field to strip
                // while the user types.
                return DecimalFormat("$#")
            }
        }

        private class DoubleCountDisplayToken : om.o_2<DecimalFormat>()
        private class DoubleCountEditingToken : om.o_2<DecimalFormat>()
        private class IntCountToken : om.o_2<DecimalFormat>()
        private class BonusToken: om.o_2<DecimalFormat>()
        private class PriceDoubleDisplayToken : om.o_2<DecimalFormat>()
        private class PriceDoubleEditingToken : om.o_2<DecimalFormat>()
        private class PriceIntegerDisplayToken : om.o_2<DecimalFormat>()
        private class PriceIntegerEditingToken : om.o_2<DecimalFormat>()

        private object PriceAdapterFactory : (n_2, Function0<YoufixTextInput>) -> YoufixPriceAdapter {
            private class ContextToken : om.o_2<Context>()

            private class DecimalFormatToken : om.o_2<DecimalFormat>()

            override fun invoke(
                scope: n_2,
                textInputProvider: Function0<YoufixTextInput>
            ): YoufixPriceAdapter {
                /**
                 * The Context is looked up from the container when the adapter is made, so a
                 * Context binding must be present wherever this module is used.
                 */
                val context = scope.d().c(om.d_2(om.r_2.d(ContextToken().a()), Context::class.java), null)
                return YoufixPriceAdapter(
                    textInputProvider,
                    context,
                    "$",
                    scope.d().c(om.d_2(om.r_2.d(DecimalFormatToken().a()), DecimalFormat::class.java),
                        NumberFormatType.PRICE_INTEGER_DISPLAYING)
                )
            }
        }


        /**
         * The token records the full Function0<YoufixTextInput> type, so a provider of another
         * type will not match the binding.
         */
        private class TextInputProviderToken() : om.o_2<Function0<YoufixTextInput>>()

        private class PriceAdapterToken : om.o_2<YoufixPriceAdapter>()

    }

}
