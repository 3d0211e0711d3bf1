/*
 * Manages the app's bundled SQLite file b2b2c.db. The constructor stores the context, resolves the
 * file's path and, when the file is absent, copies it in from the raw resource. Each query method
 * opens that file afresh, runs one statement against the search history, cache or regions table,
 * closes the database and returns a flag, a Cursor or nothing. Errors thrown while a statement
 * runs are caught and leave false or null as the result; getAreas catches nothing.
 */
package com.solmetia.mall.bbc.utils.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseHelper {
	/**
	 * Set once in the constructor; every query method checks it for null before opening the file.
	 */
	private String dbPath;
	/**
	 * Static, so getDB uses whichever context the latest constructor stored. Calling getDB before
	 * any constructor throws a NullPointerException.
	 */
	private static Context context;

	public DatabaseHelper(Context mContext) {
		// Must be assigned before getDB, which reads the static field.
		context = mContext;
		dbPath = DatabaseHelper.getDB();
		checkDatabase(mContext);
	}

	public static String getDB() {
		String path = "";
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			// A failed lookup is only logged; the path below comes from the context.
			if (pi != null) {
				path = pi.packageName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("database", "an error occured when collect package info", e);
		}
		// The app's own databases directory, for example "/data/data/p/databases/b2b2c.db".
		return context.getDatabasePath("b2b2c.db").getPath();
	}

	public final void checkDatabase(Context context) {
		if (null != context) {
			// Cuts the path at its last slash, so "/data/data/p/databases/b2b2c.db" gives
			// "/data/data/p/databases"; mkdir creates only that last directory, not missing
			// parents.
			String dbDir = dbPath.substring(0, dbPath.lastIndexOf("/"));
			File file = new File(dbDir);
			if (!file.exists()) {
				file.mkdir();
			}
			File dbFile = new File(dbPath);
			// The bundled copy is used only when no file exists, so an existing database and the
			// rows saved in it are never overwritten.
			if (!dbFile.exists()) {

				InputStream myInput = context.getResources().openRawResource(
						R.raw.b2b2c);
				FileOutputStream myOutput;
				// Open the empty db as the output stream
				try {
					// false truncates any existing file rather than appending to it.
					myOutput = new FileOutputStream(dbPath, false);
					// transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[400000];
					int length;
					try {
						// read returns -1 at the end of the resource, which ends the loop.
						while ((length = myInput.read(buffer)) > 0) {
							myOutput.write(buffer, 0, length);
						}
						// Close the streams
						myOutput.flush();
						myOutput.close();
						myInput.close();
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so the next start copies again.
						dbFile.delete();
					}
				} catch (FileNotFoundException e) {
					// If the output file cannot be created, nothing is copied and the error is
					// only printed.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the search history rows of one kind, sorted by last_time and then by count, both
	 * ascending.
	 */
	@SuppressWarnings("resource")
	public final Cursor getSearchHistoryData(Integer kind) {
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "select history_id,history_name,count,kind,last_time from sdb_search_history where kind="
							+ kind;
					// kind is concatenated into the SQL, so a null kind yields "kind=null", which
					// matches no row and gives an empty cursor.
					Cursor cur = database.rawQuery(sqlStr + " order by last_time,count",
							null);
					// getCount makes the cursor run its query now, while the database is still
					// open, before the cursor is handed back.
					cur.getCount();
					database.close();
					result = cur;
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Sets last_time on rows matching the name and kind; returns true whenever the statement ran,
	 * even if no row matched.
	 */
	public final boolean updateSearchHistory(String last_time,
			String history_name, Integer kind) {
		boolean res = false;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "UPDATE  sdb_search_history SET last_time=?"
							+ "  where history_name=?"
							+ " and kind=";
					database.execSQL(sqlStr + kind, new Object[] { last_time,
							history_name });
					database.close();
					res = true;
				} catch (Exception e) {
				}
			}
		}
		return res;
	}

	public final boolean insertSearchHistory(BrowseHistory res) {
		boolean flag = false;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "insert into sdb_search_history "
							+ "(history_name,count,kind,last_time) values (?,";
					// count and kind are written into the SQL text, while the name and time are
					// bound as arguments.
					sqlStr = sqlStr + res.getcount() + ",";
					sqlStr = sqlStr + res.getkind() + ", ?)";
					database.execSQL(sqlStr, new Object[] {
							res.gethistory_name(), res.getlast_time() });
					database.close();
					flag = true;
				} catch (Exception e) {

				}
			}
		}
		return flag;
	}

	/**
	 * Removes every history row of the given kind.
	 */
	public final void deleteSearchHistory(Integer kind) {
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "DELETE FROM sdb_search_history where kind=";
					database.execSQL(sqlStr + kind);
					database.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns true only when count(*) finds at least one row with this name and kind; a query
	 * error is printed and gives false.
	 */
	@SuppressWarnings("resource")
	public final boolean hasSearchHistory(String history_name, int kind) {
		boolean res = false;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				String sqlCn = "select count(*) as count from sdb_search_history where history_name=?"
						+ " and kind=";
				try {
					Cursor c = database.rawQuery(sqlCn + kind,
							new String[] { String.valueOf(history_name) });
					c.moveToFirst();
					if (c.getInt(0) == 0) {
						database.close();
					} else {
						database.close();
						res = true;
					}
				} catch (Exception e) {
					System.out.print(e.getMessage());
				}
			}
		}
		return res;
	}

	/**
	 * Returns all cache rows whose cache_name matches, or null if the query fails.
	 */
	@SuppressWarnings("resource")
	public final Cursor getCache(String cache_name) {
		// cache_id,cache_name,cache_key,cache_value
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlCn = "select cache_id,cache_name,cache_key,cache_value from  sdb_cache where cache_name=?";
					Cursor c = database.rawQuery(sqlCn,
							new String[] { String.valueOf(cache_name) });
					c.getCount();
					database.close();
					result = c;
				} catch (Exception e) {
					Log.e("tag:", e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * Only updates: if no row with this cache_name exists, nothing is stored. Each matching row
	 * also has its last_time cleared.
	 */
	public final void saveCache(String cache_key, String cache_value,
			String cache_name) {
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "UPDATE sdb_cache SET cache_key=?";
					sqlStr += " ,cache_value=?";
					sqlStr += " ,last_time=''";
					sqlStr += " where cache_name=?";
					database.execSQL(sqlStr, new Object[] { cache_key,
							cache_value, cache_name });
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a space-separated name path for a region: column 3 (region_path) of the region's row
	 * loses its first and last characters and is split on commas, and column 1 (local_name) of
	 * each listed id is appended. A path such as ",2,15," becomes "2,15" and yields the names of
	 * regions 2 and 15. An unknown id or a null cursor throws here.
	 */
	@SuppressWarnings("resource")
	public final String getAreas(int region_id) {
		Cursor cur = getRegion(region_id);
		cur.moveToFirst();
		String area = cur.getString(3);
		area = area.substring(1, area.length() - 1);
		String[] ids = area.split(",");
		String areas = "";
		for (int i = 0; i < ids.length; i++) {
			Cursor cur1 = getRegion(Integer.parseInt(ids[i]));
			cur1.moveToFirst();
			areas = areas + " " + cur1.getString(1);
		}
		areas = areas.trim();
		return areas;
	}

	/**
	 * Returns the single row whose region_id matches, or null if the query fails.
	 */
	@SuppressWarnings("resource")
	public final Cursor getRegion(int region_id) {
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "select region_id,local_name,p_region_id,region_path,region_grade from sdb_ectools_regions where region_id="
							+ region_id;
					Cursor cur = database.rawQuery(sqlStr, null);
					cur.getCount();
					database.close();
					result = cur;
				} catch (Exception e) {
					Log.e("tag:", e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * Returns every region whose p_region_id equals the given string, which is inserted into the
	 * SQL unquoted; getPlace runs the same query.
	 */
	@SuppressWarnings("resource")
	public final Cursor getCity(String region) {
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String cityStr = "select * from sdb_ectools_regions where p_region_id="
							+ region;
					Cursor city = database.rawQuery(cityStr, null);
					city.getCount();
					database.close();
					result = city;
				} catch (Exception e) {
					Log.e("tag:", e.getMessage());
				}
			}
		}
		return result;
	}

	@SuppressWarnings("resource")
	public final Cursor getPlace(String region) {
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
					dbPath, null);
			if (database.isOpen()) {
				try {
					String sqlStr = "select * from sdb_ectools_regions where p_region_id="
							+ region;
					Cursor cur = database.rawQuery(sqlStr, null);
					cur.getCount();
					database.close();
					result = cur;
				} catch (Exception e) {
					Log.e("tag:", e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * Returns the regions whose region_grade is 1.
	 */
	@SuppressWarnings("resource")
	public final Cursor getPro() {
		Cursor result = null;
		if (dbPath != null) {
			SQLiteDatabase mydb = SQLiteDatabase.openOrCreateDatabase(dbPath,
					null);
			if (mydb.isOpen()) {
				try {
					String sqlStr = "select * from sdb_ectools_regions where region_grade='1' ";
					Cursor cur = mydb.rawQuery(sqlStr, null);
					cur.getCount();
					mydb.close();
					result = cur;
				} catch (Exception e) {
					Log.e("tag:", e.getMessage());
				}
			}
		}
		return result;
	}
}
