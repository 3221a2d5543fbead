/*
 * Room data-access interface for the link_list table. It writes entities singly or in bulk and
 * reads them three ways: a filtered search, a full ordered list, or the collected subset. It can
 * also flip the collection flag in place. Search matches only the stored searchString column, so
 * rows need it filled before they are written.
 */
package com.elnoza.floatingclock.room.link

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.elnoza.base.ext.TimeExt

@Dao
interface LinkDao {

    @Upsert
    suspend fun upsert(item: LinkEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<LinkEntity>)

    @Query("SELECT COUNT(*) FROM link_list")
    suspend fun size(): Int

    /**
     * Each filter is skipped when its argument is null, and keyword is also skipped when empty.
     * Custom rows come first, then rows ascend by order. SQLite treats a negative LIMIT as no
     * limit, so the default size of -1 returns every match.
     */
    @Query("""
        SELECT * FROM link_list
        WHERE (:keyword IS NULL OR :keyword = '' OR searchString LIKE '%' || :keyword || '%')
            AND (:collection IS NULL OR collection = :collection)
            AND (:custom IS NULL OR custom = :custom)
        ORDER BY custom DESC, `order` ASC
        LIMIT CASE 
            WHEN :size IS NULL THEN -1
            ELSE :size
        END
    """)
    suspend fun search(
        keyword: String?,
        collection: Int? = null,
        custom: Int? = null,
        size: Int = -1
    ): List<LinkEntity>

    @Query("""
        SELECT * FROM link_list
        ORDER BY custom DESC, `order` ASC
        """)
    suspend fun fullList(): List<LinkEntity>

    @Query("""
        SELECT * FROM link_list
        WHERE collection = 1
        ORDER BY collectionTime DESC
        """)
    suspend fun collectionList(): List<LinkEntity>

    @Query("DELETE FROM link_list WHERE id = :id")
    suspend fun delete(id: String)

    @Query("DELETE FROM link_list WHERE id IN (:ids)")
    suspend fun delete(ids: List<String>)

    /**
     * Removes only rows with custom = 0, so user-added rows stay.
     */
    @Query("DELETE FROM link_list WHERE custom = 0")
    suspend fun deletePreset()

    /**
     * A collection value of 1 stamps the given time, and any other value sets collectionTime to
     * NULL, the same rule as LinkEntity.setCollection.
     */
    @Query("""
        UPDATE link_list
        SET collection = :collection, collectionTime = CASE WHEN :collection = 1 THEN :time ELSE NULL END
        WHERE id = :id
    """)
    suspend fun setCollection(id: String, collection: Int, time: Long? = TimeExt.currentTimeMillis())

    @Query("""
        SELECT DISTINCT category
        FROM link_list
        WHERE category IS NOT NULL AND category != ''
        """)
    suspend fun categories(): List<String>

    @Query("""SELECT * FROM  link_list WHERE id = :id LIMIT 1""")
    suspend fun find(id: String): LinkEntity?

    @Query("DELETE FROM link_list")
    suspend fun clear()

}
