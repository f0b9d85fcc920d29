package com.selrotia.technology.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens the app's database and creates the tables CacheJsonDao uses: the JSON cache and
 * NOTICE_TABLE, which holds the cars kept for comparison.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private final static String DBNAME = "usedcar.db";
	private final static int VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	public DBOpenHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE JSONCACHE_TB (CACHE_ID TEXT PRIMARY KEY, JSON_CONTENT TEXT)");
		db.execSQL("CREATE TABLE NOTICE_TABLE (NOTICE_Id TEXT, NOTICE_TITLE TEXT, NOTICE_TIME TEXT, NOTICE_READ TEXT,"
				+ "ERRCODE TEXT, CARID TEXT UNIQUE, TITLE TEXT, TRANSFERTIME TEXT, DISPLACEMENT TEXT, USEOFNATURE TEXT,"
				+ "MILEAGE TEXT, COLOR TEXT, MAINTAIN TEXT, CONTACT TEXT, TEL TEXT, PROVINCE TEXT, CITY TEXT,"
				+ "FIRSTLICENSETIME TEXT, PRESALEPRICE TEXT, DAYPRICE TEXT, TRANSFERFEE TEXT, USERSAYS TEXT,"
				+ "CARIMAGEURL TEXT, VEHICLEAGE TEXT, CONFIGURATION TEXT, BUYINGPRICE TEXT, EMISSIONSTANDARD TEXT,"
				+ "TIMETOMARKET TEXT, MANUFACTURER TEXT, HITAPRICE TEXT, STARLEVEL TEXT, USERTYPE TEXT, USERNAME TEXT,"
				+ "PRODUCESTATUS TEXT, INSURETERM TEXT, BRAND TEXT, SERIES TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
