/*
 * Holds one Room database per process for users, their badges, roles and connected socials, and
 * offline videos. Callers go through Companion.getDatabase, which builds the database on first use
 * with double-checked locking and returns that same instance on every later call; getDao is the
 * one DAO this class declares.
 */
package com.zensavel.android.core.storage.io;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;
import com.zensavel.android.core.user.coreuser.data.storage.User;
import com.zensavel.android.core.user.coreuser.data.storage.UserBadge;
import com.zensavel.android.core.user.coreuser.data.storage.UserConnectedSocial;
import com.zensavel.android.core.user.coreuser.data.storage.UserRole;

import app.offline.dao.OfflineVideoDao;

import logging.AppLogger;
import logging.Logger;

import typeconverters.RoomTypeConverters;

/**
 * Version 2 must match the version given to RoomOpenHelper.Delegate in ZensaVelDatabase_Impl.
 * With fallbackToDestructiveMigration, a version change that has no Migration drops and recreates
 * every table listed here, losing stored users and offline videos.
 */
@Database(
   entities = {User.class, UserBadge.class, UserRole.class, UserConnectedSocial.class, OfflineVideo.class},
   version = 2,
   exportSchema = true
)
@TypeConverters({RoomTypeConverters.class})
public abstract class ZensaVelDatabase extends RoomDatabase {
   public static final ZensaVelDatabase.Companion Companion = new ZensaVelDatabase.Companion();
   // Shared singleton; volatile so a thread that reads it outside the lock sees a fully built
   // database rather than a half-published one.
   private static volatile ZensaVelDatabase instance;

   public abstract OfflineVideoDao getDao();

   public static final class Companion {
      private Companion() {
      }

      public final ZensaVelDatabase getDatabase(Context context) {
         ZensaVelDatabase database;
         if (ZensaVelDatabase.instance == null) {
            // The outer check skips the lock once the database exists; the inner check, taken
            // under the lock, stops two racing threads from each building one.
            synchronized(RoomDatabase.class) {
               if (ZensaVelDatabase.instance == null) {
                  // The application context is kept so that the process-wide database does not
                  // hold the caller's activity or service alive.
                  ZensaVelDatabase.instance = (ZensaVelDatabase)Room.databaseBuilder(context.getApplicationContext(), ZensaVelDatabase.class, "rooster_teeth_db").fallbackToDestructiveMigration().build();
                  Logger.LoggerCompanion.log$default(AppLogger.INSTANCE, "Instantiating Room Database", "ZensaVelDB", false, 4, null);
               }
            }
         }

         database = ZensaVelDatabase.instance;
         return database;
      }
   }
}
