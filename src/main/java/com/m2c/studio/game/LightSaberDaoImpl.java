package com.m2c.studio.game;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LightSaberDaoImpl implements LightSaberDao {

    public final zp database;

    public final InsertionAdapter<LightSaberEntity> insertAdapter;

    public final EntityDeleteOrUpdateAdapter<LightSaberEntity> updateAdapter;

    public LightSaberDaoImpl(zp database) {
        super();
        this.database = database;
        // Fields are bound by position, so their order must match the column list in the INSERT
        // text.
        this.insertAdapter = new InsertionAdapter(database) {
            @Override
            public void d(rq statement, Object value) {
                LightSaberEntity entity = (LightSaberEntity) value;
                statement.N(1, (long) entity.uniqueId);
                statement.N(2, (long) entity.previewRes);
                statement.N(3, (long) entity.handleRes);
                statement.N(4, (long) entity.color);
                statement.N(5, (long) entity.backgroundRes);
                // Booleans are stored as 1 or 0, and getAll reads any non-zero value back as true.
                long showHandleLight;
                if (entity.showHandleLight) {
                    showHandleLight = 1L;
                } else {
                    showHandleLight = 0L;
                }
                statement.N(6, showHandleLight);
                // Position 7 is the float column, read back with getFloat.
                statement.y(7, entity.handleLightPosition);
                statement.N(8, entity.isDouble ? 1 : 0);
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `LightSaberEntity` (`uniqueId`,`previewRes`,`handleRes`,`color`,`backgroundRes`,`showHandleLight`,`handleLightPosition`,`isDouble`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new EntityDeleteOrUpdateAdapter(database) {
            @Override
            public void d(rq statement, Object value) {
                statement.N(1,
                        ((LightSaberEntity) value).uniqueId);
            }

            @Override
            public String b() {
                return "DELETE FROM `LightSaberEntity` WHERE `uniqueId` = ?";
            }
        };
        // Positions 1 to 8 fill the SET list, and position 9 is the uniqueId in the WHERE clause.
        this.updateAdapter = new EntityDeleteOrUpdateAdapter(database) {
            @Override
            public void d(rq statement, Object value) {
                LightSaberEntity entity = (LightSaberEntity) value;
                statement.N(1, (long) entity.uniqueId);
                statement.N(2, (long) entity.previewRes);
                statement.N(3, (long) entity.handleRes);
                statement.N(4, (long) entity.color);
                statement.N(5, (long) entity.backgroundRes);
                statement.N(6, entity.showHandleLight ? 1L : 0L);
                statement.y(7, entity.handleLightPosition);
                statement.N(8, entity.isDouble ? 1L : 0L);
                // The row matched is the one whose uniqueId is also written, so the key stays the
                // same.
                statement.N(9, (long) entity.uniqueId);
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint conflict fails the statement and undoes its changes.
                return "UPDATE OR ABORT `LightSaberEntity` SET `uniqueId` = ?,`previewRes` = ?,`handleRes` = ?,`color` = ?,`backgroundRes` = ?,`showHandleLight` = ?,`handleLightPosition` = ?,`isDouble` = ? WHERE `uniqueId` = ?";
            }
        };
    }

    @Override
    public int insert(LightSaberEntity LightSaberEntity) {
        database.b();
        database.c();
        try {
            EntityDeleteOrUpdateAdapter<LightSaberEntity> adapter = this.updateAdapter;
            rq statement = adapter.a();
            int updated;
            try {
                adapter.d(statement, LightSaberEntity);
                updated = statement.m();
            } finally {
                // In finally, so the statement is released even when binding or executing throws.
                adapter.c(statement);
            }
            int result = 0 + updated;
            database.q();
            return result;
        } finally {
            database.g();
        }
    }

    @Override
    public List<LightSaberEntity> getAll() {
        bq query = bq.g("SELECT * FROM LightSaberEntity", 0);
        database.b();
        Cursor cursor = fq.b(this.database, query, false, null);
        try {
            // Each column index is looked up once here and reused for every row.
            int uniqueId = ComponentActivity.Api19Impl
                    .J(cursor, "uniqueId");
            int previewRes = ComponentActivity.Api19Impl
                    .J(cursor, "previewRes");
            int handleRes = ComponentActivity.Api19Impl
                    .J(cursor, "handleRes");
            int color = ComponentActivity.Api19Impl
                    .J(cursor, "color");
            int backgroundRes = ComponentActivity.Api19Impl
                    .J(cursor, "backgroundRes");
            int showHandleLight = ComponentActivity.Api19Impl
                    .J(cursor, "showHandleLight");
            int handleLightPosition = ComponentActivity.Api19Impl
                    .J(cursor, "handleLightPosition");
            int isDoubleIndex = ComponentActivity.Api19Impl
                    .J(cursor, "isDouble");
            // Presized to the cursor's row count; with no rows an empty list is returned.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                LightSaberEntity entity = new LightSaberEntity();
                entity.uniqueId = cursor.getInt(uniqueId);
                entity.previewRes = cursor.getInt(previewRes);
                entity.handleRes = cursor.getInt(handleRes);
                entity.color = cursor.getInt(color);
                entity.backgroundRes = cursor.getInt(backgroundRes);
                entity.showHandleLight = cursor.getInt(showHandleLight) != 0;
                entity.handleLightPosition = cursor.getFloat(handleLightPosition);
                entity.isDouble = cursor.getInt(isDoubleIndex) != 0;

                list.add(entity);
            }
            return list;
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
            query.i();
        }
    }

    @Override
    public void insertAll(List<LightSaberEntity> LightSaberEntity) {
        database.b();
        database.c();
        try {
            InsertionAdapter<LightSaberEntity> adapter = this.insertAdapter;
            rq statement = adapter.a();
            try {
                Iterator iterator = LightSaberEntity.iterator();
                while (iterator.hasNext()) {
                    adapter.d(statement, iterator.next());
                    statement.Z();
                }
            } finally {
                adapter.c(statement);
            }
            database.q();
        } finally {
            database.g();
        }
    }
}
