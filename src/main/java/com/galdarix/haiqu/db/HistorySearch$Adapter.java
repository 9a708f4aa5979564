/*
 * Maps HistorySearch objects to and from the SQLite table HistorySearch under DBFlow, in the same
 * pattern as the BathRecord adapter: an auto-increment id, nullable keyWord text and an INTEGER
 * timeMillis. Inserts bind keyWord and timeMillis only, and the id SQLite assigns is stored on the
 * object through updateAutoIncrement.
 */
package com.galdarix.haiqu.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class HistorySearch$Adapter
  extends ModelAdapter<HistorySearch>
{
  @Override
  public String getCreationQuery()
  {
    // keyWord has no UNIQUE constraint, so the same keyword can be stored in several rows.
    return "CREATE TABLE IF NOT EXISTS `HistorySearch`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyWord` TEXT, `timeMillis` INTEGER);";
  }
  
  @Override
  protected final String getInsertStatementQuery()
  {
    return "INSERT INTO `HistorySearch` (`KEYWORD`, `TIMEMILLIS`) VALUES (?, ?)";
  }
  
  @Override
  public String getTableName()
  {
    return "HistorySearch";
  }
  
  @Override
  public void bindToStatement(SQLiteStatement statement, HistorySearch search)
  {
    if (search.keyWord != null) {
      statement.bindString(1, search.keyWord);
    } else {
      statement.bindNull(1);
    }
    // timeMillis is a primitive long, so it is always bound; an unset value is stored as 0, never
    // as NULL.
    statement.bindLong(2, search.timeMillis);
  }
  
  @Override
  public void bindToInsertValues(ContentValues values, HistorySearch search)
  {
    if (search.keyWord != null) {
      values.put("keyWord", search.keyWord);
    } else {
      values.putNull("keyWord");
    }
    // Long.valueOf boxes the value so the Long overload of ContentValues.put is chosen.
    values.put("timeMillis", Long.valueOf(search.timeMillis));
  }
  
  @Override
  public void bindToContentValues(ContentValues values, HistorySearch search)
  {
    // Adds id, which bindToInsertValues leaves out.
    values.put("id", Long.valueOf(search.id));
    if (search.keyWord != null) {
      values.put("keyWord", search.keyWord);
    } else {
      values.putNull("keyWord");
    }
    values.put("timeMillis", Long.valueOf(search.timeMillis));
  }
  
  @Override
  public void updateAutoIncrement(HistorySearch search, long id)
  {
    search.id = id;
  }
  
  @Override
  public long getAutoIncrementingId(HistorySearch search)
  {
    return search.id;
  }
  
  @Override
  public String getAutoIncrementingColumnName()
  {
    return "id";
  }
  
  @Override
  public void loadFromCursor(Cursor cursor, HistorySearch search)
  {
    int idIndex = cursor.getColumnIndex("id");
    if (idIndex != -1) {
      search.id = cursor.getLong(idIndex);
    }
    int keyWordIndex = cursor.getColumnIndex("keyWord");
    if (keyWordIndex != -1) {
      if (cursor.isNull(keyWordIndex)) {
        search.keyWord = null;
      } else {
        search.keyWord = cursor.getString(keyWordIndex);
      }
    }
    // There is no NULL check here; under Android's Cursor contract what getLong returns for a NULL
    // column is implementation-defined, not null.
    int timeMillisIndex = cursor.getColumnIndex("timeMillis");
    if (timeMillisIndex != -1) {
      search.timeMillis = cursor.getLong(timeMillisIndex);
    }
  }
  
  @Override
  public boolean exists(HistorySearch search)
  {
    // Existence is judged from id alone: a search never saved has id 0 and gives false, with no
    // query run.
    return search.id > 0L;
  }
  
  @Override
  public ConditionQueryBuilder<HistorySearch> getPrimaryModelWhere(HistorySearch search)
  {
    // Matches on this search's current id; with id 0 it matches no row SQLite assigned.
    return new ConditionQueryBuilder<>(HistorySearch.class, Condition.column("id").is(search.id));
  }
  
  @Override
  public ConditionQueryBuilder<HistorySearch> createPrimaryModelWhere()
  {
    return new ConditionQueryBuilder<>(HistorySearch.class, Condition.column("id").is("?"));
  }
  
  @Override
  public final HistorySearch newInstance()
  {
    return new HistorySearch();
  }
  
  @Override
  public Class<HistorySearch> getModelClass()
  {
    return HistorySearch.class;
  }
}
