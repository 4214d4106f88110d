/*
 * Builds WorkManager workers, taking their dependencies from the Kodein container.
 */
package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import ru.syneren.youfix.data.cache.create.CreateOfferWorker

class CreateOfferWorkerFactory(
    di: DirectDIAware,
) : WorkerFactory(), DirectDIAware by di {
    /**
     * Returns a CreateOfferWorker whatever workerClassName is, with its last two arguments
     * resolved by type.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker =
        CreateOfferWorker(
            appContext,
            workerParameters,
            instance(),
            instance(),
        )
}
