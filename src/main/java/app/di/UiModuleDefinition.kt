/*
 * Builds a dependency-injection module of UI helpers: a country code adapter, a price adapter, and
 * tagged DecimalFormat and DateTimeFormatter instances for showing and editing numbers and dates.
 * Invoking UiModuleDefinition creates the module, whose init step runs UiBindings.bindAll to
 * register every binding on the builder. Each binding pairs a type key built from a private token
 * class with a creator object whose invoke builds the value. Tags taken from the two format enums
 * decide which formatter a caller receives. The two adapter creators pull their own dependencies
 * back out of the container when resolved, so those types must be bound there at retrieval time.
 */
package app.di

import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import android.content.Context
import app.offer.format.DateTimePattern as DateFormatType
import app.offer.format.PriceInputType as NumberFormatType
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import org.kodein.di.DirectDI
import org.kodein.di.DI
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.model.CountryCode
import ru.syneren.youfix.ui.base.view.YoufixPriceAdapter
import ru.syneren.youfix.ui.base.view.YoufixTextInput
import ui.user.CountryCodeAdapter

/**
 * Implementing Function0 lets this object be handed straight to lazy as the initializer.
 */
internal object UiModuleDefinition: Function0<DI.Module> {

    /**
     * Each call builds a fresh module, so callers should reach it through the lazy holder, which
     * normally builds it once.
     */
    override fun invoke(): DI.Module {
        return DI.Module(
            name = "youFixUiModule",
            init = UiBindings::bindAll
        )
    }

    private object UiBindings {

