/*
 * Room database whose abstract accessors each return one DAO, with implementations generated by
 * Room. The accessor names do not match their return types, so go by the returned type.
 */
package ru.syneren.youfix.data.db

import androidx.room.RoomDatabase
import app.category.DbCategoryDao
import app.data.localoffer.AddressStore
import app.data.localoffer.DbLocalCreatedOfferAttachmentDao
import app.data.localoffer.DbLocalCreatedOfferDao
import app.offer.db.OfferSchemaDao

abstract class MainDb : RoomDatabase() {
    abstract fun getOfferDao(): AddressStore
    abstract fun getClientDao(): DbCategoryDao
    abstract fun getProfileDao(): DbLocalCreatedOfferAttachmentDao
    abstract fun getCartDao(): DbLocalCreatedOfferDao
    abstract fun getSettingsDao(): OfferSchemaDao
}
