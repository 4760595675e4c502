/*
 * Manages SQLite databases that stay open in a map on the shared application object. The map is
 * keyed by the file name, always ending in ".db". It also runs statements and queries against
 * those databases. openOrCreateDB must run first to put a connection in the map; the query and
 * write methods look the name up there and return false, -1 or null when it is missing, and
 * closeDB takes it out again. Every method that reads or changes the map does so inside a block
 * synchronized on that map. Query methods turn cursor rows into JSON, an EmsDataTable or a single
 * value by switching on the SQLite storage type of each cell.
 */
package elvofen.applib.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elvofen.applib.AppConfig;
import elvofen.applib.ElvofenApplication;
import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;

import java.io.File;
import java.io.FilenameFilter;

import org.json.JSONArray;
import org.json.JSONObject;

/// SQLite 辅助操作类
public final class SqliteDbUtil
{
	/// 得到数据库文件名称
	private static String getDBName(String dbName) {
		// The suffix test ignores case, so "Main.DB" is kept as is while "main" becomes "main.db".
		if (!dbName.toLowerCase().endsWith(".db"))
			return dbName + ".db";
		else
			return dbName;
	}

	/// 得到数据库文件对象
	private static File getDBFile(String dbName) {
		// Because the name is normalized first, "main" and "main.db" resolve to the same file
		// directly inside the configured database directory.
		String dbPath = AppConfig.getStorageDatabaseDir() + File.separator + getDBName(dbName);
		File dbFile = new File(dbPath);
		return dbFile;
	}

	/// 数据库是否存在
	public static boolean dbIsExists(String dbName) {
		// Only looks at the file on disk; a database can exist here without being open in the map.
		return getDBFile(dbName).exists();
	}

