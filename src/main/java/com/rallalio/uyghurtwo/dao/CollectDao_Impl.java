/*
 * Implements CollectDao over the Room database. The constructor prepares a reusable insert adapter
 * and one shared delete statement. Writes run inside a transaction, and the read goes through a
 * cursor. Statements, queries and cursors are released in finally blocks, so they go back even
 * when the SQL throws.
 */
package com.rallalio.uyghurtwo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallalio.uyghurtwo.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectDao_Impl implements CollectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CollectBean> __insertionAdapterOfCollectBean;

  private final SharedSQLiteStatement __preparedStmtOfUnCollect;

  public CollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectBean = new EntityInsertionAdapter<CollectBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unset uuid of 0 into NULL, so AUTOINCREMENT picks a new key. Any
        // nonzero uuid replaces the row with that key; a bean with uuid 7, for example, overwrites
        // row 7.
        return "INSERT OR REPLACE INTO `Uyghur` (`uuid`,`chineseText`,`uyText`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectBean value) {
        // Bind indices are 1-based and follow the column order of the INSERT. Null texts go
        // through bindNull rather than bindString.
        stmt.bindLong(1, value.uuid);
        if (value.getChineseText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChineseText());
        }
        if (value.getUyText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUyText());
        }
      }
    };
    // A single compiled DELETE is reused across calls. acquire and release in unCollect hand it
    // out and give it back.
    this.__preparedStmtOfUnCollect = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Uyghur where uuid=?";
        return _query;
      }
    };
  }

  @Override
  public void collect(final CollectBean collectBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectBean.insert(collectBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unCollect(final long uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnCollect.acquire();
    // The id is bound before the transaction starts. A uuid with no matching row deletes zero
    // rows, and that is not an error.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uuid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so the shared statement is not
      // handed out again while this call still uses it.
      __preparedStmtOfUnCollect.release(_stmt);
    }
  }

  @Override
  public List<CollectBean> getCollectList() {
    final String _sql = "select `Uyghur`.`uuid` AS `uuid`, `Uyghur`.`chineseText` AS `chineseText`, `Uyghur`.`uyText` AS `uyText` from uyghur order by uuid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfChineseText = CursorUtil.getColumnIndexOrThrow(_cursor, "chineseText");
      final int _cursorIndexOfUyText = CursorUtil.getColumnIndexOrThrow(_cursor, "uyText");
      // Capacity comes from the row count. An empty table yields an empty list, not null.
      final List<CollectBean> _result = new ArrayList<CollectBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpChineseText;
        _tmpChineseText = _cursor.getString(_cursorIndexOfChineseText);
        final String _tmpUyText;
        _tmpUyText = _cursor.getString(_cursorIndexOfUyText);
        // The constructor takes only the two texts, so uuid is copied afterwards from its own
        // column.
        final CollectBean _item = new CollectBean(_tmpChineseText,_tmpUyText);
        _item.uuid = _cursor.getLong(_cursorIndexOfUuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
