/*
 * Room data access for LightSaberEntity rows. The constructor builds statement adapters that all
 * share one database. insertAll writes through an INSERT OR REPLACE adapter and update through an
 * UPDATE OR ABORT adapter keyed on uniqueId, each inside its own transaction. getAll reads the
 * whole table back into new entities. Booleans are stored as 0 or 1 integers and read back as true
 * when nonzero.
 */
package com.m2c.studio.game;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LightSaberDaoImpl implements LightSaberDao {

    /**
     * All adapters, transactions and queries below run against this one database.
     */
    public final RoomDatabase database;

    /**
     * With OR REPLACE, inserting an entity whose uniqueId already exists replaces that row instead
     * of failing.
     */
    public final EntityInsertionAdapter<LightSaberEntity> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<LightSaberEntity> updateAdapter;

    public LightSaberDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                LightSaberEntity entity = (LightSaberEntity) value;
                // Bind positions 1 to 8 must match the column order in createQuery; reordering one
                // without the other stores values in the wrong columns.
                statement.bindLong(1, entity.uniqueId);
                statement.bindLong(2, entity.previewRes);
                statement.bindLong(3, entity.handleRes);
                statement.bindLong(4, entity.color);
                statement.bindLong(5, entity.backgroundRes);
                // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll turns
                // any nonzero value back into true.
                long showHandleLight;
                if (entity.showHandleLight) {
                    showHandleLight = 1L;
                } else {
                    showHandleLight = 0L;
                }
                statement.bindLong(6, showHandleLight);
                // Bound as a double but read back with getFloat, so only float precision survives
                // a round trip.
                statement.bindDouble(7, entity.handleLightPosition);
                statement.bindLong(8, entity.isDouble ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LightSaberEntity` (`uniqueId`,`previewRes`,`handleRes`,`color`,`backgroundRes`,`showHandleLight`,`handleLightPosition`,`isDouble`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                statement.bindLong(1,
                        ((LightSaberEntity) value).uniqueId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `LightSaberEntity` WHERE `uniqueId` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                LightSaberEntity entity = (LightSaberEntity) value;
                statement.bindLong(1, entity.uniqueId);
                statement.bindLong(2, entity.previewRes);
                statement.bindLong(3, entity.handleRes);
                statement.bindLong(4, entity.color);
                statement.bindLong(5, entity.backgroundRes);
                statement.bindLong(6, entity.showHandleLight ? 1L : 0L);
                statement.bindDouble(7, entity.handleLightPosition);
                statement.bindLong(8, entity.isDouble ? 1L : 0L);
                // Position 9 fills the WHERE clause. Because SET also writes uniqueId from the
                // same field, the key stays the same: an entity with uniqueId 7 rewrites only the
                // row with uniqueId 7.
                statement.bindLong(9, entity.uniqueId);
            }

            @Override
            public String createQuery() {
                // handle returns the number of changed rows, so update gives 0 when no row has
                // that uniqueId; with OR ABORT, a constraint conflict aborts the statement.
                return "UPDATE OR ABORT `LightSaberEntity` SET `uniqueId` = ?,`previewRes` = ?,`handleRes` = ?,`color` = ?,`backgroundRes` = ?,`showHandleLight` = ?,`handleLightPosition` = ?,`isDouble` = ? WHERE `uniqueId` = ?";
            }
        };
    }

    @Override
    public int update(LightSaberEntity entity) {
        // Room check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds, executes and releases the statement, even when binding or executing
            // throws.
            int result = updateAdapter.handle(entity);
            // Marking success before endTransaction commits the change; if handle throws, this
            // step is skipped and endTransaction rolls back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LightSaberEntity> getAll() {
        // The query comes from a pool with 0 bound arguments and is returned to it in the finally
        // block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LightSaberEntity", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter;
            // a missing column throws.
            int uniqueIdIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "uniqueId");
            int previewResIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "previewRes");
            int handleResIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "handleRes");
            int colorIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "color");
            int backgroundResIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "backgroundRes");
            int showHandleLightIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "showHandleLight");
            int handleLightPositionIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "handleLightPosition");
            int isDoubleIndex = CursorUtil
                    .getColumnIndexOrThrow(cursor, "isDouble");
            // Sized from the row count; an empty table yields an empty list.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LightSaberEntity entity = new LightSaberEntity();
                entity.uniqueId = cursor.getInt(uniqueIdIndex);
                entity.previewRes = cursor.getInt(previewResIndex);
                entity.handleRes = cursor.getInt(handleResIndex);
                entity.color = cursor.getInt(colorIndex);
                entity.backgroundRes = cursor.getInt(backgroundResIndex);
                entity.showHandleLight = cursor.getInt(showHandleLightIndex) != 0;
                entity.handleLightPosition = cursor.getFloat(handleLightPositionIndex);
                entity.isDouble = cursor.getInt(isDoubleIndex) != 0;

                list.add(entity);
            }
            return list;
        } finally {
            // Closing the cursor and releasing the query both happen even if reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertAll(List<LightSaberEntity> entities) {
        database.assertNotSuspendingTransaction();
        // The whole list goes in one transaction, so if any insert throws, none of the rows are
        // committed.
        database.beginTransaction();
        try {
            // Binds and runs the statement once for each entity, then releases it.
            insertAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
