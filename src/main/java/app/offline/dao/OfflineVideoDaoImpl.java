/*
 * Implements the four OfflineVideoDao calls on one shared RoomDatabase. Each call wraps its SQL
 * work in a Callable and hands it to CoroutinesRoom.execute, which runs it off the caller's thread
 * and resumes the continuation with the Callable's result. Inserts and deletes run inside an
 * explicit transaction. Reads take a pooled RoomSQLiteQuery, walk a cursor, and release both in
 * finally. The insertion adapter is built once in the constructor and is reused by every insert.
 */
package app.offline.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of OfflineVideoDao, in the form Room's compiler gives, for the
 * offline_videos table that ZensaVelDatabase_Impl creates.
 */
public final class OfflineVideoDaoImpl implements OfflineVideoDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement and the bind step, so each insert only rebinds
   * the twelve values.
   */
  private final EntityInsertionAdapter<OfflineVideo> __insertionAdapterOfOfflineVideo;

  public OfflineVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineVideo = new EntityInsertionAdapter<OfflineVideo>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the placeholder indices used in bind. OR REPLACE gives the
        // REPLACE conflict strategy, so a second insert with the same key overwrites the row.
        return "INSERT OR REPLACE INTO `offline_videos` (`vod_uuid`,`video_uid`,`title`,`parent_title`,`display_title`,`description`,`number`,`season_number`,`display_date`,`length`,`last_position`,`thumbnail_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OfflineVideo entity) {
        // Indices are 1-based and must follow the column list above. For example, index 7 is
        // number and 11 is last_position; both are bound as longs.
        stmt.bindString(1, entity.getVodUuid());
        stmt.bindString(2, entity.getVideoUid());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getParentTitle());
        stmt.bindString(5, entity.getDisplayTitle());
        stmt.bindString(6, entity.getDescription());
        stmt.bindLong(7, entity.getNumber());
        stmt.bindLong(8, entity.getSeasonNumber());
        stmt.bindString(9, entity.getDisplayDate());
        stmt.bindLong(10, entity.getLength());
        stmt.bindLong(11, entity.getLastPosition());
        stmt.bindString(12, entity.getThumbnailPath());
      }
    };
  }

  @Override
  public Object insertVideo(final OfflineVideo video, final Continuation<? super Unit> $completion) {
    // Passing true runs the Callable on Room's transaction-bound path, as fits a write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // insert that throws is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineVideo.insert(video);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getVideoByUid(final String videoUid, final Continuation<? super OfflineVideo> $completion) {
    // The second argument is the placeholder count (one, for videoUid).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_videos WHERE video_uid = ? LIMIT 1", 1);
    _statement.bindString(1, videoUid);
    // The signal ties the query to the coroutine, so cancelling the caller can cancel the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OfflineVideo>() {
      @Override
      public OfflineVideo call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row yields null, as the nullable return type allows.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are looked up by name, and getColumnIndexOrThrow throws if one is absent. The
          // arguments must keep OfflineVideo's constructor order, and number, season_number,
          // length and last_position are read as ints.
          return new OfflineVideo(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "vod_uuid")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "video_uid")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "parent_title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "display_title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "number")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "season_number")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "display_date")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "length")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "last_position")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path")));
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even when
          // reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllVodUuids(final Continuation<? super List<String>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT vod_uuid FROM offline_videos", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's count sizes the list up front. An empty table gives an empty list, not
          // null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Index 0 is safe because the query selects only vod_uuid.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByVodUuid(final String vodUuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is compiled per call and closed in the outer finally.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM offline_videos WHERE vod_uuid = ?");
        try {
          _stmt.bindString(1, vodUuid);
          __db.beginTransaction();
          try {
            // A vodUuid with no row deletes nothing and is not treated as an error, because the
            // affected-row count is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  /**
   * The type converters this DAO needs: none, every column is a string or a number.
   */
  public static List<Class<?>> emptyList() {
    // The list is immutable, so callers can't add converters to it.
    return Collections.emptyList();
  }
}
