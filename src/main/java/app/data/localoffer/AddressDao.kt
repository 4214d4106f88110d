/*
 * Reads run through Room's coroutine executor and map cursor rows into UserAddress objects. Each
 * write runs through write, which makes it one transaction on the writable database. toValues and
 * getAddresses name the same columns by hand, so a renamed column must change in both.
 */
package app.data.localoffer

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import ru.syneren.youfix.entity.model.UserAddress
import ru.syneren.youfix.entity.model.address.FullAddress

/**
 * Room implementation of AddressStore on MainDb's DbAddress table, one row an address (its id the key).
 */
class AddressDao(private val database: RoomDatabase) : AddressStore {

    /**
     * Clearing first drops any stored address missing from the list. With CONFLICT_REPLACE,
     * duplicate ids in the list leave the last one. The delete and inserts share one transaction,
     * so a failing insert undoes the delete as well.
     */
    override suspend fun replaceAddresses(addressList: List<UserAddress>) = write { db ->
        db.delete("DbAddress", null, null)
        addressList.forEach { db.insert("DbAddress", SQLiteDatabase.CONFLICT_REPLACE, it.address.toValues(it.isExecutorAddress)) }
    }

    override suspend fun getAddresses(): List<UserAddress> = CoroutinesRoom.execute(database, false, Callable {
        database.query("SELECT * FROM DbAddress", null).use { c ->
            fun text(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            // Yields rows until moveToNext fails. toList runs the whole sequence inside use,
            // before the cursor is closed.
            generateSequence { if (c.moveToNext()) c else null }.map {
                UserAddress(
                    FullAddress(
                        id = c.getInt(c.getColumnIndexOrThrow("id")), country = text("country"), state = text("state"),
                        postcode = text("postcode"), area = text("area"), colony = text("colony"), details = text("details"),
                        latitude = c.getDouble(c.getColumnIndexOrThrow("latitude")), longitude = c.getDouble(c.getColumnIndexOrThrow("longitude")),
                        description = text("description"), formattedAddress = text("formattedAddress"),
                    ),
                    c.getInt(c.getColumnIndexOrThrow("isExecutorAddress")) != 0,
                )
            }.toList()
        }
    })

    /** The stored address [id] takes the fields of [address]; whether it is the executor's address stays. */
    override suspend fun updateAddress(id: Int, address: FullAddress) = write { db ->
        db.update("DbAddress", SQLiteDatabase.CONFLICT_REPLACE, address.toValues(null).apply { put("id", id) }, "id = ?", arrayOf(id))
        Unit
    }

    private fun FullAddress.toValues(isExecutorAddress: Boolean?) = ContentValues().apply {
        put("id", id)
        put("latitude", latitude)
        put("longitude", longitude)
        put("country", country)
        put("state", state)
        put("postcode", postcode)
        put("area", area)
        put("colony", colony)
        put("details", details)
        put("description", description)
        put("formattedAddress", formattedAddress)
        // Insert always passes a Boolean, so the column is set; a null skips the column
        // altogether.
        isExecutorAddress?.let { put("isExecutorAddress", it) }
    }

    /**
     * Runs block on Room's write executor inside runInTransaction; an exception thrown by block
     * rolls back everything it wrote.
     */
    private suspend fun <T> write(block: (androidx.sqlite.db.SupportSQLiteDatabase) -> T): T =
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { block(database.openHelper.writableDatabase) }) })

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
