/*
 * Room database holding one table of link entities, with list and extra fields stored through the
 * two declared converters. getInstance lazily builds a single database file named room_data.db
 * from the application context and returns that same object on later calls.
 */
package com.elnoza.floatingclock.room.base

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.elnoza.floatingclock.room.link.LinkDao
import com.elnoza.floatingclock.room.link.LinkEntity
import app.json.StringListConverter
import com.elnoza.base.BaseApplication
import app.link.json.LinkExtraConverter

/**
 * @pkg : com.elnoza.floatingclock.room.base
 */
@Database(
    entities = [LinkEntity::class],
    exportSchema = true,
    version = 1
)
@TypeConverters(
    StringListConverter::class,
    LinkExtraConverter::class
)
abstract class RoomData : RoomDatabase() {
    abstract fun getLinkDao(): LinkDao

    companion object {
        @Volatile
        private var instance: RoomData? = null

        /**
         * The volatile read skips the lock once built, and the second null check inside
         * synchronized stops two racing threads from each building a database.
         */
        fun getInstance(): RoomData = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(BaseApplication.instance, RoomData::class.java, "room_data.db")
                .build().also { instance = it }
        }
    }
}
