/*
 * Stores and reads TradeLicense rows in the SQLite table tradeLicense through Room, implementing
 * TradeLicenseDao. An insertion adapter and an update adapter copy all 31 entity properties into
 * positional parameters. Four shared statements change or delete a single row chosen by id. The
 * read methods turn cursor rows back into TradeLicense objects, or into counts and an average.
 * Every write runs in a transaction that is opened and closed inside the same call, Boolean
 * properties are stored as 1 or 0, and a Java null is stored as SQL NULL and read back as null, so
 * a value survives a write followed by a read unchanged.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is final and holds no mutable state of its own. Its fields are all final and set once
 * in the constructor, and each public method borrows a prepared statement, runs it and gives it
 * back, so every method depends on the constructor having finished first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TradeLicenseDao_Impl implements TradeLicenseDao {
  // This database handle is shared by all adapters and statements built in the constructor. Every
  // method calls assertNotSuspendingTransaction on it before doing work, and the write methods use
  // it to begin, mark and end their transactions.
  private final RoomDatabase __db;

  // This adapter is used only by insertTradeLicense. It keeps the INSERT text from createQuery and
  // fills in the 31 parameters through bind each time a TradeLicense is inserted.
  private final EntityInsertionAdapter<TradeLicense> __insertionAdapterOfTradeLicense;

  // This adapter is used only by updateTradeLicense. It rewrites every column of the row whose id
  // matches the entity's id, binding 32 parameters: 31 for the SET list and one for the WHERE key.
  private final EntityDeletionOrUpdateAdapter<TradeLicense> __updateAdapterOfTradeLicense;

  // Backs updateTradeLicenseAfterSync. A SharedSQLiteStatement hands out one compiled statement
  // when it is free, so each use must be an acquire followed by a release in a finally block, as
  // the methods below do.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTradeLicenseAfterSync;

  // Backs deleteTradeLicenseById and follows the same acquire and release rule as the other shared
  // statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTradeLicenseById;

  // Backs updateTradeLicenseResponseMsg. It is the only shared statement with two parameters: the
  // message first, then the id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTradeLicenseResponseMsg;

  // Backs updateTradeLicenseDataAfterEncryption, which sets only the is_encrypted flag of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTradeLicenseDataAfterEncryption;

  // Builds every adapter and shared statement up front against the given database, and no SQL runs
  // here. Each anonymous subclass only supplies its SQL text, plus the bind code for the adapters,
  // and the SQL is compiled when a statement is first acquired.
  public TradeLicenseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTradeLicense = new EntityInsertionAdapter<TradeLicense>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the 31 placeholders fix the parameter positions that bind uses, so
        // column n here must get index n there. OR ABORT makes a constraint conflict, such as a
        // duplicate key, throw and roll back this statement instead of replacing or skipping the
        // row.
        return "INSERT OR ABORT INTO `tradeLicense` (`id`,`aadhaar_input_type`,`aid`,`name`,`surname`,`fsname`,`mobile`,`gender`,`dob`,`age`,`trade_name`,`trade_category`,`trade_address`,`license_number`,`turnover`,`motor_capacity`,`latitude`,`longitude`,`image`,`village_name`,`village_id`,`dataSync`,`imageSync`,`survey_pending`,`survey_start_time`,`survey_end_time`,`avgSurveyTime`,`pendingPropertyId`,`response_error_msg`,`is_encrypted`,`owners`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each getter of the entity into its position in the column list above. A null String
      // becomes bindNull and any other String becomes bindString, so empty strings are stored as
      // empty text and not as NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TradeLicense entity) {
        // Position 1 is the id column. A null id is bound as NULL here, and whether the insert
        // accepts it depends on the table's constraints, not on this code.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAadhaarInputType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAadhaarInputType());
        }
        if (entity.getAid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAid());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSurname());
        }
        if (entity.getFsname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFsname());
        }
        if (entity.getMobile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMobile());
        }
        if (entity.getGender() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDob());
        }
        if (entity.getAge() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAge());
        }
        if (entity.getTradeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTradeName());
        }
        if (entity.getTradeCategory() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTradeCategory());
        }
        if (entity.getTradeAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTradeAddress());
        }
        // The getter is getLicenceNumber while the column is license_number; the mapping is by
        // position 14, so only the index has to match the column list.
        if (entity.getLicenceNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLicenceNumber());
        }
        if (entity.getTurnover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTurnover());
        }
        if (entity.getMotorCapacity() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMotorCapacity());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLongitude());
        }
        if (entity.getImage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getImage());
        }
        if (entity.getVillageName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getVillageName());
        }
        if (entity.getVillageId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getVillageId());
        }
        // Booleans are stored as integers by way of a nullable Integer: TRUE becomes 1, FALSE
        // becomes 0, and a null getter leaves the column NULL. For example, getDataSync()
        // returning TRUE ends in bindLong(22, 1).
        final Integer _tmp;
        if (entity.getDataSync() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getDataSync() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp);
        }
        // imageSync goes to position 23 by the same three-way Boolean mapping as dataSync.
        final Integer _tmp_1;
        if (entity.getImageSync() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getImageSync() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_1);
        }
        // survey_pending goes to position 24. The read queries below compare this column with 0
        // and 1, so storing FALSE as 0 is what lets a finished survey match survey_pending = 0.
        final Integer _tmp_2;
        if (entity.getSurveyPending() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getSurveyPending() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_2);
        }
        // The timing fields at positions 25 to 27 are bound as text. The AVG query later reads
        // avgSurveyTime, which is therefore stored as a string and only averaged numerically by
        // SQLite.
        if (entity.getSurveyStartTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getSurveyStartTime());
        }
        if (entity.getSurveyEndTime() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSurveyEndTime());
        }
        if (entity.getAvgSurveyTime() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAvgSurveyTime());
        }
        if (entity.getPendingPropertyId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPendingPropertyId());
        }
        // Position 29 takes the error message as given. An empty string and a null are stored
        // differently, and the read filters below treat them differently: response_error_msg=''
        // matches only the empty string.
        if (entity.getResponseErrorMsg() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getResponseErrorMsg());
        }
        // is_encrypted at position 30 uses the same Boolean-to-integer mapping. A NULL stored here
        // does not match the is_encrypted=0 filter in loadArchivalTradeLicense.
        final Integer _tmp_3;
        if (entity.getIsEncrypted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getIsEncrypted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_3);
        }
        // owners is the last column, at position 31, which matches the 31st placeholder in the
        // INSERT text.
        if (entity.getOwners() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getOwners());
        }
      }
    };
    // Update counterpart of the insertion adapter. handle binds one entity and runs the UPDATE
    // once, and updateTradeLicense ignores the row count that comes back.
    this.__updateAdapterOfTradeLicense = new EntityDeletionOrUpdateAdapter<TradeLicense>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is in the SET list, and the extra 32nd placeholder is the
        // WHERE key. If no row has that id, nothing changes and no error is raised. OR ABORT makes
        // a constraint conflict throw instead of being ignored.
        return "UPDATE OR ABORT `tradeLicense` SET `id` = ?,`aadhaar_input_type` = ?,`aid` = ?,`name` = ?,`surname` = ?,`fsname` = ?,`mobile` = ?,`gender` = ?,`dob` = ?,`age` = ?,`trade_name` = ?,`trade_category` = ?,`trade_address` = ?,`license_number` = ?,`turnover` = ?,`motor_capacity` = ?,`latitude` = ?,`longitude` = ?,`image` = ?,`village_name` = ?,`village_id` = ?,`dataSync` = ?,`imageSync` = ?,`survey_pending` = ?,`survey_start_time` = ?,`survey_end_time` = ?,`avgSurveyTime` = ?,`pendingPropertyId` = ?,`response_error_msg` = ?,`is_encrypted` = ?,`owners` = ? WHERE `id` = ?";
      }

      // Positions 1 to 31 are bound exactly as in the insertion adapter, so changes to column
      // order must be made in both places and in the SQL strings together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TradeLicense entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAadhaarInputType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAadhaarInputType());
        }
        if (entity.getAid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAid());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSurname());
        }
        if (entity.getFsname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFsname());
        }
        if (entity.getMobile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMobile());
        }
        if (entity.getGender() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDob());
        }
        if (entity.getAge() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAge());
        }
        if (entity.getTradeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTradeName());
        }
        if (entity.getTradeCategory() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTradeCategory());
        }
        if (entity.getTradeAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTradeAddress());
        }
        if (entity.getLicenceNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLicenceNumber());
        }
        if (entity.getTurnover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTurnover());
        }
        if (entity.getMotorCapacity() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getMotorCapacity());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLongitude());
        }
        if (entity.getImage() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getImage());
        }
        if (entity.getVillageName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getVillageName());
        }
        if (entity.getVillageId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getVillageId());
        }
        // Same Boolean mapping as in the insert: a FALSE dataSync on the entity writes 0, so a
        // full update can move a synced row back to unsynced.
        final Integer _tmp;
        if (entity.getDataSync() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getDataSync() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getImageSync() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getImageSync() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getSurveyPending() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getSurveyPending() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_2);
        }
        if (entity.getSurveyStartTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getSurveyStartTime());
        }
        if (entity.getSurveyEndTime() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSurveyEndTime());
        }
        if (entity.getAvgSurveyTime() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAvgSurveyTime());
        }
        if (entity.getPendingPropertyId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPendingPropertyId());
        }
        if (entity.getResponseErrorMsg() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getResponseErrorMsg());
        }
        final Integer _tmp_3;
        if (entity.getIsEncrypted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getIsEncrypted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_3);
        }
        if (entity.getOwners() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getOwners());
        }
        // The WHERE key comes from the same getId as position 1, so this update finds the row by
        // the entity's current id and writes that same id back. Changing a row's id is not
        // possible through this adapter.
        if (entity.getId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getId());
        }
      }
    };
    // Sets only dataSync to 1 for one id, leaving every other column as it is. After this, the row
    // no longer matches the dataSync = 0 filters in loadOneTradeLicense and
    // getSyncableOrArchivablePropsCount.
    this.__preparedStmtOfUpdateTradeLicenseAfterSync = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tradeLicense SET dataSync = 1 WHERE id =?";
        return _query;
      }
    };
    // Removes at most the rows whose id equals the bound value. An unknown id deletes nothing.
    this.__preparedStmtOfDeleteTradeLicenseById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Delete from tradeLicense where id =?";
        return _query;
      }
    };
    // The message is parameter 1 and the id is parameter 2. The caller's argument order,
    // responseMsg then id, lines up with this.
    this.__preparedStmtOfUpdateTradeLicenseResponseMsg = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tradeLicense SET response_error_msg = ? WHERE id = ?";
        return _query;
      }
    };
    // Sets only is_encrypted to 1. Once set, the row drops out of loadArchivalTradeLicense's
    // is_encrypted=0 filter but still counts in getSyncableOrArchivablePropsCount, which does not
    // test that column.
    this.__preparedStmtOfUpdateTradeLicenseDataAfterEncryption = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tradeLicense SET is_encrypted = 1  WHERE id = ?";
        return _query;
      }
    };
  }

  // Wraps the single insert in a transaction so a failure leaves no partial state. If insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public void insertTradeLicense(final TradeLicense tradeLicense) {
    // This check lets Room fail early when a blocking call is made from inside a suspending Room
    // transaction on this database, instead of running the query in that state.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTradeLicense.insert(tradeLicense);
      // This is reached only when insert returned normally; without it, endTransaction would roll
      // the new row back.
      __db.setTransactionSuccessful();
    } finally {
      // It always runs, committing or rolling back depending on whether the success flag was set,
      // so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertTradeLicense, around the full-row update keyed by the
  // entity's own id. A row that does not exist is not created.
  @Override
  public void updateTradeLicense(final TradeLicense tradeLicense) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTradeLicense.handle(tradeLicense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Marks one row as synced. Binding happens before the transaction, and the release sits in an
  // outer finally, so the shared statement is returned even when beginTransaction or the update
  // throws.
  @Override
  public void updateTradeLicenseAfterSync(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a new one if it is already in use. It must
    // be paired with the release in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTradeLicenseAfterSync.acquire();
    // A null id binds NULL, and since id = NULL is never true in SQL, such a call changes no rows.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The number of changed rows is discarded, so the caller cannot tell a matched id from an
        // unknown one.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement here is what lets the next caller reuse it. Skipping this would
      // make every later call compile a fresh statement.
      __preparedStmtOfUpdateTradeLicenseAfterSync.release(_stmt);
    }
  }

  // Deletes the row whose id equals tradeId inside its own transaction, with the same acquire,
  // bind, execute and release order as updateTradeLicenseAfterSync.
  @Override
  public void deleteTradeLicenseById(final String tradeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTradeLicenseById.acquire();
    // A null tradeId binds NULL, which matches no row, so nothing is deleted.
    if (tradeId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tradeId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTradeLicenseById.release(_stmt);
    }
  }

  // Stores a message for one row. Both arguments are bound before the transaction starts, in the
  // order the SQL needs them.
  @Override
  public void updateTradeLicenseResponseMsg(final String responseMsg, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTradeLicenseResponseMsg.acquire();
    // A null responseMsg stores NULL rather than an empty string. That row then fails every
    // response_error_msg='' filter below, and it is not counted by getFailedRecordsCount either,
    // because LENGTH(NULL) is NULL.
    if (responseMsg == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, responseMsg);
    }
    // The id goes to parameter 2; a null id matches no row and the message is not written
    // anywhere.
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTradeLicenseResponseMsg.release(_stmt);
    }
  }

  // Flags one row as encrypted, using the same shared-statement and transaction pattern as the
  // other single-row updates.
  @Override
  public void updateTradeLicenseDataAfterEncryption(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTradeLicenseDataAfterEncryption.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTradeLicenseDataAfterEncryption.release(_stmt);
    }
  }

  // Returns every row as a list: rows with dataSync 0 come before rows with 1, since ascending
  // order puts 0 first and puts NULL ahead of both. Within each group, rows run in descending
  // order of the stored survey_start_time value.
  @Override
  public List<TradeLicense> loadAllTradeLicenses() {
    final String _sql = "SELECT * FROM tradeLicense ORDER BY dataSync ASC, survey_start_time DESC";
    // Borrows a pooled query object with no arguments; the finally block at the end must release
    // it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if a column is missing, so a schema without any of these 31
      // columns fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAadhaarInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "aadhaar_input_type");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfFsname = CursorUtil.getColumnIndexOrThrow(_cursor, "fsname");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_name");
      final int _cursorIndexOfTradeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_category");
      final int _cursorIndexOfTradeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_address");
      final int _cursorIndexOfLicenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfTurnover = CursorUtil.getColumnIndexOrThrow(_cursor, "turnover");
      final int _cursorIndexOfMotorCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_capacity");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVillageName = CursorUtil.getColumnIndexOrThrow(_cursor, "village_name");
      final int _cursorIndexOfVillageId = CursorUtil.getColumnIndexOrThrow(_cursor, "village_id");
      final int _cursorIndexOfDataSync = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSync");
      final int _cursorIndexOfImageSync = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSync");
      final int _cursorIndexOfSurveyPending = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_pending");
      final int _cursorIndexOfSurveyStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_start_time");
      final int _cursorIndexOfSurveyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_end_time");
      final int _cursorIndexOfAvgSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSurveyTime");
      final int _cursorIndexOfPendingPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPropertyId");
      final int _cursorIndexOfResponseErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "response_error_msg");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOwners = CursorUtil.getColumnIndexOrThrow(_cursor, "owners");
      // The list is sized from the row count, and an empty table yields an empty list, never null.
      final List<TradeLicense> _result = new ArrayList<TradeLicense>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId;
        // Every nullable column is tested with isNull before it is read, so a SQL NULL arrives as
        // a Java null instead of a default value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTradeName;
        if (_cursor.isNull(_cursorIndexOfTradeName)) {
          _tmpTradeName = null;
        } else {
          _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
        }
        final String _tmpTradeCategory;
        if (_cursor.isNull(_cursorIndexOfTradeCategory)) {
          _tmpTradeCategory = null;
        } else {
          _tmpTradeCategory = _cursor.getString(_cursorIndexOfTradeCategory);
        }
        final String _tmpTradeAddress;
        if (_cursor.isNull(_cursorIndexOfTradeAddress)) {
          _tmpTradeAddress = null;
        } else {
          _tmpTradeAddress = _cursor.getString(_cursorIndexOfTradeAddress);
        }
        final String _tmpLicenceNumber;
        if (_cursor.isNull(_cursorIndexOfLicenceNumber)) {
          _tmpLicenceNumber = null;
        } else {
          _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        }
        final String _tmpTurnover;
        if (_cursor.isNull(_cursorIndexOfTurnover)) {
          _tmpTurnover = null;
        } else {
          _tmpTurnover = _cursor.getString(_cursorIndexOfTurnover);
        }
        final String _tmpMotorCapacity;
        if (_cursor.isNull(_cursorIndexOfMotorCapacity)) {
          _tmpMotorCapacity = null;
        } else {
          _tmpMotorCapacity = _cursor.getString(_cursorIndexOfMotorCapacity);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpVillageName;
        if (_cursor.isNull(_cursorIndexOfVillageName)) {
          _tmpVillageName = null;
        } else {
          _tmpVillageName = _cursor.getString(_cursorIndexOfVillageName);
        }
        final String _tmpVillageId;
        if (_cursor.isNull(_cursorIndexOfVillageId)) {
          _tmpVillageId = null;
        } else {
          _tmpVillageId = _cursor.getString(_cursorIndexOfVillageId);
        }
        // An integer column becomes a Boolean in two steps: NULL stays null, and any other value
        // is true when it is not 0. For example, a stored 1 gives TRUE, 0 gives FALSE, and a stray
        // 2 would also give TRUE.
        final Boolean _tmpDataSync;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDataSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDataSync);
        }
        if (_tmp == null) {
          _tmpDataSync = null;
        } else {
          _tmpDataSync = _tmp != 0;
        }
        final Boolean _tmpImageSync;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageSync)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfImageSync);
        }
        if (_tmp_1 == null) {
          _tmpImageSync = null;
        } else {
          _tmpImageSync = _tmp_1 != 0;
        }
        final Boolean _tmpSurveyPending;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSurveyPending)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyPending);
        }
        if (_tmp_2 == null) {
          _tmpSurveyPending = null;
        } else {
          _tmpSurveyPending = _tmp_2 != 0;
        }
        final String _tmpSurveyStartTime;
        if (_cursor.isNull(_cursorIndexOfSurveyStartTime)) {
          _tmpSurveyStartTime = null;
        } else {
          _tmpSurveyStartTime = _cursor.getString(_cursorIndexOfSurveyStartTime);
        }
        final String _tmpSurveyEndTime;
        if (_cursor.isNull(_cursorIndexOfSurveyEndTime)) {
          _tmpSurveyEndTime = null;
        } else {
          _tmpSurveyEndTime = _cursor.getString(_cursorIndexOfSurveyEndTime);
        }
        final String _tmpAvgSurveyTime;
        if (_cursor.isNull(_cursorIndexOfAvgSurveyTime)) {
          _tmpAvgSurveyTime = null;
        } else {
          _tmpAvgSurveyTime = _cursor.getString(_cursorIndexOfAvgSurveyTime);
        }
        final String _tmpPendingPropertyId;
        if (_cursor.isNull(_cursorIndexOfPendingPropertyId)) {
          _tmpPendingPropertyId = null;
        } else {
          _tmpPendingPropertyId = _cursor.getString(_cursorIndexOfPendingPropertyId);
        }
        final String _tmpResponseErrorMsg;
        if (_cursor.isNull(_cursorIndexOfResponseErrorMsg)) {
          _tmpResponseErrorMsg = null;
        } else {
          _tmpResponseErrorMsg = _cursor.getString(_cursorIndexOfResponseErrorMsg);
        }
        // is_encrypted is read back with the same rule, so a row flagged by
        // updateTradeLicenseDataAfterEncryption reads as TRUE.
        final Boolean _tmpIsEncrypted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        }
        if (_tmp_3 == null) {
          _tmpIsEncrypted = null;
        } else {
          _tmpIsEncrypted = _tmp_3 != 0;
        }
        final String _tmpOwners;
        if (_cursor.isNull(_cursorIndexOfOwners)) {
          _tmpOwners = null;
        } else {
          _tmpOwners = _cursor.getString(_cursorIndexOfOwners);
        }
        // The constructor takes 22 of the 31 values in its own parameter order, which differs from
        // column order. The nine columns it does not take are filled through setters right after,
        // so the object is complete only once the setter calls below have run.
        final TradeLicense _item = new TradeLicense(_tmpId,_tmpTradeName,_tmpTradeCategory,_tmpTradeAddress,_tmpLicenceNumber,_tmpTurnover,_tmpMotorCapacity,_tmpLatitude,_tmpLongitude,_tmpImage,_tmpVillageName,_tmpVillageId,_tmpDataSync,_tmpImageSync,_tmpSurveyPending,_tmpSurveyStartTime,_tmpSurveyEndTime,_tmpAvgSurveyTime,_tmpPendingPropertyId,_tmpResponseErrorMsg,_tmpIsEncrypted,_tmpOwners);
        // From here on, the values the constructor does not accept (aadhaar_input_type, aid, name,
        // surname, fsname, mobile, gender, dob and age) are read and applied one by one with
        // setters.
        final String _tmpAadhaarInputType;
        if (_cursor.isNull(_cursorIndexOfAadhaarInputType)) {
          _tmpAadhaarInputType = null;
        } else {
          _tmpAadhaarInputType = _cursor.getString(_cursorIndexOfAadhaarInputType);
        }
        _item.setAadhaarInputType(_tmpAadhaarInputType);
        final String _tmpAid;
        if (_cursor.isNull(_cursorIndexOfAid)) {
          _tmpAid = null;
        } else {
          _tmpAid = _cursor.getString(_cursorIndexOfAid);
        }
        _item.setAid(_tmpAid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        _item.setSurname(_tmpSurname);
        final String _tmpFsname;
        if (_cursor.isNull(_cursorIndexOfFsname)) {
          _tmpFsname = null;
        } else {
          _tmpFsname = _cursor.getString(_cursorIndexOfFsname);
        }
        _item.setFsname(_tmpFsname);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _item.setMobile(_tmpMobile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _item.setGender(_tmpGender);
        final String _tmpDob;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmpDob = null;
        } else {
          _tmpDob = _cursor.getString(_cursorIndexOfDob);
        }
        _item.setDob(_tmpDob);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        // The item is added only after all nine setters have run, so each list element is fully
        // filled.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id and returns it, or null when no row matches. A null id binds NULL and
  // so also returns null.
  @Override
  public TradeLicense fetchTradeLicenseById(final String id) {
    // The text *FROM without a space is still valid SQL, and the single placeholder is the id.
    final String _sql = "SELECT *FROM tradeLicense WHERE id = ?";
    // The pool entry is acquired for one argument, which must match the number of ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The id is bound before this check and before the query runs, so the statement is complete
    // when DBUtil.query executes it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of columns that SELECT * returns does
      // not matter to the mapping below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAadhaarInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "aadhaar_input_type");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfFsname = CursorUtil.getColumnIndexOrThrow(_cursor, "fsname");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_name");
      final int _cursorIndexOfTradeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_category");
      final int _cursorIndexOfTradeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_address");
      final int _cursorIndexOfLicenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfTurnover = CursorUtil.getColumnIndexOrThrow(_cursor, "turnover");
      final int _cursorIndexOfMotorCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_capacity");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVillageName = CursorUtil.getColumnIndexOrThrow(_cursor, "village_name");
      final int _cursorIndexOfVillageId = CursorUtil.getColumnIndexOrThrow(_cursor, "village_id");
      final int _cursorIndexOfDataSync = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSync");
      final int _cursorIndexOfImageSync = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSync");
      final int _cursorIndexOfSurveyPending = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_pending");
      final int _cursorIndexOfSurveyStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_start_time");
      final int _cursorIndexOfSurveyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_end_time");
      final int _cursorIndexOfAvgSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSurveyTime");
      final int _cursorIndexOfPendingPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPropertyId");
      final int _cursorIndexOfResponseErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "response_error_msg");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOwners = CursorUtil.getColumnIndexOrThrow(_cursor, "owners");
      final TradeLicense _result;
      // Only the first row is read. If several rows shared an id, the rest would be ignored, and
      // an empty result leads to the null branch.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTradeName;
        if (_cursor.isNull(_cursorIndexOfTradeName)) {
          _tmpTradeName = null;
        } else {
          _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
        }
        final String _tmpTradeCategory;
        if (_cursor.isNull(_cursorIndexOfTradeCategory)) {
          _tmpTradeCategory = null;
        } else {
          _tmpTradeCategory = _cursor.getString(_cursorIndexOfTradeCategory);
        }
        final String _tmpTradeAddress;
        if (_cursor.isNull(_cursorIndexOfTradeAddress)) {
          _tmpTradeAddress = null;
        } else {
          _tmpTradeAddress = _cursor.getString(_cursorIndexOfTradeAddress);
        }
        final String _tmpLicenceNumber;
        if (_cursor.isNull(_cursorIndexOfLicenceNumber)) {
          _tmpLicenceNumber = null;
        } else {
          _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        }
        final String _tmpTurnover;
        if (_cursor.isNull(_cursorIndexOfTurnover)) {
          _tmpTurnover = null;
        } else {
          _tmpTurnover = _cursor.getString(_cursorIndexOfTurnover);
        }
        final String _tmpMotorCapacity;
        if (_cursor.isNull(_cursorIndexOfMotorCapacity)) {
          _tmpMotorCapacity = null;
        } else {
          _tmpMotorCapacity = _cursor.getString(_cursorIndexOfMotorCapacity);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpVillageName;
        if (_cursor.isNull(_cursorIndexOfVillageName)) {
          _tmpVillageName = null;
        } else {
          _tmpVillageName = _cursor.getString(_cursorIndexOfVillageName);
        }
        final String _tmpVillageId;
        if (_cursor.isNull(_cursorIndexOfVillageId)) {
          _tmpVillageId = null;
        } else {
          _tmpVillageId = _cursor.getString(_cursorIndexOfVillageId);
        }
        // dataSync is converted as in loadAllTradeLicenses: a stored 0 gives FALSE and NULL gives
        // null.
        final Boolean _tmpDataSync;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDataSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDataSync);
        }
        if (_tmp == null) {
          _tmpDataSync = null;
        } else {
          _tmpDataSync = _tmp != 0;
        }
        final Boolean _tmpImageSync;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageSync)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfImageSync);
        }
        if (_tmp_1 == null) {
          _tmpImageSync = null;
        } else {
          _tmpImageSync = _tmp_1 != 0;
        }
        final Boolean _tmpSurveyPending;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSurveyPending)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyPending);
        }
        if (_tmp_2 == null) {
          _tmpSurveyPending = null;
        } else {
          _tmpSurveyPending = _tmp_2 != 0;
        }
        final String _tmpSurveyStartTime;
        if (_cursor.isNull(_cursorIndexOfSurveyStartTime)) {
          _tmpSurveyStartTime = null;
        } else {
          _tmpSurveyStartTime = _cursor.getString(_cursorIndexOfSurveyStartTime);
        }
        final String _tmpSurveyEndTime;
        if (_cursor.isNull(_cursorIndexOfSurveyEndTime)) {
          _tmpSurveyEndTime = null;
        } else {
          _tmpSurveyEndTime = _cursor.getString(_cursorIndexOfSurveyEndTime);
        }
        final String _tmpAvgSurveyTime;
        if (_cursor.isNull(_cursorIndexOfAvgSurveyTime)) {
          _tmpAvgSurveyTime = null;
        } else {
          _tmpAvgSurveyTime = _cursor.getString(_cursorIndexOfAvgSurveyTime);
        }
        final String _tmpPendingPropertyId;
        if (_cursor.isNull(_cursorIndexOfPendingPropertyId)) {
          _tmpPendingPropertyId = null;
        } else {
          _tmpPendingPropertyId = _cursor.getString(_cursorIndexOfPendingPropertyId);
        }
        final String _tmpResponseErrorMsg;
        if (_cursor.isNull(_cursorIndexOfResponseErrorMsg)) {
          _tmpResponseErrorMsg = null;
        } else {
          _tmpResponseErrorMsg = _cursor.getString(_cursorIndexOfResponseErrorMsg);
        }
        final Boolean _tmpIsEncrypted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        }
        if (_tmp_3 == null) {
          _tmpIsEncrypted = null;
        } else {
          _tmpIsEncrypted = _tmp_3 != 0;
        }
        final String _tmpOwners;
        if (_cursor.isNull(_cursorIndexOfOwners)) {
          _tmpOwners = null;
        } else {
          _tmpOwners = _cursor.getString(_cursorIndexOfOwners);
        }
        // Same two-phase build as in loadAllTradeLicenses: the 22-argument constructor first, then
        // the nine setters below, before _result is returned.
        _result = new TradeLicense(_tmpId,_tmpTradeName,_tmpTradeCategory,_tmpTradeAddress,_tmpLicenceNumber,_tmpTurnover,_tmpMotorCapacity,_tmpLatitude,_tmpLongitude,_tmpImage,_tmpVillageName,_tmpVillageId,_tmpDataSync,_tmpImageSync,_tmpSurveyPending,_tmpSurveyStartTime,_tmpSurveyEndTime,_tmpAvgSurveyTime,_tmpPendingPropertyId,_tmpResponseErrorMsg,_tmpIsEncrypted,_tmpOwners);
        final String _tmpAadhaarInputType;
        if (_cursor.isNull(_cursorIndexOfAadhaarInputType)) {
          _tmpAadhaarInputType = null;
        } else {
          _tmpAadhaarInputType = _cursor.getString(_cursorIndexOfAadhaarInputType);
        }
        _result.setAadhaarInputType(_tmpAadhaarInputType);
        final String _tmpAid;
        if (_cursor.isNull(_cursorIndexOfAid)) {
          _tmpAid = null;
        } else {
          _tmpAid = _cursor.getString(_cursorIndexOfAid);
        }
        _result.setAid(_tmpAid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        _result.setSurname(_tmpSurname);
        final String _tmpFsname;
        if (_cursor.isNull(_cursorIndexOfFsname)) {
          _tmpFsname = null;
        } else {
          _tmpFsname = _cursor.getString(_cursorIndexOfFsname);
        }
        _result.setFsname(_tmpFsname);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.setMobile(_tmpMobile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final String _tmpDob;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmpDob = null;
        } else {
          _tmpDob = _cursor.getString(_cursorIndexOfDob);
        }
        _result.setDob(_tmpDob);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
      } else {
        // No matching row: the method returns null instead of throwing, so callers must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the found and the not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Picks a single row that is unsynced, not pending and has an empty error message, taking the
  // greatest id. Returns null when none qualifies.
  @Override
  public TradeLicense loadOneTradeLicense() {
    // SQL identifiers ignore case, so ID here is the id column. Because ids are bound as strings,
    // DESC orders them by their stored values, which for text is character by character: for
    // example "9" sorts above "10". A row whose dataSync, survey_pending or response_error_msg is
    // NULL never matches these equality tests.
    final String _sql = "SELECT * FROM tradeLicense WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg='' ORDER BY ID DESC  LIMIT 1";
    // The query has no parameters, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 31 column lookups are needed even though LIMIT 1 returns at most one row, because
      // the mapping reads every column by its index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAadhaarInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "aadhaar_input_type");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfFsname = CursorUtil.getColumnIndexOrThrow(_cursor, "fsname");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_name");
      final int _cursorIndexOfTradeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_category");
      final int _cursorIndexOfTradeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_address");
      final int _cursorIndexOfLicenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfTurnover = CursorUtil.getColumnIndexOrThrow(_cursor, "turnover");
      final int _cursorIndexOfMotorCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_capacity");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVillageName = CursorUtil.getColumnIndexOrThrow(_cursor, "village_name");
      final int _cursorIndexOfVillageId = CursorUtil.getColumnIndexOrThrow(_cursor, "village_id");
      final int _cursorIndexOfDataSync = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSync");
      final int _cursorIndexOfImageSync = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSync");
      final int _cursorIndexOfSurveyPending = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_pending");
      final int _cursorIndexOfSurveyStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_start_time");
      final int _cursorIndexOfSurveyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_end_time");
      final int _cursorIndexOfAvgSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSurveyTime");
      final int _cursorIndexOfPendingPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPropertyId");
      final int _cursorIndexOfResponseErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "response_error_msg");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOwners = CursorUtil.getColumnIndexOrThrow(_cursor, "owners");
      final TradeLicense _result;
      // LIMIT 1 means moveToFirst either lands on the chosen row or finds nothing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTradeName;
        if (_cursor.isNull(_cursorIndexOfTradeName)) {
          _tmpTradeName = null;
        } else {
          _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
        }
        final String _tmpTradeCategory;
        if (_cursor.isNull(_cursorIndexOfTradeCategory)) {
          _tmpTradeCategory = null;
        } else {
          _tmpTradeCategory = _cursor.getString(_cursorIndexOfTradeCategory);
        }
        final String _tmpTradeAddress;
        if (_cursor.isNull(_cursorIndexOfTradeAddress)) {
          _tmpTradeAddress = null;
        } else {
          _tmpTradeAddress = _cursor.getString(_cursorIndexOfTradeAddress);
        }
        final String _tmpLicenceNumber;
        if (_cursor.isNull(_cursorIndexOfLicenceNumber)) {
          _tmpLicenceNumber = null;
        } else {
          _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        }
        final String _tmpTurnover;
        if (_cursor.isNull(_cursorIndexOfTurnover)) {
          _tmpTurnover = null;
        } else {
          _tmpTurnover = _cursor.getString(_cursorIndexOfTurnover);
        }
        final String _tmpMotorCapacity;
        if (_cursor.isNull(_cursorIndexOfMotorCapacity)) {
          _tmpMotorCapacity = null;
        } else {
          _tmpMotorCapacity = _cursor.getString(_cursorIndexOfMotorCapacity);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpVillageName;
        if (_cursor.isNull(_cursorIndexOfVillageName)) {
          _tmpVillageName = null;
        } else {
          _tmpVillageName = _cursor.getString(_cursorIndexOfVillageName);
        }
        final String _tmpVillageId;
        if (_cursor.isNull(_cursorIndexOfVillageId)) {
          _tmpVillageId = null;
        } else {
          _tmpVillageId = _cursor.getString(_cursorIndexOfVillageId);
        }
        // Given the WHERE clause, any row found here has dataSync 0 and survey_pending 0, so these
        // Booleans come back FALSE.
        final Boolean _tmpDataSync;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDataSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDataSync);
        }
        if (_tmp == null) {
          _tmpDataSync = null;
        } else {
          _tmpDataSync = _tmp != 0;
        }
        final Boolean _tmpImageSync;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageSync)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfImageSync);
        }
        if (_tmp_1 == null) {
          _tmpImageSync = null;
        } else {
          _tmpImageSync = _tmp_1 != 0;
        }
        final Boolean _tmpSurveyPending;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSurveyPending)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyPending);
        }
        if (_tmp_2 == null) {
          _tmpSurveyPending = null;
        } else {
          _tmpSurveyPending = _tmp_2 != 0;
        }
        final String _tmpSurveyStartTime;
        if (_cursor.isNull(_cursorIndexOfSurveyStartTime)) {
          _tmpSurveyStartTime = null;
        } else {
          _tmpSurveyStartTime = _cursor.getString(_cursorIndexOfSurveyStartTime);
        }
        final String _tmpSurveyEndTime;
        if (_cursor.isNull(_cursorIndexOfSurveyEndTime)) {
          _tmpSurveyEndTime = null;
        } else {
          _tmpSurveyEndTime = _cursor.getString(_cursorIndexOfSurveyEndTime);
        }
        final String _tmpAvgSurveyTime;
        if (_cursor.isNull(_cursorIndexOfAvgSurveyTime)) {
          _tmpAvgSurveyTime = null;
        } else {
          _tmpAvgSurveyTime = _cursor.getString(_cursorIndexOfAvgSurveyTime);
        }
        final String _tmpPendingPropertyId;
        if (_cursor.isNull(_cursorIndexOfPendingPropertyId)) {
          _tmpPendingPropertyId = null;
        } else {
          _tmpPendingPropertyId = _cursor.getString(_cursorIndexOfPendingPropertyId);
        }
        // The error message read here is always the empty string, because the WHERE clause accepts
        // only rows where response_error_msg equals ''.
        final String _tmpResponseErrorMsg;
        if (_cursor.isNull(_cursorIndexOfResponseErrorMsg)) {
          _tmpResponseErrorMsg = null;
        } else {
          _tmpResponseErrorMsg = _cursor.getString(_cursorIndexOfResponseErrorMsg);
        }
        final Boolean _tmpIsEncrypted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        }
        if (_tmp_3 == null) {
          _tmpIsEncrypted = null;
        } else {
          _tmpIsEncrypted = _tmp_3 != 0;
        }
        final String _tmpOwners;
        if (_cursor.isNull(_cursorIndexOfOwners)) {
          _tmpOwners = null;
        } else {
          _tmpOwners = _cursor.getString(_cursorIndexOfOwners);
        }
        // Built the same way as in the other read methods; the nine setter-only fields follow.
        _result = new TradeLicense(_tmpId,_tmpTradeName,_tmpTradeCategory,_tmpTradeAddress,_tmpLicenceNumber,_tmpTurnover,_tmpMotorCapacity,_tmpLatitude,_tmpLongitude,_tmpImage,_tmpVillageName,_tmpVillageId,_tmpDataSync,_tmpImageSync,_tmpSurveyPending,_tmpSurveyStartTime,_tmpSurveyEndTime,_tmpAvgSurveyTime,_tmpPendingPropertyId,_tmpResponseErrorMsg,_tmpIsEncrypted,_tmpOwners);
        final String _tmpAadhaarInputType;
        if (_cursor.isNull(_cursorIndexOfAadhaarInputType)) {
          _tmpAadhaarInputType = null;
        } else {
          _tmpAadhaarInputType = _cursor.getString(_cursorIndexOfAadhaarInputType);
        }
        _result.setAadhaarInputType(_tmpAadhaarInputType);
        final String _tmpAid;
        if (_cursor.isNull(_cursorIndexOfAid)) {
          _tmpAid = null;
        } else {
          _tmpAid = _cursor.getString(_cursorIndexOfAid);
        }
        _result.setAid(_tmpAid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        _result.setSurname(_tmpSurname);
        final String _tmpFsname;
        if (_cursor.isNull(_cursorIndexOfFsname)) {
          _tmpFsname = null;
        } else {
          _tmpFsname = _cursor.getString(_cursorIndexOfFsname);
        }
        _result.setFsname(_tmpFsname);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.setMobile(_tmpMobile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final String _tmpDob;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmpDob = null;
        } else {
          _tmpDob = _cursor.getString(_cursorIndexOfDob);
        }
        _result.setDob(_tmpDob);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
      } else {
        // An empty result gives null, for example when every row already has dataSync = 1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows that have a non-null id. COUNT always returns one row, so moveToFirst succeeds and
  // an empty table gives 0.
  @Override
  public int getTotalRecords() {
    final String _sql = "SELECT COUNT(id) from tradeLicense ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single COUNT value; no column lookup by name is needed for an aggregate.
        _result = _cursor.getInt(0);
      } else {
        // This fallback is reached only if the cursor has no row at all, and it reports 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose survey_pending is exactly 1. Rows with 0 or NULL are left out.
  @Override
  public int getTotalSurveyPendingRecords() {
    // The literal 1 matches the value stored for TRUE by the adapters' Boolean mapping.
    final String _sql = "SELECT COUNT(id) from tradeLicense where survey_pending = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows with dataSync = 1, the value that updateTradeLicenseAfterSync writes.
  @Override
  public int getTotalSyncedRecords() {
    final String _sql = "SELECT COUNT(id) from tradeLicense  Where dataSync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Averages avgSurveyTime over all rows and returns it as a whole number, or null.
  @Override
  public Long getAverageSurveyTime() {
    // AVG skips NULLs and turns the stored strings into numbers. It returns NULL when the table is
    // empty or every value is NULL, and that NULL becomes a Java null below.
    final String _sql = "SELECT AVG(avgSurveyTime) FROM tradeLicense";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        // The null check comes first because getLong on a NULL would not tell the empty case apart
        // from zero.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // AVG produces a floating value, and getLong drops the fraction. For example, stored
          // values "10" and "15" average 12.5, and this returns 12.
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose error message is longer than one character. An empty string (length 0), a
  // single character (length 1) and NULL are all left out; "ok" (length 2) is counted.
  @Override
  public int getFailedRecordsCount() {
    // The > 1 threshold is applied to the text length as stored, with no trimming, so a two-space
    // message counts.
    final String _sql = "SELECT COUNT(id) FROM tradeLicense WHERE LENGTH(response_error_msg) > 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row that is unsynced, not pending, not yet encrypted and has an empty error
  // message, or null when there is none.
  @Override
  public TradeLicense loadArchivalTradeLicense() {
    // There is no ORDER BY or LIMIT, so when several rows qualify, SQLite decides which one comes
    // first and the rest are dropped by the moveToFirst below.
    final String _sql = "SELECT * FROM tradeLicense WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted=0  AND response_error_msg=''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAadhaarInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "aadhaar_input_type");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfFsname = CursorUtil.getColumnIndexOrThrow(_cursor, "fsname");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfTradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_name");
      final int _cursorIndexOfTradeCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_category");
      final int _cursorIndexOfTradeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_address");
      final int _cursorIndexOfLicenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfTurnover = CursorUtil.getColumnIndexOrThrow(_cursor, "turnover");
      final int _cursorIndexOfMotorCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "motor_capacity");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVillageName = CursorUtil.getColumnIndexOrThrow(_cursor, "village_name");
      final int _cursorIndexOfVillageId = CursorUtil.getColumnIndexOrThrow(_cursor, "village_id");
      final int _cursorIndexOfDataSync = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSync");
      final int _cursorIndexOfImageSync = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSync");
      final int _cursorIndexOfSurveyPending = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_pending");
      final int _cursorIndexOfSurveyStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_start_time");
      final int _cursorIndexOfSurveyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_end_time");
      final int _cursorIndexOfAvgSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSurveyTime");
      final int _cursorIndexOfPendingPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingPropertyId");
      final int _cursorIndexOfResponseErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "response_error_msg");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOwners = CursorUtil.getColumnIndexOrThrow(_cursor, "owners");
      final TradeLicense _result;
      // Only the first row of the possibly larger result is mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTradeName;
        if (_cursor.isNull(_cursorIndexOfTradeName)) {
          _tmpTradeName = null;
        } else {
          _tmpTradeName = _cursor.getString(_cursorIndexOfTradeName);
        }
        final String _tmpTradeCategory;
        if (_cursor.isNull(_cursorIndexOfTradeCategory)) {
          _tmpTradeCategory = null;
        } else {
          _tmpTradeCategory = _cursor.getString(_cursorIndexOfTradeCategory);
        }
        final String _tmpTradeAddress;
        if (_cursor.isNull(_cursorIndexOfTradeAddress)) {
          _tmpTradeAddress = null;
        } else {
          _tmpTradeAddress = _cursor.getString(_cursorIndexOfTradeAddress);
        }
        final String _tmpLicenceNumber;
        if (_cursor.isNull(_cursorIndexOfLicenceNumber)) {
          _tmpLicenceNumber = null;
        } else {
          _tmpLicenceNumber = _cursor.getString(_cursorIndexOfLicenceNumber);
        }
        final String _tmpTurnover;
        if (_cursor.isNull(_cursorIndexOfTurnover)) {
          _tmpTurnover = null;
        } else {
          _tmpTurnover = _cursor.getString(_cursorIndexOfTurnover);
        }
        final String _tmpMotorCapacity;
        if (_cursor.isNull(_cursorIndexOfMotorCapacity)) {
          _tmpMotorCapacity = null;
        } else {
          _tmpMotorCapacity = _cursor.getString(_cursorIndexOfMotorCapacity);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpVillageName;
        if (_cursor.isNull(_cursorIndexOfVillageName)) {
          _tmpVillageName = null;
        } else {
          _tmpVillageName = _cursor.getString(_cursorIndexOfVillageName);
        }
        final String _tmpVillageId;
        if (_cursor.isNull(_cursorIndexOfVillageId)) {
          _tmpVillageId = null;
        } else {
          _tmpVillageId = _cursor.getString(_cursorIndexOfVillageId);
        }
        final Boolean _tmpDataSync;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDataSync)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDataSync);
        }
        if (_tmp == null) {
          _tmpDataSync = null;
        } else {
          _tmpDataSync = _tmp != 0;
        }
        final Boolean _tmpImageSync;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageSync)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfImageSync);
        }
        if (_tmp_1 == null) {
          _tmpImageSync = null;
        } else {
          _tmpImageSync = _tmp_1 != 0;
        }
        final Boolean _tmpSurveyPending;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSurveyPending)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyPending);
        }
        if (_tmp_2 == null) {
          _tmpSurveyPending = null;
        } else {
          _tmpSurveyPending = _tmp_2 != 0;
        }
        final String _tmpSurveyStartTime;
        if (_cursor.isNull(_cursorIndexOfSurveyStartTime)) {
          _tmpSurveyStartTime = null;
        } else {
          _tmpSurveyStartTime = _cursor.getString(_cursorIndexOfSurveyStartTime);
        }
        final String _tmpSurveyEndTime;
        if (_cursor.isNull(_cursorIndexOfSurveyEndTime)) {
          _tmpSurveyEndTime = null;
        } else {
          _tmpSurveyEndTime = _cursor.getString(_cursorIndexOfSurveyEndTime);
        }
        final String _tmpAvgSurveyTime;
        if (_cursor.isNull(_cursorIndexOfAvgSurveyTime)) {
          _tmpAvgSurveyTime = null;
        } else {
          _tmpAvgSurveyTime = _cursor.getString(_cursorIndexOfAvgSurveyTime);
        }
        final String _tmpPendingPropertyId;
        if (_cursor.isNull(_cursorIndexOfPendingPropertyId)) {
          _tmpPendingPropertyId = null;
        } else {
          _tmpPendingPropertyId = _cursor.getString(_cursorIndexOfPendingPropertyId);
        }
        final String _tmpResponseErrorMsg;
        if (_cursor.isNull(_cursorIndexOfResponseErrorMsg)) {
          _tmpResponseErrorMsg = null;
        } else {
          _tmpResponseErrorMsg = _cursor.getString(_cursorIndexOfResponseErrorMsg);
        }
        // Given the is_encrypted=0 filter, this always reads FALSE for a returned row.
        final Boolean _tmpIsEncrypted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncrypted);
        }
        if (_tmp_3 == null) {
          _tmpIsEncrypted = null;
        } else {
          _tmpIsEncrypted = _tmp_3 != 0;
        }
        final String _tmpOwners;
        if (_cursor.isNull(_cursorIndexOfOwners)) {
          _tmpOwners = null;
        } else {
          _tmpOwners = _cursor.getString(_cursorIndexOfOwners);
        }
        // Built with the same constructor-plus-setters sequence as the other single-row reads.
        _result = new TradeLicense(_tmpId,_tmpTradeName,_tmpTradeCategory,_tmpTradeAddress,_tmpLicenceNumber,_tmpTurnover,_tmpMotorCapacity,_tmpLatitude,_tmpLongitude,_tmpImage,_tmpVillageName,_tmpVillageId,_tmpDataSync,_tmpImageSync,_tmpSurveyPending,_tmpSurveyStartTime,_tmpSurveyEndTime,_tmpAvgSurveyTime,_tmpPendingPropertyId,_tmpResponseErrorMsg,_tmpIsEncrypted,_tmpOwners);
        final String _tmpAadhaarInputType;
        if (_cursor.isNull(_cursorIndexOfAadhaarInputType)) {
          _tmpAadhaarInputType = null;
        } else {
          _tmpAadhaarInputType = _cursor.getString(_cursorIndexOfAadhaarInputType);
        }
        _result.setAadhaarInputType(_tmpAadhaarInputType);
        final String _tmpAid;
        if (_cursor.isNull(_cursorIndexOfAid)) {
          _tmpAid = null;
        } else {
          _tmpAid = _cursor.getString(_cursorIndexOfAid);
        }
        _result.setAid(_tmpAid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpSurname;
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _tmpSurname = null;
        } else {
          _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        }
        _result.setSurname(_tmpSurname);
        final String _tmpFsname;
        if (_cursor.isNull(_cursorIndexOfFsname)) {
          _tmpFsname = null;
        } else {
          _tmpFsname = _cursor.getString(_cursorIndexOfFsname);
        }
        _result.setFsname(_tmpFsname);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.setMobile(_tmpMobile);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final String _tmpDob;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmpDob = null;
        } else {
          _tmpDob = _cursor.getString(_cursorIndexOfDob);
        }
        _result.setDob(_tmpDob);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
      } else {
        // null here means no row meets all four conditions, for example once each eligible row has
        // been marked by updateTradeLicenseDataAfterEncryption.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows that pass the same filter as loadOneTradeLicense: dataSync 0, survey_pending 0 and
  // an empty error message.
  @Override
  public int getSyncableOrArchivablePropsCount() {
    // is_encrypted is not tested here, so this count can be above zero while
    // loadArchivalTradeLicense returns null, for example when the only qualifying row is already
    // encrypted.
    final String _sql = "SELECT COUNT(id) from tradeLicense WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg=''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the 0 fallback is a guard and not the normal empty-table
      // path.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are required. Every column is a String or a Boolean, and the
  // Booleans are mapped to and from integers inline in the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
