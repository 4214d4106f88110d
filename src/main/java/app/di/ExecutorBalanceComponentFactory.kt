/*
 * Builds a ScheduleOfferCreation from five collaborators resolved through Kodein: the scheduler,
 * change notifier, task timeout, file store and local offer DAO.
 */
package app.di

import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.OfferFileStore
import app.offer.creation2.LocalOfferChangeNotifier
import app.offer.creation2.LocalOfferScheduler
import app.offer.creation2.ScheduleOfferCreation
import localoffer.LocalOfferDao
import org.kodein.di.instance
import org.kodein.di.DirectDI

internal object ExecutorBalanceComponentFactory : (DirectDI) -> ScheduleOfferCreation{
    override fun invoke(context: DirectDI): ScheduleOfferCreation {
        val scheduler = context.instance<LocalOfferScheduler>()
        val changeNotifier = context.instance<LocalOfferChangeNotifier>()
        val taskTimeout = context.instance<LocalOfferTaskTimeout>()
        val fileStore = context.instance<OfferFileStore>()
        val localOfferDao = context.instance<LocalOfferDao>()
        // Locals are resolved in one order but passed in another, with the DAO first and the
        // scheduler third; this positional order is what binds each one to a constructor
        // parameter.
        return ScheduleOfferCreation(
            localOfferDao,
            changeNotifier,
            scheduler,
            taskTimeout,
            fileStore
        )
    }
}
