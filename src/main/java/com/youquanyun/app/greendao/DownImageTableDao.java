/*
 * Maps DownImageTable objects to rows of DOWN_IMAGE_TABLE for greenDAO. The Properties ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets must all agree on the
 * order id, URL, FILE_NAME, CREATE_TIME. greenDAO calls bindValues for inserts and updates,
 * readEntity for query rows and updateKeyAfterInsert after an insert.
 */
package com.youquanyun.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.by.yuquan.base.greendao.entity.DownImageTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO for table "DOWN_IMAGE_TABLE". */
public class DownImageTableDao extends AbstractDao<DownImageTable, Long> {
    public static final String TABLENAME = "DOWN_IMAGE_TABLE";

    public static class Properties {
        /**
         * The true marks the primary key, stored in the "_id" column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
        public static final Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public static final Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }

    public DownImageTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means the id of a deleted row is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_IMAGE_TABLE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"URL\" TEXT,\"FILE_NAME\" TEXT,\"CREATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_IMAGE_TABLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownImageTable entity) {
        // Clearing first leaves every null field as SQL NULL, since nulls are skipped below. A
        // null id lets SQLite assign one.
        stmt.clearBindings();
        // Bind indexes start at 1, one above the Property ordinals.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getFileName() != null) stmt.bindString(3, entity.getFileName());
        if (entity.getCreateTime() != null) stmt.bindString(4, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownImageTable entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getUrl() != null) stmt.bindString(2, entity.getUrl());
        if (entity.getFileName() != null) stmt.bindString(3, entity.getFileName());
        if (entity.getCreateTime() != null) stmt.bindString(4, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and it is not 0 when a query
        // joins other tables.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownImageTable readEntity(Cursor cursor, int offset) {
        // Column offset + i fills the i-th constructor argument, and a NULL column gives null.
        return new DownImageTable(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, DownImageTable entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownImageTable entity, long rowId) {
        // Copies the id SQLite assigned back into the entity, so the entity has a key for later
        // updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownImageTable entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DownImageTable entity) {
        // A null id means the entity has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows from entities that carry a key.
        return true;
    }
}
