/*
 * Application class that builds the Kodein DI graph, supplies WorkManager with a worker factory
 * drawn from that graph, and runs one-time start-up setup. onCreate runs its steps in a fixed
 * order: vector compat, then Crashlytics, then the DI binding check that may throw, then Paper
 * storage, Places, cohort analytics and ThreeTen time zones.
 */
package ru.syneren.youfix

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di.AppModule
import app.di.CreateOfferWorkerFactory
import io.paperdb.Paper
import mx.youfix.client.R
import org.joda.time.LocalDate
import com.jakewharton.threetenabp.AndroidThreeTen
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import androidx.multidex.MultiDexApplication
import app.util.emptyString
import com.google.android.gms.common.GoogleApiAvailability

class App : MultiDexApplication(), DIAware, Configuration.Provider {
    /**
     * Lazy, so the modules are assembled only on first access, for example by verifyDiBindings or
     * by the worker factory; androidXModule adds Android bindings tied to this App.
     */
    override val di: DI = DI.lazy {
        import(androidXModule(this@App))
        import(AppModule.create())
    }
    /**
     * WorkManager asks for this configuration; workers are created by CreateOfferWorkerFactory
     * from the direct DI view, and logging level 3 equals android.util.Log.DEBUG.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
                .setMinimumLoggingLevel(3)
                .setWorkerFactory(CreateOfferWorkerFactory(direct))
                .build()

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        initCrashlytics()
        verifyDiBindings()

        initPaper()

        initPlaces()

        initCohortAnalytics()

        AndroidThreeTen.init(this)
        System.setProperty("kotlinx.coroutines.debug", "off")

    }

    private fun initCrashlytics() {
        // getInstallerPackageName may return null, and the custom key then gets an empty string
        // instead.
        val installerPackageName = packageManager?.getInstallerPackageName(packageName) ?: emptyString()
        // 0 is ConnectionResult.SUCCESS, so this is true only when Play Services are usable on the
        // device.
        val isGoogleServicesAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(applicationContext) == 0
        // FirebaseApp has to be initialised before FirebaseCrashlytics.getInstance() is called on
        // the next line.
        FirebaseApp.initializeApp(applicationContext)
        val crashlyticsInstance = FirebaseCrashlytics.getInstance()
        crashlyticsInstance.setCustomKey("Build type", "release")
        crashlyticsInstance.setCustomKey("Application installer package", installerPackageName)
        crashlyticsInstance.setCustomKey("Google Play Services available", isGoogleServicesAvailable.toString())
        crashlyticsInstance.setCustomKey("Commit", "07f008948")
    }

    private fun initPaper() {
        Paper.init(applicationContext)
    }

    private fun initPlaces() {
        Places.initialize(
                applicationContext,
                applicationContext.getString(R.string.google_maps_key)
        )
    }

    private fun initCohortAnalytics() {
        // Taken from the current date on every call, and this runs from onCreate on each process
        // start.
        val installDate = LocalDate.now()
        // cohort_week turns the day of year into a week number: days 1 to 7 give 1, day 8 gives
        // (8-1)/7+1 = 2, and day 365 gives 53.
        i3.d_2().c(
                "first_open",
                mapOf(
                        "cohort_day" to installDate.dayOfYear,
                        "cohort_week" to (installDate.dayOfYear - 1) / 7 + 1,
                        "cohort_month" to installDate.monthOfYear
                )
        )
    }

    /**
     * If a binding of type Any resolves, the ClassNotFoundException thrown inside the try is not a
     * DI.NotFoundException, so it escapes and stops start-up. The expected path is that resolution
     * fails with DI.NotFoundException, which is swallowed.
     */
    private fun verifyDiBindings() {
        try {
            val unresolved = direct.instance<Any>()
            throw ClassNotFoundException("A binding exists for a object $unresolved but the type couldn't be resolved. It therefore got created as binding<Any>. Add a proguard rule to keep the interface or remove the binding from the graph because it seems to be unused.\n")
        } catch (e: DI.NotFoundException) {
            // Expected: no binding of Any exists in the graph
        }
    }
}
