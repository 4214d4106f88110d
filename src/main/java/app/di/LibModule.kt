/*
 * Builds a lazily created Kodein module that owns the Room database and exposes repository and DAO
 * types taken from it. The database is a singleton. Each other binding resolves that same MainDb
 * and calls one of its accessors, so all of them work on one database instance.
 */
package app.di

import app.address.UserAddressRepository
import android.content.Context
import androidx.room.Room
import app.category.state.CategoryRepository
import app.category.state.OfferSchemaRepository
import localoffer.LocalOfferAttachmentDao
import localoffer.LocalOfferDao
import db.migrations.AddCreationPriceMigration
import db.migrations.AddMayContainsPhoneNumberMigration
import db.migrations.AddVerificationLevelMigration
import db.migrations.CategoryTableRebuildMigration
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.data.db.MainDb

val libModule by lazy {
    DI.Module("youFixLibModule") {
        bindSingleton<MainDb> {
            // A database at version 1 is dropped and recreated, losing its data, instead of being
            // migrated. Any other old version needs a chain of the four migrations to reach the
            // current one. Room picks migrations by their version ranges, not by the order they
            // are added.
            Room.databaseBuilder(instance<Context>(), MainDb::class.java, "MainDb")
                .fallbackToDestructiveMigrationFrom(1)
                .addMigrations(AddMayContainsPhoneNumberMigration)
                .addMigrations(AddVerificationLevelMigration)
                .addMigrations(CategoryTableRebuildMigration)
                .addMigrations(AddCreationPriceMigration)
                .build()
        }
        // These are providers, so the accessor runs again on each injection, but always against
        // the single MainDb.
        bindProvider<LocalOfferDao> { instance<MainDb>().getCartDao() }
        bindProvider<LocalOfferAttachmentDao> { instance<MainDb>().getProfileDao() }
        bindProvider<UserAddressRepository> { instance<MainDb>().getOfferDao() }
        bindProvider<CategoryRepository> { instance<MainDb>().getClientDao() }
        bindProvider<OfferSchemaRepository> { instance<MainDb>().getSettingsDao() }
    }
}
