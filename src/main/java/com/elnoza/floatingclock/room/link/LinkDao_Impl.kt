/*
 * Persists LinkEntity rows in the SQLite table link_list and reads them back, running every
 * statement through performSuspending on a RoomDatabase. Writes go through two prepared adapters:
 * one replaces whole rows in bulk, and one inserts a single row and falls back to an UPDATE keyed
 * on id when the insert hits a uniqueness conflict. Deletes, the collection toggle and all reads
 * prepare their own SQL, bind values by 1-based position and close the statement in a finally
 * block. A StringListConverter and a LinkExtraConverter are shared by every write and read path.
 * They turn the list and extra fields into JSON text on the way in and back into objects on the
 * way out. Each write path binds the same sixteen columns in one fixed order, and each read path
 * rebuilds a LinkEntity with those columns in that same order.
 */
package com.elnoza.floatingclock.room.link

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnoza.floatingclock.partGeneral.bean.LinkExtraBean
import app.link.json.LinkExtraConverter
import kotlin.reflect.KClass
import app.json.StringListConverter
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LinkDao_Impl(
  __db: RoomDatabase,
) : LinkDao {
  /**
   * Database handle passed into every performSuspending call; it supplies the connection and
   * decides whether a transaction wraps the block.
   */
  private val __db: RoomDatabase

  /**
   * Adapter behind insert: its statement uses INSERT OR REPLACE, so a row that clashes with an
   * existing one on a unique constraint is deleted and written again from the new entity.
   */
  private val __insertAdapterOfLinkEntity: EntityInsertAdapter<LinkEntity>

  /**
   * Serializes keywords and matchPrefixes to JSON text for columns 6 and 7 and parses them back on
   * every read; one instance is shared by all paths.
   */
  private val __listConverter: StringListConverter = StringListConverter()

  /**
   * Turns the LinkExtraBean in the extra column to and from JSON text; writes bind its output at
   * position 16 and reads feed the stored text back to fromJson.
   */
  private val __extraConverter: LinkExtraConverter = LinkExtraConverter()

  /**
   * Adapter behind upsert: it pairs a plain INSERT with an UPDATE on the same id, so one call
   * either adds a new row or rewrites an existing one in place.
   */
  private val __upsertAdapterOfLinkEntity: EntityUpsertAdapter<LinkEntity>

  init {
    this.__db = __db
    // The sixteen placeholders follow the column list in order; bind() below must put each field
    // at the matching position, so adding, removing or reordering a column means changing all
    // three bind bodies and every LinkEntity constructor call together.
    this.__insertAdapterOfLinkEntity = object : EntityInsertAdapter<LinkEntity>() {
      // `order` is backquoted because ORDER is an SQL keyword; without the quotes the statement
      // would fail to prepare.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `link_list` (`id`,`category`,`enabled`,`icon`,`installHint`,`keywords`,`matchPrefixes`,`order`,`title`,`type`,`url`,`custom`,`collection`,`collectionTime`,`searchString`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per entity; each nullable field is checked and bound as SQL NULL when absent,
      // because binding text or a number needs a non-null value.
      protected override fun bind(statement: SQLiteStatement, entity: LinkEntity) {
        // id is bound directly with no null branch, so the entity type must keep it non-null; it
        // is the key the other statements match on.
        statement.bindText(1, entity.id)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCategory)
        }
        // The nullable Boolean becomes 1, 0 or NULL, keeping three states; for example false is
        // stored as 0, while null stays NULL rather than becoming 0.
        val _tmpEnabled: Int? = entity.enabled?.let { if (it) 1 else 0 }
        if (_tmpEnabled == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEnabled.toLong())
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIcon)
        }
        val _tmpInstallHint: String? = entity.installHint
        if (_tmpInstallHint == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInstallHint)
        }
        // If the converter returns null for the list, the column is stored as NULL; otherwise its
        // JSON text is bound.
        val _tmp: String? = __listConverter.toJson(entity.keywords)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmp_1: String? = __listConverter.toJson(entity.matchPrefixes)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpOrder.toLong())
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpType)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrl)
        }
        // custom and collection are non-null Ints, so they are always bound as numbers;
        // deletePreset and collectionList later match on them being exactly 0 or 1.
        statement.bindLong(12, entity.custom.toLong())
        statement.bindLong(13, entity.collection.toLong())
        val _tmpCollectionTime: Long? = entity.collectionTime
        if (_tmpCollectionTime == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpCollectionTime)
        }
        val _tmpSearchString: String? = entity.searchString
        if (_tmpSearchString == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSearchString)
        }
        // extra goes through the second converter; a null result leaves column 16 NULL.
        val _tmp_2: String? = __extraConverter.toJson(entity.extra)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_2)
        }
      }
    }
    // EntityUpsertAdapter first runs the insert adapter below; when that insert fails on a
    // uniqueness conflict it runs the update adapter on the same entity instead, so both adapters
    // must bind identical field positions for columns 1 to 16.
    this.__upsertAdapterOfLinkEntity = EntityUpsertAdapter<LinkEntity>(object :
        EntityInsertAdapter<LinkEntity>() {
      // A plain INSERT with no conflict clause is needed here: the conflict it raises is the
      // signal that makes the upsert switch to the UPDATE.
      protected override fun createQuery(): String = "INSERT INTO `link_list` (`id`,`category`,`enabled`,`icon`,`installHint`,`keywords`,`matchPrefixes`,`order`,`title`,`type`,`url`,`custom`,`collection`,`collectionTime`,`searchString`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same sixteen bindings as the replacing insert; a change to one copy has to be repeated in
      // the others.
      protected override fun bind(statement: SQLiteStatement, entity: LinkEntity) {
        statement.bindText(1, entity.id)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCategory)
        }
        val _tmpEnabled: Int? = entity.enabled?.let { if (it) 1 else 0 }
        if (_tmpEnabled == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEnabled.toLong())
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIcon)
        }
        val _tmpInstallHint: String? = entity.installHint
        if (_tmpInstallHint == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInstallHint)
        }
        val _tmp: String? = __listConverter.toJson(entity.keywords)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmp_1: String? = __listConverter.toJson(entity.matchPrefixes)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpOrder.toLong())
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpType)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrl)
        }
        statement.bindLong(12, entity.custom.toLong())
        statement.bindLong(13, entity.collection.toLong())
        val _tmpCollectionTime: Long? = entity.collectionTime
        if (_tmpCollectionTime == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpCollectionTime)
        }
        val _tmpSearchString: String? = entity.searchString
        if (_tmpSearchString == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSearchString)
        }
        val _tmp_2: String? = __extraConverter.toJson(entity.extra)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_2)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<LinkEntity>() {
      // Rewrites every column, id included, of the row whose current id equals the seventeenth
      // parameter; since both come from entity.id the key stays unchanged.
      protected override fun createQuery(): String = "UPDATE `link_list` SET `id` = ?,`category` = ?,`enabled` = ?,`icon` = ?,`installHint` = ?,`keywords` = ?,`matchPrefixes` = ?,`order` = ?,`title` = ?,`type` = ?,`url` = ?,`custom` = ?,`collection` = ?,`collectionTime` = ?,`searchString` = ?,`extra` = ? WHERE `id` = ?"

      // Binds the sixteen SET values in column order, then the WHERE key last.
      protected override fun bind(statement: SQLiteStatement, entity: LinkEntity) {
        statement.bindText(1, entity.id)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpCategory)
        }
        val _tmpEnabled: Int? = entity.enabled?.let { if (it) 1 else 0 }
        if (_tmpEnabled == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEnabled.toLong())
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIcon)
        }
        val _tmpInstallHint: String? = entity.installHint
        if (_tmpInstallHint == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInstallHint)
        }
        val _tmp: String? = __listConverter.toJson(entity.keywords)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmp_1: String? = __listConverter.toJson(entity.matchPrefixes)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpOrder.toLong())
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTitle)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpType)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrl)
        }
        statement.bindLong(12, entity.custom.toLong())
        statement.bindLong(13, entity.collection.toLong())
        val _tmpCollectionTime: Long? = entity.collectionTime
        if (_tmpCollectionTime == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpCollectionTime)
        }
        val _tmpSearchString: String? = entity.searchString
        if (_tmpSearchString == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSearchString)
        }
        val _tmp_2: String? = __extraConverter.toJson(entity.extra)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_2)
        }
        // Position 17 is the WHERE id = ? slot; leaving it unbound would make the condition
        // compare against NULL and update nothing.
        statement.bindText(17, entity.id)
      }
    })
  }

  /**
   * Bulk write in a read-write transaction (isReadOnly false, inTransaction true), so all rows of
   * the list are stored together or, if one fails, none are; a row matching an existing one
   * replaces it whole.
   */
  public override suspend fun insert(list: List<LinkEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfLinkEntity.insert(_connection, list)
  }

  /**
   * Single-row write that keeps an existing row's place by updating it instead of deleting and
   * reinserting it, unlike insert.
   */
  public override suspend fun upsert(entity: LinkEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __upsertAdapterOfLinkEntity.upsert(_connection, entity)
  }

  /**
   * The IN list has one placeholder per id, so the SQL text is built at call time from the list
   * size; for ids ["a","b","c"] it becomes "DELETE FROM link_list WHERE id IN (?,?,?)".
   */
  public override suspend fun delete(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM link_list WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes the comma-separated question marks; the count has to equal the
    // number of bindText calls in the loop below.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL string is built outside the database block so only the preparing, binding and
    // stepping run inside the write transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows the list order, starting at position 1; a duplicated id just fills two
        // slots with the same value.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step executes a DELETE; it returns no rows, so the result of step is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes at most the row with this id; an unknown id leaves the table unchanged and does not
   * fail.
   */
  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM link_list WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row whose custom flag is 0 and keeps all rows with any other custom value.
   */
  public override suspend fun deletePreset(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM link_list WHERE custom = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties link_list in one statement inside a write transaction.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM link_list"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Filters by three optional conditions and returns at most limit rows, ordered as fullList is; a
   * null argument switches its condition off instead of matching NULL.
   */
  public override suspend fun search(
    text: String?,
    collection: Int?,
    custom: Int?,
    limit: Int,
  ): List<LinkEntity> {
    // Each optional filter is written as "? IS NULL OR ...", so its parameter is bound more than
    // once: text three times, collection twice and custom twice, plus limit twice, nine slots in
    // all. Text that is null or empty matches every row; otherwise searchString must contain it,
    // e.g. "map" matches "roadmap", and rows whose searchString is NULL never match a non-empty
    // text.
    val _sql: String = """
        |
        |        SELECT * FROM link_list
        |        WHERE (? IS NULL OR ? = '' OR searchString LIKE '%' || ? || '%')
        |            AND (? IS NULL OR collection = ?)
        |            AND (? IS NULL OR custom = ?)
        |        ORDER BY custom DESC, `order` ASC
        |        LIMIT CASE 
        |            WHEN ? IS NULL THEN -1
        |            ELSE ?
        |        END
        |    
    """.trimMargin()
    // Read path: isReadOnly true and no transaction, since the statement only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions 1 to 3 all receive text, matching its three uses in the WHERE clause; the null
        // checks are repeated so each slot gets NULL when text is null.
        if (text == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, text)
        }
        _argIndex++
        if (text == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, text)
        }
        _argIndex++
        if (text == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, text)
        }
        _argIndex++
        if (collection == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, collection.toLong())
        }
        _argIndex++
        if (collection == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, collection.toLong())
        }
        _argIndex++
        if (custom == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, custom.toLong())
        }
        _argIndex++
        if (custom == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, custom.toLong())
        }
        _argIndex++
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex++
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up by name once, before stepping, because SELECT * gives
        // them in table order; getColumnIndexOrThrow fails at once if a column is missing instead
        // of reading a wrong one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfInstallHint: Int = getColumnIndexOrThrow(_stmt, "installHint")
        val _columnIndexOfKeywords: Int = getColumnIndexOrThrow(_stmt, "keywords")
        val _columnIndexOfMatchPrefixes: Int = getColumnIndexOrThrow(_stmt, "matchPrefixes")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCustom: Int = getColumnIndexOrThrow(_stmt, "custom")
        val _columnIndexOfCollection: Int = getColumnIndexOrThrow(_stmt, "collection")
        val _columnIndexOfCollectionTime: Int = getColumnIndexOrThrow(_stmt, "collectionTime")
        val _columnIndexOfSearchString: Int = getColumnIndexOrThrow(_stmt, "searchString")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: MutableList<LinkEntity> = mutableListOf()
        // Each successful step yields one row; when step returns false the result is complete, so
        // no match gives an empty list, not null.
        while (_stmt.step()) {
          val _item: LinkEntity
          val _tmpId: String
          // id is read with no null check, relying on the writes always storing it as text.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEnabled: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnabled)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          }
          // Stored 0 reads back as false, any other number as true (e.g. 2 becomes true), and NULL
          // stays null, mirroring the three-state write.
          _tmpEnabled = _tmp?.let { it != 0 }
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpInstallHint: String?
          if (_stmt.isNull(_columnIndexOfInstallHint)) {
            _tmpInstallHint = null
          } else {
            _tmpInstallHint = _stmt.getText(_columnIndexOfInstallHint)
          }
          val _tmpKeywords: String?
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _tmpKeywords = null
          } else {
            _tmpKeywords = _stmt.getText(_columnIndexOfKeywords)
          }
          // The JSON text, or null, is handed to the same list converter used on writes, so what
          // comes back is whatever fromJson makes of it.
          val _tmp_1: List<String>? = __listConverter.fromJson(_tmpKeywords)
          val _tmpMatchPrefixes: String?
          if (_stmt.isNull(_columnIndexOfMatchPrefixes)) {
            _tmpMatchPrefixes = null
          } else {
            _tmpMatchPrefixes = _stmt.getText(_columnIndexOfMatchPrefixes)
          }
          val _tmp_2: List<String>? = __listConverter.fromJson(_tmpMatchPrefixes)
          val _tmpOrder: Int?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCustom: Int
          // custom and collection are read without null checks, since every write path binds them
          // as numbers.
          _tmpCustom = _stmt.getLong(_columnIndexOfCustom).toInt()
          val _tmpCollection: Int
          _tmpCollection = _stmt.getLong(_columnIndexOfCollection).toInt()
          val _tmpCollectionTime: Long?
          if (_stmt.isNull(_columnIndexOfCollectionTime)) {
            _tmpCollectionTime = null
          } else {
            _tmpCollectionTime = _stmt.getLong(_columnIndexOfCollectionTime)
          }
          val _tmpSearchString: String?
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString)
          }
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          // extra is rebuilt last from its stored JSON by the same converter that wrote it.
          val _tmp_3: LinkExtraBean? = __extraConverter.fromJson(_tmpExtra)
          // Arguments follow the table's column order; this call and the matching ones in find,
          // fullList and collectionList have to change together with the entity.
          _item = LinkEntity(_tmpId,_tmpCategory,_tmpEnabled,_tmpIcon,_tmpInstallHint,_tmp_1,_tmp_2,_tmpOrder,_tmpTitle,_tmpType,_tmpUrl,_tmpCustom,_tmpCollection,_tmpCollectionTime,_tmpSearchString,_tmp_3)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with this id, or null when there is none.
   */
  public override suspend fun find(id: String): LinkEntity? {
    // LIMIT 1 lets the read stop at the first match, so at most one row is decoded.
    val _sql: String = "SELECT * FROM  link_list WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfInstallHint: Int = getColumnIndexOrThrow(_stmt, "installHint")
        val _columnIndexOfKeywords: Int = getColumnIndexOrThrow(_stmt, "keywords")
        val _columnIndexOfMatchPrefixes: Int = getColumnIndexOrThrow(_stmt, "matchPrefixes")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCustom: Int = getColumnIndexOrThrow(_stmt, "custom")
        val _columnIndexOfCollection: Int = getColumnIndexOrThrow(_stmt, "collection")
        val _columnIndexOfCollectionTime: Int = getColumnIndexOrThrow(_stmt, "collectionTime")
        val _columnIndexOfSearchString: Int = getColumnIndexOrThrow(_stmt, "searchString")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: LinkEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEnabled: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnabled)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          }
          _tmpEnabled = _tmp?.let { it != 0 }
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpInstallHint: String?
          if (_stmt.isNull(_columnIndexOfInstallHint)) {
            _tmpInstallHint = null
          } else {
            _tmpInstallHint = _stmt.getText(_columnIndexOfInstallHint)
          }
          val _tmpKeywords: String?
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _tmpKeywords = null
          } else {
            _tmpKeywords = _stmt.getText(_columnIndexOfKeywords)
          }
          val _tmp_1: List<String>? = __listConverter.fromJson(_tmpKeywords)
          val _tmpMatchPrefixes: String?
          if (_stmt.isNull(_columnIndexOfMatchPrefixes)) {
            _tmpMatchPrefixes = null
          } else {
            _tmpMatchPrefixes = _stmt.getText(_columnIndexOfMatchPrefixes)
          }
          val _tmp_2: List<String>? = __listConverter.fromJson(_tmpMatchPrefixes)
          val _tmpOrder: Int?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCustom: Int
          _tmpCustom = _stmt.getLong(_columnIndexOfCustom).toInt()
          val _tmpCollection: Int
          _tmpCollection = _stmt.getLong(_columnIndexOfCollection).toInt()
          val _tmpCollectionTime: Long?
          if (_stmt.isNull(_columnIndexOfCollectionTime)) {
            _tmpCollectionTime = null
          } else {
            _tmpCollectionTime = _stmt.getLong(_columnIndexOfCollectionTime)
          }
          val _tmpSearchString: String?
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString)
          }
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          val _tmp_3: LinkExtraBean? = __extraConverter.fromJson(_tmpExtra)
          _result = LinkEntity(_tmpId,_tmpCategory,_tmpEnabled,_tmpIcon,_tmpInstallHint,_tmp_1,_tmp_2,_tmpOrder,_tmpTitle,_tmpType,_tmpUrl,_tmpCustom,_tmpCollection,_tmpCollectionTime,_tmpSearchString,_tmp_3)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with no filter, in the same order as search: rows with a higher custom value
   * first, then by `order` ascending, where SQLite sorts NULL order values before any number.
   */
  public override suspend fun fullList(): List<LinkEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM link_list
        |        ORDER BY custom DESC, `order` ASC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfInstallHint: Int = getColumnIndexOrThrow(_stmt, "installHint")
        val _columnIndexOfKeywords: Int = getColumnIndexOrThrow(_stmt, "keywords")
        val _columnIndexOfMatchPrefixes: Int = getColumnIndexOrThrow(_stmt, "matchPrefixes")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCustom: Int = getColumnIndexOrThrow(_stmt, "custom")
        val _columnIndexOfCollection: Int = getColumnIndexOrThrow(_stmt, "collection")
        val _columnIndexOfCollectionTime: Int = getColumnIndexOrThrow(_stmt, "collectionTime")
        val _columnIndexOfSearchString: Int = getColumnIndexOrThrow(_stmt, "searchString")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: MutableList<LinkEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LinkEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEnabled: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnabled)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          }
          _tmpEnabled = _tmp?.let { it != 0 }
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpInstallHint: String?
          if (_stmt.isNull(_columnIndexOfInstallHint)) {
            _tmpInstallHint = null
          } else {
            _tmpInstallHint = _stmt.getText(_columnIndexOfInstallHint)
          }
          val _tmpKeywords: String?
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _tmpKeywords = null
          } else {
            _tmpKeywords = _stmt.getText(_columnIndexOfKeywords)
          }
          val _tmp_1: List<String>? = __listConverter.fromJson(_tmpKeywords)
          val _tmpMatchPrefixes: String?
          if (_stmt.isNull(_columnIndexOfMatchPrefixes)) {
            _tmpMatchPrefixes = null
          } else {
            _tmpMatchPrefixes = _stmt.getText(_columnIndexOfMatchPrefixes)
          }
          val _tmp_2: List<String>? = __listConverter.fromJson(_tmpMatchPrefixes)
          val _tmpOrder: Int?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCustom: Int
          _tmpCustom = _stmt.getLong(_columnIndexOfCustom).toInt()
          val _tmpCollection: Int
          _tmpCollection = _stmt.getLong(_columnIndexOfCollection).toInt()
          val _tmpCollectionTime: Long?
          if (_stmt.isNull(_columnIndexOfCollectionTime)) {
            _tmpCollectionTime = null
          } else {
            _tmpCollectionTime = _stmt.getLong(_columnIndexOfCollectionTime)
          }
          val _tmpSearchString: String?
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString)
          }
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          val _tmp_3: LinkExtraBean? = __extraConverter.fromJson(_tmpExtra)
          _item = LinkEntity(_tmpId,_tmpCategory,_tmpEnabled,_tmpIcon,_tmpInstallHint,_tmp_1,_tmp_2,_tmpOrder,_tmpTitle,_tmpType,_tmpUrl,_tmpCustom,_tmpCollection,_tmpCollectionTime,_tmpSearchString,_tmp_3)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists only rows whose collection is exactly 1, newest collectionTime first; rows with a NULL
   * collectionTime sort after all timed ones in SQLite's descending order.
   */
  public override suspend fun collectionList(): List<LinkEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM link_list
        |        WHERE collection = 1
        |        ORDER BY collectionTime DESC
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfInstallHint: Int = getColumnIndexOrThrow(_stmt, "installHint")
        val _columnIndexOfKeywords: Int = getColumnIndexOrThrow(_stmt, "keywords")
        val _columnIndexOfMatchPrefixes: Int = getColumnIndexOrThrow(_stmt, "matchPrefixes")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfCustom: Int = getColumnIndexOrThrow(_stmt, "custom")
        val _columnIndexOfCollection: Int = getColumnIndexOrThrow(_stmt, "collection")
        val _columnIndexOfCollectionTime: Int = getColumnIndexOrThrow(_stmt, "collectionTime")
        val _columnIndexOfSearchString: Int = getColumnIndexOrThrow(_stmt, "searchString")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _result: MutableList<LinkEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LinkEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEnabled: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnabled)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          }
          _tmpEnabled = _tmp?.let { it != 0 }
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpInstallHint: String?
          if (_stmt.isNull(_columnIndexOfInstallHint)) {
            _tmpInstallHint = null
          } else {
            _tmpInstallHint = _stmt.getText(_columnIndexOfInstallHint)
          }
          val _tmpKeywords: String?
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _tmpKeywords = null
          } else {
            _tmpKeywords = _stmt.getText(_columnIndexOfKeywords)
          }
          val _tmp_1: List<String>? = __listConverter.fromJson(_tmpKeywords)
          val _tmpMatchPrefixes: String?
          if (_stmt.isNull(_columnIndexOfMatchPrefixes)) {
            _tmpMatchPrefixes = null
          } else {
            _tmpMatchPrefixes = _stmt.getText(_columnIndexOfMatchPrefixes)
          }
          val _tmp_2: List<String>? = __listConverter.fromJson(_tmpMatchPrefixes)
          val _tmpOrder: Int?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpCustom: Int
          _tmpCustom = _stmt.getLong(_columnIndexOfCustom).toInt()
          val _tmpCollection: Int
          _tmpCollection = _stmt.getLong(_columnIndexOfCollection).toInt()
          val _tmpCollectionTime: Long?
          if (_stmt.isNull(_columnIndexOfCollectionTime)) {
            _tmpCollectionTime = null
          } else {
            _tmpCollectionTime = _stmt.getLong(_columnIndexOfCollectionTime)
          }
          val _tmpSearchString: String?
          if (_stmt.isNull(_columnIndexOfSearchString)) {
            _tmpSearchString = null
          } else {
            _tmpSearchString = _stmt.getText(_columnIndexOfSearchString)
          }
          val _tmpExtra: String?
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmpExtra = null
          } else {
            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
          }
          val _tmp_3: LinkExtraBean? = __extraConverter.fromJson(_tmpExtra)
          _item = LinkEntity(_tmpId,_tmpCategory,_tmpEnabled,_tmpIcon,_tmpInstallHint,_tmp_1,_tmp_2,_tmpOrder,_tmpTitle,_tmpType,_tmpUrl,_tmpCustom,_tmpCollection,_tmpCollectionTime,_tmpSearchString,_tmp_3)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the collection flag and stamps collectionTime only when the flag is 1; for any other
   * value the time is cleared. For example collection 1 with time 500 stores 500, while collection
   * 0 with time 500 stores NULL, and collection 1 with a null time also stores NULL.
   */
  public override suspend fun setCollection(
    id: String,
    collection: Int,
    collectionTime: Long?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE link_list
        |        SET collection = ?, collectionTime = CASE WHEN ? = 1 THEN ? ELSE NULL END
        |        WHERE id = ?
        |    
    """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // collection is bound twice: position 1 feeds the SET and position 2 feeds the CASE test.
      _stmt.bindLong(_argIndex, collection.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, collection.toLong())
      _argIndex = 3
      // Position 3 is the time the CASE chooses when the flag is 1; a null time leaves the column
      // NULL even for a collected row.
      if (collectionTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, collectionTime)
      }
      _argIndex = 4
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts all rows in link_list through a read-only block.
   */
  public override suspend fun size(): Int {
    val _sql: String = "SELECT COUNT(*) FROM link_list"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so the else branch that returns 0 only guards against a
        // missing row.
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as a Long and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns each distinct non-empty category once; without ORDER BY, SQLite fixes no order for the
   * result, and an empty table gives an empty list.
   */
  public override suspend fun categories(): List<String> {
    val _sql: String = """
        |
        |        SELECT DISTINCT category
        |        FROM link_list
        |        WHERE category IS NOT NULL AND category != ''
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only selected column; the WHERE clause has already removed NULL, so
          // reading it as text needs no null check.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no converter classes to be supplied from outside; both converters this class uses are
   * built directly as its own fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()}
}
