/*
 * Maps Brand objects to and from the brand table in a Room SQLite database, and exposes each
 * operation as a suspending call run through CoroutinesRoom.execute. Writes go through one
 * insertion adapter, built once in the constructor, which binds each Brand field to a fixed
 * parameter position in an insert-or-replace statement. Reads run a SELECT, look up every column
 * index by name, and rebuild Brand objects field by field. One BrandTypeConverter instance is
 * shared by both directions: it turns the brand type into a String for storage and turns the
 * stored String back into a BrandType.
 */
package com.jalralia.popopoint.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalralia.popopoint.data.TypeConverter.BrandTypeConverter;
import com.jalralia.popopoint.model.Brand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method shares the same database handle and converter, so a Brand written by insert is read
 * back by getBrand and getBrands through the same column names and the same type conversion.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandDao_Impl implements BrandDao {
  // Database handle shared by all three operations: insert uses it for the transaction and the
  // adapter, and both reads use it to run their queries.
  private final RoomDatabase __db;

  // Created once in the constructor and reused for every insert call; it holds the SQL and the
  // per-field binding for one Brand row.
  private final EntityInsertionAdapter<Brand> __insertionAdapterOfBrand;

  // Used in both directions, fromBrandType in bind and toBrandType in the two readers, so a change
  // to how a type is stored must keep these two methods inverse to each other.
  private final BrandTypeConverter __brandTypeConverter = new BrandTypeConverter();

  public BrandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is given the same database handle, so its compiled statement runs on the
    // connection that insert's transaction holds open.
    this.__insertionAdapterOfBrand = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key, such as an existing id, replace
        // the stored row instead of raising an error. The 16 placeholders follow the column list
        // in order, and bind must use the same positions: position 1 is id and position 16 is
        // subbrands_img.
        return "INSERT OR REPLACE INTO `Brand` (`id`,`eshop_name`,`eshop_url`,`food_panda_url`,`intro`,`name`,`reward`,`is_online`,`facebook_fanpage_url`,`line_official_account`,`type`,`alias`,`about`,`small_logo`,`large_logo`,`subbrands_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // Binding positions are 1-based and follow the INSERT column list. A null Java String is
        // bound as SQL NULL, because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEshop_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEshop_name());
        }
        if (value.getEshop_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEshop_url());
        }
        if (value.getFood_panda_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFood_panda_url());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIntro());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getReward() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReward());
        }
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as an integer: true becomes 1
        // and false becomes 0. The readers treat any nonzero value as true.
        _tmp = value.is_online() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getFacebook_fanpage_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFacebook_fanpage_url());
        }
        if (value.getLine_official_account() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLine_official_account());
        }
        final String _tmp_1;
        // The enum is stored as the String that the converter returns. If the converter returns
        // null, NULL is bound at position 11 instead of a string.
        _tmp_1 = __brandTypeConverter.fromBrandType(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getAlias() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlias());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAbout());
        }
        if (value.getSmall_logo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSmall_logo());
        }
        if (value.getLarge_logo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLarge_logo());
        }
        if (value.getSubbrands_img() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSubbrands_img());
        }
      }
    };
  }

  // Runs the whole list inside one transaction, with the second argument to execute set to true.
  // Either every Brand in the list is written, or, if any insert throws, none of them is. The
  // result is Unit once the transaction commits.
  @Override
  public Object insert(final List<Brand> brand, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBrand.insert(brand);
          // Marks the transaction for commit. It is reached only if every row was inserted without
          // an exception; otherwise endTransaction in the finally block rolls the whole batch
          // back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up one Brand by id, or returns null when no row matches. A null id is bound as NULL, and
  // because in SQL id = NULL is never true, a null id always gives a null result.
  @Override
  public Object getBrand(final String id, Continuation<? super Brand> continuation) {
    final String _sql = "SELECT * FROM brand WHERE id = ?";
    // The second argument, 1, is the number of bind parameters in the SQL, and it matches the
    // single question mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets the query be aborted through this signal when the calling coroutine is cancelled before
    // the read finishes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs with the in-transaction flag set to false, because a single SELECT needs no
    // explicit transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Brand>() {
      @Override
      public Brand call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name instead of assumed from SELECT *. If the table
          // lacks any of these columns, the method fails here with an exception rather than
          // reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEshopName = CursorUtil.getColumnIndexOrThrow(_cursor, "eshop_name");
          final int _cursorIndexOfEshopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eshop_url");
          final int _cursorIndexOfFoodPandaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "food_panda_url");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfFacebookFanpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_fanpage_url");
          final int _cursorIndexOfLineOfficialAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "line_official_account");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfSmallLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "small_logo");
          final int _cursorIndexOfLargeLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "large_logo");
          final int _cursorIndexOfSubbrandsImg = CursorUtil.getColumnIndexOrThrow(_cursor, "subbrands_img");
          final Brand _result;
          // Only the first row is read. Any further rows the query returns are ignored, and an
          // empty cursor produces null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEshop_name;
            if (_cursor.isNull(_cursorIndexOfEshopName)) {
              _tmpEshop_name = null;
            } else {
              _tmpEshop_name = _cursor.getString(_cursorIndexOfEshopName);
            }
            final String _tmpEshop_url;
            if (_cursor.isNull(_cursorIndexOfEshopUrl)) {
              _tmpEshop_url = null;
            } else {
              _tmpEshop_url = _cursor.getString(_cursorIndexOfEshopUrl);
            }
            final String _tmpFood_panda_url;
            if (_cursor.isNull(_cursorIndexOfFoodPandaUrl)) {
              _tmpFood_panda_url = null;
            } else {
              _tmpFood_panda_url = _cursor.getString(_cursorIndexOfFoodPandaUrl);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpReward;
            if (_cursor.isNull(_cursorIndexOfReward)) {
              _tmpReward = null;
            } else {
              _tmpReward = _cursor.getString(_cursorIndexOfReward);
            }
            final boolean _tmpIs_online;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            // Any nonzero integer reads as true; for example, a stored 1 gives true and a stored 0
            // gives false.
            _tmpIs_online = _tmp != 0;
            final String _tmpFacebook_fanpage_url;
            if (_cursor.isNull(_cursorIndexOfFacebookFanpageUrl)) {
              _tmpFacebook_fanpage_url = null;
            } else {
              _tmpFacebook_fanpage_url = _cursor.getString(_cursorIndexOfFacebookFanpageUrl);
            }
            final String _tmpLine_official_account;
            if (_cursor.isNull(_cursorIndexOfLineOfficialAccount)) {
              _tmpLine_official_account = null;
            } else {
              _tmpLine_official_account = _cursor.getString(_cursorIndexOfLineOfficialAccount);
            }
            final Brand.BrandType _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            // The converter is called even when the column is NULL, in which case it is passed
            // null; what BrandType that yields depends on the converter.
            _tmpType = __brandTypeConverter.toBrandType(_tmp_1);
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpSmall_logo;
            if (_cursor.isNull(_cursorIndexOfSmallLogo)) {
              _tmpSmall_logo = null;
            } else {
              _tmpSmall_logo = _cursor.getString(_cursorIndexOfSmallLogo);
            }
            final String _tmpLarge_logo;
            if (_cursor.isNull(_cursorIndexOfLargeLogo)) {
              _tmpLarge_logo = null;
            } else {
              _tmpLarge_logo = _cursor.getString(_cursorIndexOfLargeLogo);
            }
            final String _tmpSubbrands_img;
            if (_cursor.isNull(_cursorIndexOfSubbrandsImg)) {
              _tmpSubbrands_img = null;
            } else {
              _tmpSubbrands_img = _cursor.getString(_cursorIndexOfSubbrandsImg);
            }
            // The arguments follow Brand's constructor parameter order, which matches the column
            // order of the INSERT statement. Reordering either side without the other would put
            // values into the wrong fields.
            _result = new Brand(_tmpId,_tmpEshop_name,_tmpEshop_url,_tmpFood_panda_url,_tmpIntro,_tmpName,_tmpReward,_tmpIs_online,_tmpFacebook_fanpage_url,_tmpLine_official_account,_tmpType,_tmpAlias,_tmpAbout,_tmpSmall_logo,_tmpLarge_logo,_tmpSubbrands_img);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor is always closed. The statement is then
          // released back to RoomSQLiteQuery's pool, which is why each call acquires a fresh query
          // instead of keeping one.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every Brand row in whatever order SQLite delivers, since the SQL has no ORDER BY. An
  // empty table gives an empty list, not null.
  @Override
  public Object getBrands(Continuation<? super List<Brand>> continuation) {
    final String _sql = "SELECT * FROM brand";
    // The second argument, 0, is the bind-parameter count, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Brand>>() {
      @Override
      public List<Brand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEshopName = CursorUtil.getColumnIndexOrThrow(_cursor, "eshop_name");
          final int _cursorIndexOfEshopUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eshop_url");
          final int _cursorIndexOfFoodPandaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "food_panda_url");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
          final int _cursorIndexOfFacebookFanpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_fanpage_url");
          final int _cursorIndexOfLineOfficialAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "line_official_account");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfSmallLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "small_logo");
          final int _cursorIndexOfLargeLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "large_logo");
          final int _cursorIndexOfSubbrandsImg = CursorUtil.getColumnIndexOrThrow(_cursor, "subbrands_img");
          // The list is sized to the cursor's row count up front, so adding every row needs no
          // regrowth.
          final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one. The
          // loop ends when moveToNext returns false after the last row.
          while(_cursor.moveToNext()) {
            final Brand _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEshop_name;
            if (_cursor.isNull(_cursorIndexOfEshopName)) {
              _tmpEshop_name = null;
            } else {
              _tmpEshop_name = _cursor.getString(_cursorIndexOfEshopName);
            }
            final String _tmpEshop_url;
            if (_cursor.isNull(_cursorIndexOfEshopUrl)) {
              _tmpEshop_url = null;
            } else {
              _tmpEshop_url = _cursor.getString(_cursorIndexOfEshopUrl);
            }
            final String _tmpFood_panda_url;
            if (_cursor.isNull(_cursorIndexOfFoodPandaUrl)) {
              _tmpFood_panda_url = null;
            } else {
              _tmpFood_panda_url = _cursor.getString(_cursorIndexOfFoodPandaUrl);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpReward;
            if (_cursor.isNull(_cursorIndexOfReward)) {
              _tmpReward = null;
            } else {
              _tmpReward = _cursor.getString(_cursorIndexOfReward);
            }
            final boolean _tmpIs_online;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIs_online = _tmp != 0;
            final String _tmpFacebook_fanpage_url;
            if (_cursor.isNull(_cursorIndexOfFacebookFanpageUrl)) {
              _tmpFacebook_fanpage_url = null;
            } else {
              _tmpFacebook_fanpage_url = _cursor.getString(_cursorIndexOfFacebookFanpageUrl);
            }
            final String _tmpLine_official_account;
            if (_cursor.isNull(_cursorIndexOfLineOfficialAccount)) {
              _tmpLine_official_account = null;
            } else {
              _tmpLine_official_account = _cursor.getString(_cursorIndexOfLineOfficialAccount);
            }
            final Brand.BrandType _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __brandTypeConverter.toBrandType(_tmp_1);
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpSmall_logo;
            if (_cursor.isNull(_cursorIndexOfSmallLogo)) {
              _tmpSmall_logo = null;
            } else {
              _tmpSmall_logo = _cursor.getString(_cursorIndexOfSmallLogo);
            }
            final String _tmpLarge_logo;
            if (_cursor.isNull(_cursorIndexOfLargeLogo)) {
              _tmpLarge_logo = null;
            } else {
              _tmpLarge_logo = _cursor.getString(_cursorIndexOfLargeLogo);
            }
            final String _tmpSubbrands_img;
            if (_cursor.isNull(_cursorIndexOfSubbrandsImg)) {
              _tmpSubbrands_img = null;
            } else {
              _tmpSubbrands_img = _cursor.getString(_cursorIndexOfSubbrandsImg);
            }
            // Each row is mapped exactly as in getBrand, including the nonzero test for is_online
            // and the converter call for type. A change to the mapping must be made in both
            // methods.
            _item = new Brand(_tmpId,_tmpEshop_name,_tmpEshop_url,_tmpFood_panda_url,_tmpIntro,_tmpName,_tmpReward,_tmpIs_online,_tmpFacebook_fanpage_url,_tmpLine_official_account,_tmpType,_tmpAlias,_tmpAbout,_tmpSmall_logo,_tmpLarge_logo,_tmpSubbrands_img);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the only converter this class uses is the BrandTypeConverter it
  // creates itself, so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