        // Each token subclass captures its generic type argument, which is turned into the binding's type key.
        fun bindAll(builder: DI.Builder) {
            // This is an untagged Provider, so every retrieval of CountryCodeAdapter runs
            // CountryDataBindingFactory and yields a new adapter.
            builder.Bind(null, null,
                Provider(builder.contextType, d_2(r_2.d(CountryDataToken().a()), CountryCodeAdapter::class.java),
                    CountryDataBindingFactory))
            // Singleton bindings build their DecimalFormat on first retrieval and hand back that
            // same instance afterwards. The enum tag is all that separates the eight DecimalFormat
            // bindings, so an untagged DecimalFormat lookup matches none of them.
            builder.Bind(NumberFormatType.DOUBLE_COUNT_DISPLAYING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(DoubleCountDisplayToken().a()), DecimalFormat::class.java),
                    null, true, DoubleCountDisplayFormatter))
            builder.Bind(NumberFormatType.DOUBLE_COUNT_EDITING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(DoubleCountEditingToken().a()), DecimalFormat::class.java),
                    null, true, DoubleCountEditingFormatter))
            // In a Factory binding the caller passes a text input provider as the argument on each
            // retrieval, and each retrieval builds a new YoufixPriceAdapter.
            builder.Bind(null, null,
                Factory(builder.contextType,
                    d_2(r_2.d(TextInputProviderToken().a()), Function0::class.java),
                    d_2(r_2.d(PriceAdapterToken().a()), YoufixPriceAdapter::class.java),
                    PriceAdapterFactory))
            // The date bindings are Providers, so every retrieval calls
            // DateTimeFormatter.ofPattern again. An invalid pattern in the enum therefore throws
            // at retrieval, not when the module is built.
            builder.Bind(DateFormatType.DAY_MONTH_HOURS_MINUTES, null,
                Provider(builder.contextType, d_2(r_2.d(DayMonthHoursMinutesToken().a()), DateTimeFormatter::class.java),
                    DayMonthHoursMinutesFormatterFactory))
            builder.Bind(DateFormatType.DAY_MONTH_HOURS_MINUTES_WITH_COMMA_SEPARATOR, null,
                Provider(builder.contextType,
                    d_2(r_2.d(DayMonthHoursMinutesWithCommaSeparatorToken().a()), DateTimeFormatter::class.java),
                    DayMonthHoursMinutesWithCommaSeparatorFormatterFactory))
            builder.Bind(DateFormatType.DAY_MONTH, null,
                Provider(builder.contextType, d_2(r_2.d(DayMonthToken().a()), DateTimeFormatter::class.java),
                    DayMonthFormatterFactory))
            builder.Bind(DateFormatType.DAY_MONTH_YEAR, null,
                Provider(builder.contextType, d_2(r_2.d(DayMonthYearToken().a()), DateTimeFormatter::class.java),
                    DayMonthYearFormatterFactory))
            builder.Bind(DateFormatType.HOUR_MINUTES, null,
                Provider(builder.contextType, d_2(r_2.d(HourMinutesToken().a()), DateTimeFormatter::class.java),
                    HourMinutesFormatterFactory))
            builder.Bind(DateFormatType.DAY_DOT_SHORT_MONTH, null,
                Provider(builder.contextType, d_2(r_2.d(DayDotShortMonthToken().a()), DateTimeFormatter::class.java),
                    DayDotShortMonthFormatterFactory))
            builder.Bind(DateFormatType.DAY_MONTH_YEAR_HOUR_MINUTES, null,
                Provider(builder.contextType, d_2(r_2.d(DayMonthYearHourMinutesToken().a()), DateTimeFormatter::class.java),
                    DayMonthYearHourMinutesFormatterFactory))
            builder.Bind(DateFormatType.FULL_DATE, null,
                Provider(builder.contextType, d_2(r_2.d(FullDateToken().a()), DateTimeFormatter::class.java),
                    FullDateFormatterFactory))
            builder.Bind(NumberFormatType.PRICE_DOUBLE_DISPLAYING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(PriceDoubleDisplayToken().a()), DecimalFormat::class.java),
                    null, true, PriceDoubleDisplayFormatter))
            builder.Bind(NumberFormatType.PRICE_DOUBLE_EDITING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(PriceDoubleEditingToken().a()), DecimalFormat::class.java),
                    null, true, PriceDoubleEditingFormatter))
            // PriceAdapterFactory resolves this tag, so renaming or removing it breaks price
            // adapter creation.
            builder.Bind(NumberFormatType.PRICE_INTEGER_DISPLAYING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(PriceIntegerDisplayToken().a()), DecimalFormat::class.java),
                    null, true, PriceIntegerDisplayFormatter))
            builder.Bind(NumberFormatType.INT_COUNT_DISPLAYING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(IntCountToken().a()), DecimalFormat::class.java),
                    null, true, IntCountFormatter))
            builder.Bind(NumberFormatType.BONUS_DISPLAYING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(BonusToken().a()), DecimalFormat::class.java),
                    null, true, BonusFormatter))
            builder.Bind(NumberFormatType.PRICE_INTEGER_EDITING, null,
                Singleton(builder.scope, builder.contextType, builder.explicitContext,
                    d_2(r_2.d(PriceIntegerEditingToken().a()), DecimalFormat::class.java),
                    null, true, PriceIntegerEditingFormatter))
        }

        /**
         * Builds CountryCodeAdapter from three untagged container lookups: a list of country
         * codes, a single CountryCode and a (CountryCode) -> Unit listener. If any of the three is
         * unbound, retrieval fails.
         */
        private object CountryDataBindingFactory: (DirectDI) -> CountryCodeAdapter {
            override fun invoke(scope: DirectDI): CountryCodeAdapter {
                return CountryCodeAdapter(
                    scope.directDI.Instance(d_2(r_2.d(CountryCodeListToken().a()), List::class.java), null),
                    scope.directDI.Instance(d_2(r_2.d(CountryCodeToken().a()), CountryCode::class.java), null),
                    scope.directDI.Instance(d_2(r_2.d(CountryCodeListenerToken().a()), Function1::class.java), null)
                )
            }

            /**
             * Each token's generic argument must match the bound type exactly, including
             * List<CountryCode> and the function type, or the lookup will not find the binding.
             */
            private class CountryCodeToken: o_2<CountryCode>()
            private class CountryCodeListToken: o_2<List<CountryCode>>()
            private class CountryCodeListenerToken: o_2<(CountryCode) -> Unit>()

        }

        /**
         * This is the key type for the untagged adapter Provider registered in bindAll.
         */
        private class CountryDataToken : o_2<CountryCodeAdapter>()

        private object DayMonthHoursMinutesFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                // ofPattern uses the default locale, so any localized text fields in the pattern
                // follow the device locale.
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_MONTH_HOURS_MINUTES.pattern)
            }
        }

        private object DayMonthHoursMinutesWithCommaSeparatorFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_MONTH_HOURS_MINUTES_WITH_COMMA_SEPARATOR.pattern)
            }
        }

        private object DayMonthFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_MONTH.pattern)
            }
        }

        private object DayMonthYearFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_MONTH_YEAR.pattern)
            }
        }

        private object HourMinutesFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.HOUR_MINUTES.pattern)
            }
        }

        private object DayDotShortMonthFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_DOT_SHORT_MONTH.pattern)
            }
        }

        private object DayMonthYearHourMinutesFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.DAY_MONTH_YEAR_HOUR_MINUTES.pattern)
            }
        }

        private object FullDateFormatterFactory : (DirectDI) -> DateTimeFormatter {
            override fun invoke(scope: DirectDI): DateTimeFormatter {
                return DateTimeFormatter.ofPattern(DateFormatType.FULL_DATE.pattern)
            }
        }

        /**
         * All eight tokens share the same generic argument, so only the tag given in bindAll tells
         * their bindings apart.
         */
        private class DayMonthHoursMinutesToken : o_2<DateTimeFormatter>()
        private class DayMonthHoursMinutesWithCommaSeparatorToken : o_2<DateTimeFormatter>()
        private class DayMonthToken : o_2<DateTimeFormatter>()
        private class DayMonthYearToken : o_2<DateTimeFormatter>()
        private class HourMinutesToken : o_2<DateTimeFormatter>()
        private class DayDotShortMonthToken : o_2<DateTimeFormatter>()
        private class DayMonthYearHourMinutesToken : o_2<DateTimeFormatter>()
        private class FullDateToken : o_2<DateTimeFormatter>()

        private object DoubleCountDisplayFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // The pattern allows up to two fraction digits, drops trailing zeros and requires
                // no integer digit. With a US locale, 1234567.456 formats as "1,234,567.46", 5.0
                // gives "5" and 0.5 gives ".5".
                return DecimalFormat("#,###,###,###.##", DecimalFormatSymbols())
            }
        }

        private object DoubleCountEditingFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // Only the decimal separator is fixed to '.', so the fraction separator does not
                // vary by locale, while the grouping separator still comes from the default
                // locale.
                return DecimalFormat("#,###,###,###.##", DecimalFormatSymbols().apply {
                    decimalSeparator = '.'
                })
            }
        }

        private object PriceDoubleDisplayFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // The $ is a literal prefix here, not a currency symbol. Exactly two fraction
                // digits are always shown, and the negative subpattern puts "- " in front. With a
                // US locale, 1234.5 gives "$1,234.50" and -3 gives "- $3.00".
                return DecimalFormat("$#,##0.00;- $#,##0.00", DecimalFormatSymbols())
            }
        }

        private object PriceDoubleEditingFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // The pattern matches the price display one, but the decimal separator is '.'
                // whatever the locale.
                return DecimalFormat("$#,##0.00;- $#,##0.00", DecimalFormatSymbols().apply {
                    decimalSeparator = '.'
                })
            }
        }

        private object IntCountFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // Only whole numbers are printed: with a US locale, 1234567.6 rounds half-even to
                // "1,234,568".
                return DecimalFormat("#,###,###,###", DecimalFormatSymbols())
            }
        }

        private object BonusFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // 'U' is not a DecimalFormat pattern character, so it prints as a literal prefix:
                // 12.5 gives "U12.50" and -12.5 gives "- U12.50".
                return DecimalFormat("U#,##0.00;- U#,##0.00", DecimalFormatSymbols())
            }
        }

        private object PriceIntegerDisplayFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // The format shows no fraction digits, so 99.5 rounds half-even to "$100".
                // Grouping stays on, so 1234 gives "$1,234" with a US locale.
                return DecimalFormat("$#,###,###,###", DecimalFormatSymbols())
            }
        }

        private object PriceIntegerEditingFormatter : (DirectDI) -> DecimalFormat {
            override fun invoke(scope: DirectDI): DecimalFormat {
                // There is no grouping and no fraction digits, and the one-argument constructor
                // takes its symbols from the default locale, so 1234.4 gives "$1234".
                return DecimalFormat("$#")
            }
        }

        private class DoubleCountDisplayToken : o_2<DecimalFormat>()
        private class DoubleCountEditingToken : o_2<DecimalFormat>()
        private class IntCountToken : o_2<DecimalFormat>()
        private class BonusToken: o_2<DecimalFormat>()
        private class PriceDoubleDisplayToken : o_2<DecimalFormat>()
        private class PriceDoubleEditingToken : o_2<DecimalFormat>()
        private class PriceIntegerDisplayToken : o_2<DecimalFormat>()
        private class PriceIntegerEditingToken : o_2<DecimalFormat>()

        /**
         * This is the creator for the Factory binding: the Function0 argument passes through
         * unchanged, and everything else comes from the container.
         */
        private object PriceAdapterFactory : (DirectDI, Function0<YoufixTextInput>) -> YoufixPriceAdapter {
            private class ContextToken : o_2<Context>()

            private class DecimalFormatToken : o_2<DecimalFormat>()

            override fun invoke(
                scope: DirectDI,
                textInputProvider: Function0<YoufixTextInput>
            ): YoufixPriceAdapter {
                /**
                 * Context is looked up untagged, so a Context binding must exist whenever this
                 * factory runs.
                 */
                val context = scope.directDI.Instance(d_2(r_2.d(ContextToken().a()), Context::class.java), null)
                /**
                 * The tagged lookup returns the singleton built by PriceIntegerDisplayFormatter,
                 * so every adapter from one container shares that DecimalFormat. The "$" string
                 * matches that formatter's literal prefix.
                 */
                return YoufixPriceAdapter(
                    textInputProvider,
                    context,
                    "$",
                    scope.directDI.Instance(d_2(r_2.d(DecimalFormatToken().a()), DecimalFormat::class.java),
                        NumberFormatType.PRICE_INTEGER_DISPLAYING)
                )
            }
        }


        /**
         * This token keys the Factory argument type, so its generic argument must stay
         * Function0<YoufixTextInput> to match what PriceAdapterFactory accepts.
         */
        private class TextInputProviderToken() : o_2<Function0<YoufixTextInput>>()

        private class PriceAdapterToken : o_2<YoufixPriceAdapter>()

    }

}
