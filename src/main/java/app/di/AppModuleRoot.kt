package app.di

import org.kodein.di.DI

/**
 * The root of the app's DI graph, which App imports: the parts' modules joined under one module.
 */
object AppModule {
    fun create(): DI.Module = DI.Module("youFixRootModule") {
        import(ciceroneModule)
        import(notificationsAnalyticsModule)
        import(paymentsModule)
        import(authModule)
    }
}
