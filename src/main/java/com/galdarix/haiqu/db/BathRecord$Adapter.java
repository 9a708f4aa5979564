/*
 * Maps BathRecord objects to and from the SQLite table BathRecord under the DBFlow ModelAdapter
 * contract. The table has an auto-increment id and four nullable text columns; inserts bind only
 * those four, SQLite assigns the id, and updateAutoIncrement is the hook that stores it on the
 * object. Reads go through loadFromCursor, while exists and the two where builders rely on id
 * alone.
 */
package com.galdarix.haiqu.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class BathRecord$Adapter
  extends ModelAdapter<BathRecord>
{
  @Override
  public String getCreationQuery()
  {
    // IF NOT EXISTS turns this into a no-op when the table is already there, so it can run on
    // every open, but it also means column changes made here do not alter a table that already
    // exists.
    return "CREATE TABLE IF NOT EXISTS `BathRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `money` TEXT, `openId` TEXT, `mac` TEXT, `stuNo` TEXT);";
  }
  
  @Override
  protected final String getInsertStatementQuery()
  {
    // Column names are upper-case here, but SQLite matches names without regard to case, so they
    // reach the lower-case columns; id is left out so SQLite assigns it.
    return "INSERT INTO `BathRecord` (`MONEY`, `OPENID`, `MAC`, `STUNO`) VALUES (?, ?, ?, ?)";
  }
  
  @Override
  public String getTableName()
  {
    return "BathRecord";
  }
  
  @Override
  public void bindToStatement(SQLiteStatement statement, BathRecord record)
  {
    // Indexes 1 to 4 must follow the placeholder order in getInsertStatementQuery; a null field is
    // bound as SQL NULL because SQLiteStatement.bindString rejects a null value.
    if (record.money != null) {
      statement.bindString(1, record.money);
    } else {
      statement.bindNull(1);
    }
    if (record.openId != null) {
      statement.bindString(2, record.openId);
    } else {
      statement.bindNull(2);
    }
    if (record.mac != null) {
      statement.bindString(3, record.mac);
    } else {
      statement.bindNull(3);
    }
    if (record.stuNo != null) {
      statement.bindString(4, record.stuNo);
    } else {
      statement.bindNull(4);
    }
  }
  
  @Override
  public void bindToInsertValues(ContentValues values, BathRecord record)
  {
    // Leaves id out so that an insert through ContentValues lets SQLite pick it, unlike
    // bindToContentValues below.
    if (record.money != null) {
      values.put("money", record.money);
    } else {
      values.putNull("money");
    }
    if (record.openId != null) {
      values.put("openId", record.openId);
    } else {
      values.putNull("openId");
    }
    if (record.mac != null) {
      values.put("mac", record.mac);
    } else {
      values.putNull("mac");
    }
    if (record.stuNo != null) {
      values.put("stuNo", record.stuNo);
    } else {
      values.putNull("stuNo");
    }
  }
  
  @Override
  public void bindToContentValues(ContentValues values, BathRecord record)
  {
    // Unlike bindToInsertValues this also puts id, so the values describe the whole row; for a
    // record never saved the id written is 0.
    values.put("id", Long.valueOf(record.id));
    if (record.money != null) {
      values.put("money", record.money);
    } else {
      values.putNull("money");
    }
    if (record.openId != null) {
      values.put("openId", record.openId);
    } else {
      values.putNull("openId");
    }
    if (record.mac != null) {
      values.put("mac", record.mac);
    } else {
      values.putNull("mac");
    }
    if (record.stuNo != null) {
      values.put("stuNo", record.stuNo);
    } else {
      values.putNull("stuNo");
    }
  }
  
  @Override
  public void updateAutoIncrement(BathRecord record, long id)
  {
    record.id = id;
  }
  
  @Override
  public long getAutoIncrementingId(BathRecord record)
  {
    return record.id;
  }
  
  @Override
  public String getAutoIncrementingColumnName()
  {
    return "id";
  }
  
  @Override
  public void loadFromCursor(Cursor cursor, BathRecord record)
  {
    // A column missing from the cursor gives index -1 and leaves that field as it was, so a query
    // selecting only some columns fills only those fields.
    int idIndex = cursor.getColumnIndex("id");
    if (idIndex != -1) {
      record.id = cursor.getLong(idIndex);
    }
    int moneyIndex = cursor.getColumnIndex("money");
    if (moneyIndex != -1) {
      // NULL is tested before getString so a stored NULL becomes a Java null explicitly.
      if (cursor.isNull(moneyIndex)) {
        record.money = null;
      } else {
        record.money = cursor.getString(moneyIndex);
      }
    }
    int openIdIndex = cursor.getColumnIndex("openId");
    if (openIdIndex != -1) {
      if (cursor.isNull(openIdIndex)) {
        record.openId = null;
      } else {
        record.openId = cursor.getString(openIdIndex);
      }
    }
    int macIndex = cursor.getColumnIndex("mac");
    if (macIndex != -1) {
      if (cursor.isNull(macIndex)) {
        record.mac = null;
      } else {
        record.mac = cursor.getString(macIndex);
      }
    }
    int stuNoIndex = cursor.getColumnIndex("stuNo");
    if (stuNoIndex != -1) {
      if (cursor.isNull(stuNoIndex)) {
        record.stuNo = null;
      } else {
        record.stuNo = cursor.getString(stuNoIndex);
      }
    }
  }
  
  @Override
  public boolean exists(BathRecord record)
  {
    // A new BathRecord has id 0 and counts as not existing; once an insert sets id to, say, 5, it
    // counts as existing. No query is run.
    return record.id > 0L;
  }
  
  @Override
  public ConditionQueryBuilder<BathRecord> getPrimaryModelWhere(BathRecord record)
  {
    // Uses the record's current id; with id 0 it matches no row SQLite assigned, since
    // auto-increment ids start at 1.
    return new ConditionQueryBuilder<>(BathRecord.class, Condition.column("id").is(record.id));
  }
  
  @Override
  public ConditionQueryBuilder<BathRecord> createPrimaryModelWhere()
  {
    // Passes "?" where getPrimaryModelWhere passes an id, so this builder carries no particular
    // record's id.
    return new ConditionQueryBuilder<>(BathRecord.class, Condition.column("id").is("?"));
  }
  
  @Override
  public final BathRecord newInstance()
  {
    return new BathRecord();
  }
  
  @Override
  public Class<BathRecord> getModelClass()
  {
    return BathRecord.class;
  }
}