	/// 打开或创建一个 SQLite 数据库
	public static boolean openOrCreateDB(Context context, String dbName) {
		// Stays true when the name is already in the map, so opening an open database again
		// succeeds without a second connection.
		boolean result = true;
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			// The check and the put happen under one lock, so two threads cannot both open a
			// connection for the same file.
			if (!app.DBList.containsKey(dbFileName)) {
				File dbFile = getDBFile(dbFileName);
				boolean dbExists = dbFile.exists();
				if (!dbExists) {
					try {
						// An empty file is created first; SQLite treats a zero-length file as a
						// new, empty database when it is opened.
						dbExists = dbFile.createNewFile();
					}
					catch (Exception ex) {
						// On failure the user sees a dialog and the map is left unchanged.
						DialogUtil.showAlertDialog(context, "创建数据库失败：\r\n" + StringUtil.getErrorMsg(ex), null);
						return false;
					}
				}
				if (dbExists) {
					// The connection belongs to the map from here on and stays open until closeDB
					// closes it.
					SQLiteDatabase mydb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
					app.DBList.put(dbFileName, mydb);
				}
				else
					result = false;
			}
		}
		return result;
	}

	/// 关闭数据库并处置
	public static boolean closeDB(Context context, String dbName) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			boolean result;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// The connection is closed before it is removed, so no handle is left open without
				// an entry in the map.
				mydb.close();
				app.DBList.remove(dbFileName);
				result = true;
			}
			else
				result = false;
			return result;
		}
	}

	/// 删除数据库文件
	public static boolean deleteDB(Context context, String dbName) {
		boolean deleted = false;
		// The result is ignored, so deletion goes ahead whether or not the database was open.
		closeDB(context, dbName);
		File dbFile = getDBFile(dbName);
		if (dbFile.exists()) {
			final String name = getDBName(dbName);
			File dir = new File(dbFile.getParent());
			// The prefix match removes the main file together with the side files SQLite writes
			// next to it, for example "main.db-journal" or "main.db-wal".
			File[] files = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.startsWith(name);
				}
			});
			for (File f : files)
				f.delete();
			// Success is judged only by the main file being gone.
			if (!dbFile.exists())
				deleted = true;
		}
		return deleted;
	}

	/// 数据库中 [表] 的 [列名] 是否存在
	public static boolean columnExists(Context context, String dbName, String tableName, String columnName) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		boolean result = false;
		synchronized (app.DBList) {
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				Cursor cursor = null;
				try {
					// LIMIT 0 returns no rows, but the cursor still carries the column names, so
					// the check reads no data. The table name is inserted into the SQL text as
					// given.
					cursor = mydb.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
					if (cursor != null && cursor.getColumnIndex(columnName) != -1)
						result = true;
					else
						result = false;
				}
				catch (Exception ex) {
					// 查询失败时按列不存在处理
				}
				finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				}
			}
			// False covers three cases: the database is not open, the column is absent, or the
			// query threw, for example because the table does not exist.
			return result;
		}
	}

	/// <summary>
	/// 执行 SQL 语句
	/// </summary>
	public static boolean execSql(Context context, String dbName, String sql) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			boolean result;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// Exceptions from execSQL are not caught here and reach the caller, so true means
				// the database was open and the statement ran without throwing.
				mydb.execSQL(sql);
				result = true;
			}
			else
				result = false;
			return result;
		}
	}
	
	/// 执行 SQL 并返回 JSONArray
	public static JSONArray querySqlForJson(Context context, String dbName, String sql) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			JSONArray array;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// No bind arguments are passed, so any values must already be written into the SQL
				// text.
				Cursor cursor = mydb.rawQuery(sql, null);
				array = new JSONArray();
				// A query with no rows gives an empty array; null is returned only when the
				// database is not open or reading failed.
				if (cursor != null && cursor.moveToFirst()) {
					try {
						do {
							JSONObject row = new JSONObject();
							for (int i = 0; i < cursor.getColumnCount(); i++) {
								String colName = cursor.getColumnName(i);
								if (cursor.isNull(i))
									row.put(colName, JSONObject.NULL);
								else {
									Object value = null;
									// The type is read for each cell because SQLite can store
									// different storage classes in one column from row to row.
									int type = cursor.getType(i);
									switch (type) {
										case android.database.Cursor.FIELD_TYPE_BLOB:
											// Blobs become Base64 text with no line breaks so they
											// fit in a JSON string value.
											value = android.util.Base64.encodeToString(cursor.getBlob(i), android.util.Base64.NO_WRAP);
											break;
										case android.database.Cursor.FIELD_TYPE_FLOAT:
											value = cursor.getDouble(i);
											break;
										case android.database.Cursor.FIELD_TYPE_INTEGER:
											value = cursor.getLong(i);
											break;
										case android.database.Cursor.FIELD_TYPE_STRING:
											value = cursor.getString(i);
											break;
									}
									row.put(colName, value);
								}
							}
							array.put(row); // 添加一行数据
						} while (cursor.moveToNext());
					} catch (Exception ex) {
						// Rows gathered before the failure are discarded and the caller gets null.
						array = null;
						DialogUtil.showAlertDialog(context, "查询SQL失败：\r\n" + StringUtil.getErrorMsg(ex), null);
					} finally {
						cursor.close();
					}
				}
				else if (cursor != null)
					cursor.close();
			}
			else
				array = null;
			return array;
		}
	}

	/// 执行 SQL 并返回 DataTable
	public static EmsDataTable querySqlForTable(Context context, String dbName, String sql) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			EmsDataTable table;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				Cursor cursor = mydb.rawQuery(sql, null);
				table = new EmsDataTable();
				// When there are no rows, no columns are added, so the caller gets a table with
				// neither columns nor rows.
				if (cursor != null && cursor.moveToFirst()) {
					// 添加字段
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Column types come from the first row only, and every later row is read
						// with that type's getter. For example, if the first value is the integer
						// 5, the column becomes Int64 and each row is read with getLong.
						int type = cursor.getType(i);
						// String is also the fallback for FIELD_TYPE_NULL, so a column whose first
						// value is NULL is read as text in every row.
						GeneralDbType dbType = GeneralDbType.String;
						switch (type) {
							case android.database.Cursor.FIELD_TYPE_BLOB:
								dbType = GeneralDbType.Blob;
								break;
							case android.database.Cursor.FIELD_TYPE_FLOAT:
								dbType = GeneralDbType.Decimal;
								break;
							case android.database.Cursor.FIELD_TYPE_INTEGER:
								dbType = GeneralDbType.Int64;
								break;
							case android.database.Cursor.FIELD_TYPE_STRING:
								dbType = GeneralDbType.String;
								break;
						}
						DataColumn col = new DataColumn(cursor.getColumnName(i), dbType);
						table.getColumns().add(col);
					}
					
					try {
						do {
							DataRow row = table.newRow();
							// Columns were added in cursor order, so index i in the table matches
							// index i in the cursor.
							for (int i = 0; i < table.getColumns().size(); i++) {
								DataColumn col = table.getColumns().get(i);
								if (cursor.isNull(i))
									row.setValue(i, null);
								else {
									Object value = null;
									switch (col.getDataType()) {
										case Blob:
											value = cursor.getBlob(i);
											break;
										case Decimal:
											value = cursor.getDouble(i);
											break;
										case Int64:
											value = cursor.getLong(i);
											break;
										case String:
											value = cursor.getString(i);
											break;
									}
									row.setValue(i, value);
								}
							}
							table.addRow(row); // 添加一行数据
						} while (cursor.moveToNext());
						// Runs only after every row has been added, and is skipped when reading
						// throws.
						table.acceptChanges();
					} catch (Exception ex) {
						table = null;
						DialogUtil.showAlertDialog(context, "查询SQL失败：\r\n" + StringUtil.getErrorMsg(ex), null);
					} finally {
						cursor.close();
					}
				}
				else if (cursor != null)
					cursor.close();
			}
			else
				table = null;
			return table;
		}
	}

	/// 执行 SQL 并返回单一值。
	/// 若SQL的查询结果为NULL，则返回NULL。
	/// 若SQL的查询结果是合法的，则使用前需要检测值的类型后进行强制转换。
	public static Object execScalar(Context context, String dbName, String sql) {
		// Value stays null in four cases: the database is not open, there are no rows, the first
		// cell is NULL, or reading it failed. Callers cannot tell these cases apart.
		Object value = null;
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				Cursor cursor = mydb.rawQuery(sql, null);
				if (cursor != null && cursor.moveToFirst()) {
					try {
						// Only the first column of the first row is read; any other columns and
						// rows are ignored.
						if (!cursor.isNull(0)) {
							int type = cursor.getType(0);
							switch (type) {
								case android.database.Cursor.FIELD_TYPE_BLOB:
									value = cursor.getBlob(0);
									break;
								case android.database.Cursor.FIELD_TYPE_FLOAT:
									value = cursor.getDouble(0);
									break;
								case android.database.Cursor.FIELD_TYPE_INTEGER:
									value = cursor.getLong(0);
									break;
								case android.database.Cursor.FIELD_TYPE_STRING:
									value = cursor.getString(0);
									break;
							}
						}
					} catch (Exception ex) {
						// 读取失败时返回 null
					} finally {
						cursor.close();
					}
				}
				else if (cursor != null)
					cursor.close();
			}
			return value;
		}
	}
	
	/**
	 * 添加一条记录。
	 * @param dbName 数据库名称
	 * @param tableName 表名称
	 * @param nullColumnHack 当values为空或者里面不包含任何值时，为了保证能插入一个空行，需要指定一个列名
	 * @param values 要添加的键值对。key：字段名
	 * @return -1：数据库未打开或保存失败；0~n：保存成功，返回ID
	 */
	public static long insertTable(Context context, String dbName, String tableName, String nullColumnHack, ContentValues values) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			long insert;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// SQLiteDatabase.insert also returns -1 when the insert fails, so callers see the
				// same value for a failed insert and for a database that is not open.
				insert = mydb.insert(tableName, nullColumnHack, values);
			}
			else
				insert = -1;
			return insert;
		}
	}

	/**
	 * 更新记录。
	 * @param dbName 数据库名称
	 * @param tableName 表名称
	 * @param values 要更新的键值对。key：字段名
	 * @param whereClause where语句，如：id=?and number=?
	 * @param whereArgs where语句中参数的替换值，如：new String[]{"1", "112233"}
	 * @return -1：数据库未打开；>=0：更新的数据条数
	 */
	public static int updateTable(Context context, String dbName, String tableName, ContentValues values, 
			String whereClause, String[] whereArgs) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			int update;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// Returns the number of rows changed; -1 comes only from the database not being
				// open.
				update = mydb.update(tableName, values, whereClause, whereArgs);
			}
			else
				update = -1;
			return update;
		}
	}

	/**
	 * 删除记录。
	 * @param dbName 数据库名称
	 * @param tableName 表名称
	 * @param whereClause where语句，如：id=?and number=?
	 * @param whereArgs where语句中参数的替换值，如：new String[]{"1", "112233"}
	 * @return -1：数据库未打开；>=0：删除的数据条数
	 */
	public static int deleteTable(Context context, String dbName, String tableName, String whereClause, String[] whereArgs) {
		String dbFileName = getDBName(dbName);
		ElvofenApplication app = ElvofenApplication.Current;
		synchronized (app.DBList) {
			int delete;
			if (app.DBList.containsKey(dbFileName)) {
				SQLiteDatabase mydb = app.DBList.get(dbFileName);
				// For SQLiteDatabase.delete, a null whereClause removes every row in the table.
				delete = mydb.delete(tableName, whereClause, whereArgs);
			}
			else
				delete = -1;
			return delete;
		}
	}
}
