/*
 * Attachment rows are written by hand through ContentValues and read back from a cursor. Column
 * names, and each converter pair (a from call on write, the matching to call on read), must agree
 * on both sides. Reads go through Room's coroutine executor, and every write goes through write as
 * one transaction on the writable database. Both queries by offer share select, which takes the
 * WHERE text and the string arguments bound to its ? marks.
 */
package app.data.localoffer

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import converters.TypeConverters
import java.util.UUID
import java.util.concurrent.Callable
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment

/**
 * Room implementation of DbLocalCreatedOfferAttachmentDao on MainDb's DbLocalCreatedOfferAttachment table;
 * ids, times and enums are stored as text through the shared converters, as LocalCreatedOfferDaoImpl does.
 */
class LocalAttachmentDao(private val database: RoomDatabase) : DbLocalCreatedOfferAttachmentDao {
    /**
     * One converter instance serves both directions; whatever text a from call stores is what the
     * matching to call must parse.
     */
    private val converters = TypeConverters()

    /**
     * All attachments go in within one transaction; a row conflicting with an existing one
     * replaces it.
     */
    override suspend fun insertDbAttachments(attachments: List<DbLocalCreatedOfferAttachment>) = write { db ->
        attachments.forEach { a ->
            db.insert("DbLocalCreatedOfferAttachment", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("id", a.id)
                put("uri", a.uri)
                put("url", a.url)
                put("selectedAt", converters.fromTimestamp(a.selectedAt))
                put("localOfferId", converters.fromUuid(a.localOfferId))
                put("componentId", a.componentId)
                put("kind", converters.fromContactKind(a.kind))
                put("status", converters.fromAttachmentType(a.status))
                put("size", a.size)
                put("name", a.name)
                put("mayContainsPhoneNumber", a.mayContainsPhoneNumber)
            })
        }
    }

    /**
     * The offer id and the status are compared as converted text, the same form
     * insertDbAttachments stored them in.
     */
    override suspend fun getDbAttachmentsByOfferIdAndStatus(offerId: UUID, status: LocalCreatedOfferAttachment.AttachmentStatus) =
        select("localOfferId = ? AND status = ?", converters.fromUuid(offerId), converters.fromAttachmentType(status))

    override suspend fun getDbAttachmentsByOfferId(offerId: UUID) = select("localOfferId = ?", converters.fromUuid(offerId))

    /**
     * Builds one placeholder per id: for example, ids [4, 9] give "id IN (?, ?)", bound in order.
     */
    override suspend fun deleteByIds(ids: List<Long>) = write { db ->
        db.delete("DbLocalCreatedOfferAttachment", "id IN (${ids.joinToString { "?" }})", ids.toTypedArray())
        Unit
    }

    /**
     * The status goes through the same converter as on insert, so the status query still matches
     * the row afterwards.
     */
    override suspend fun updateAttachmentStatus(id: Long, url: String, status: LocalCreatedOfferAttachment.AttachmentStatus) = write { db ->
        db.execSQL("UPDATE DbLocalCreatedOfferAttachment SET url = ?, status = ? WHERE id = ?", arrayOf(url, converters.fromAttachmentType(status), id))
    }

    /**
     * Maps every row; toList finishes inside use, before the cursor is closed.
     */
    private suspend fun select(where: String, vararg args: String?): List<DbLocalCreatedOfferAttachment> =
        CoroutinesRoom.execute(database, false, Callable {
            database.query("SELECT * FROM DbLocalCreatedOfferAttachment WHERE $where", args).use { c ->
                fun text(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
                generateSequence { if (c.moveToNext()) c else null }.map {
                    // The !! on localOfferId, kind and status throws a NullPointerException when
                    // the column is NULL or its converter returns null.
                    DbLocalCreatedOfferAttachment(
                        id = c.getLong(c.getColumnIndexOrThrow("id")),
                        uri = text("uri"),
                        url = text("url"),
                        selectedAt = converters.toTimestamp(text("selectedAt")),
                        localOfferId = converters.toUuid(text("localOfferId"))!!,
                        componentId = c.getInt(c.getColumnIndexOrThrow("componentId")),
                        kind = converters.toContactKind(text("kind"))!!,
                        status = converters.toAttachmentType(text("status"))!!,
                        size = c.getColumnIndexOrThrow("size").let { if (c.isNull(it)) null else c.getFloat(it) },
                        name = text("name"),
                        mayContainsPhoneNumber = c.getInt(c.getColumnIndexOrThrow("mayContainsPhoneNumber")) != 0,
                    )
                }.toList()
            }
        })

    /**
     * The block runs in one transaction on Room's write executor; an exception rolls back all of
     * it.
     */
    private suspend fun <T> write(block: (androidx.sqlite.db.SupportSQLiteDatabase) -> T): T =
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { block(database.openHelper.writableDatabase) }) })

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
