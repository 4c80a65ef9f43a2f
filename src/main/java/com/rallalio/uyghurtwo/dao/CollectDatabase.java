/*
 * Room database for the CollectBean table, shared as one process-wide instance that is built
 * lazily on first request under sLock.
 */
package com.rallalio.uyghurtwo.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.uyghurtwo.bean.CollectBean;

@Database(entities = { CollectBean.class }, version = 1)
public abstract class CollectDatabase extends RoomDatabase {
    private static final Object sLock = new Object();
    private static CollectDatabase INSTANCE;

    public static CollectDatabase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context keeps the singleton from holding an activity.
                // allowMainThreadQueries lets DAO calls run on the UI thread without Room's thread
                // check throwing.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CollectDatabase.class, "uyghur.db").allowMainThreadQueries().build();
            }

            return INSTANCE;
        }
    }

    public abstract CollectDao getCollectDao();
}
