/*
 * Concrete RoomData that Room's runtime drives. Its open delegate creates the link_list table and
 * records the identity hash in room_master_table. On open it hooks the invalidation tracker and
 * validates the on-disk table against the expected column set. It declares no auto migrations and
 * hands out one lazily created LinkDao that is bound to this database.
 */
package com.elnoza.floatingclock.room.base

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.elnoza.floatingclock.room.link.LinkDao
import com.elnoza.floatingclock.room.link.LinkDao_Impl
import kotlin.reflect.KClass

class RoomData_Impl : RoomData() {
  /**
   * The DAO is created on the first getLinkDao call and reused afterwards.
   */
  private val linkDaoLazy: Lazy<LinkDao> = lazy {
    LinkDao_Impl(this)
  }

  override fun clearAllTables() {
    // Clearing affects only link_list, the sole table this database owns.
    super.performClear(false, "link_list")
  }

  /**
   * Change tracking covers just link_list, with no view or shadow-table mappings, so observers are
   * notified only for writes to that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "link_list")

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 plus two identity hashes. The first hash is also written into room_master_table
    // below, so a schema change must update these, the CREATE statement and the validation map
    // together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "cae731dd27853e6d00ee8108d8d29e93", "3fe316fe9ebee7f4087d148bcff943b5") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Only id, custom and collection are NOT NULL, with id as the primary key. The column name
        // order is backquoted because ORDER is an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `link_list` (`id` TEXT NOT NULL, `category` TEXT, `enabled` INTEGER, `icon` TEXT, `installHint` TEXT, `keywords` TEXT, `matchPrefixes` TEXT, `order` INTEGER, `title` TEXT, `type` TEXT, `url` TEXT, `custom` INTEGER NOT NULL, `collection` INTEGER NOT NULL, `collectionTime` INTEGER, `searchString` TEXT, `extra` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writing with a fixed id and INSERT OR REPLACE keeps a single row, so re-creation
        // overwrites the stored hash instead of adding another.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cae731dd27853e6d00ee8108d8d29e93')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `link_list`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Needed on every open so the tracker can observe link_list writes made through this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step touches the tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsLinkList: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type affinity, not-null flag, primary-key position (1 for id, 0 for
        // every other column) and default value (null). These must match the CREATE statement
        // above.
        _columnsLinkList.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsLinkList.put("category", TableInfo.Column("category", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("enabled", TableInfo.Column("enabled", "INTEGER", false, 0, null, 1))
        _columnsLinkList.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("installHint", TableInfo.Column("installHint", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("keywords", TableInfo.Column("keywords", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("matchPrefixes", TableInfo.Column("matchPrefixes", "TEXT", false, 0,
            null, 1))
        _columnsLinkList.put("order", TableInfo.Column("order", "INTEGER", false, 0, null, 1))
        _columnsLinkList.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsLinkList.put("custom", TableInfo.Column("custom", "INTEGER", true, 0, null, 1))
        _columnsLinkList.put("collection", TableInfo.Column("collection", "INTEGER", true, 0, null,
            1))
        _columnsLinkList.put("collectionTime", TableInfo.Column("collectionTime", "INTEGER", false,
            0, null, 1))
        _columnsLinkList.put("searchString", TableInfo.Column("searchString", "TEXT", false, 0,
            null, 1))
        _columnsLinkList.put("extra", TableInfo.Column("extra", "TEXT", false, 0, null, 1))
        val _foreignKeysLinkList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLinkList: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLinkList: TableInfo = TableInfo("link_list", _columnsLinkList, _foreignKeysLinkList,
            _indicesLinkList)
        // Reads the real table definition from the open connection. A difference, such as a
        // missing extra column, fails validation with both the expected and found layouts in the
        // message.
        val _existingLinkList: TableInfo = read(connection, "link_list")
        if (!_infoLinkList.equals(_existingLinkList)) {
          return RoomOpenDelegate.ValidationResult(false,
              "link_list(com.elnoza.floatingclock.room.link.LinkEntity).\n Expected:\n" +
              _infoLinkList + "\n Found:\n" + _existingLinkList)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes LinkDao requires, keyed by the DAO class.
    _typeConvertersMap.put(LinkDao::class, LinkDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty because no auto-migration specs are declared.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto migrations exist at version 1, so an empty list is returned.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO held by linkDaoLazy.
   */
  public override fun getLinkDao(): LinkDao = linkDaoLazy.value
}
