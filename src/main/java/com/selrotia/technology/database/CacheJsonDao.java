/*
 * Runs SQLite reads and writes through DBOpenHelper on two tables. JSONCACHE_TB is a key–value
 * store of JSON text keyed by CACHE_ID. NOTICE_TABLE is written both by the notice methods and by
 * the car-detail methods, which copy every CarDetailBean field into its own column and read rows
 * back as CarDetailContrastBean. Each method opens a database from the helper, runs one statement
 * or query and closes it before returning, so the methods need no call order. Inserts use INSERT
 * OR REPLACE, so a row that hits a unique key overwrites the old row instead of failing.
 */
package com.selrotia.technology.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrotia.technology.bean.CarDetailBean;
import com.selrotia.technology.bean.CarDetailContrastBean;

import java.util.ArrayList;

public class CacheJsonDao {
	/**
	 * Used as a key–value table: insertCacheData writes CACHE_ID with JSON_CONTENT, and
	 * getCacheData reads JSON_CONTENT back by CACHE_ID.
	 */
	private final static String TABLENAME = "JSONCACHE_TB";
	/**
	 * createCarDetailTable defines this table with car-detail columns and a unique CARID. The
	 * notice methods address it through NOTICE_-prefixed columns.
	 */
	private final static String NOTICETABLE = "NOTICE_TABLE";
	private DBOpenHelper dbhelper;
	/**
	 * Each method reassigns this field to a freshly opened database and closes it before
	 * returning, so it holds no usable handle between calls.
	 */
	private  SQLiteDatabase db;
	
	public CacheJsonDao(Context context) {
		// debug
		Log.d("tag", "CacheJsonDao context:" + context);
		dbhelper = new DBOpenHelper(context);
	}
	/**
	 * Works on the database at dbPath instead of the app's own; each method opens and closes it.
	 */
	public CacheJsonDao(Context ctx,String dbPath){
		dbhelper = new DBOpenHelper(ctx, dbPath);
	}
	
	// 插入
	public void insertCacheData(String url, String content) {
		Log.d("tag", "插入dbhelper==" + dbhelper);
		db = dbhelper.getWritableDatabase();
		Log.d("tag", "插入url==" + db + " content=" + db);
		// The url and content are bound as arguments rather than joined into the SQL text. Storing
		// the same key again replaces the old row if CACHE_ID carries a unique constraint.
		String sql = "INSERT OR REPLACE INTO " + TABLENAME
				+ " (CACHE_ID,JSON_CONTENT) values (?,?)";

		Object[] obj = { url, content };
		Log.d("tag", "插入url==" + url + " content=" + content);
		db.execSQL(sql, obj);
		db.close();
	}
	
	//插入消息数据
	public void insertNoticeData(String id, String title, String time,String noticeRead) {
		Log.d("tag", "插入dbhelper==" + dbhelper);
		db = dbhelper.getWritableDatabase();
		Log.d("tag", "插入url==" + db + " content=" + db);
		// INSERT OR REPLACE only replaces a row when a unique or primary-key constraint is hit;
		// the schema decides which of these columns has one.
		String sql = "INSERT OR REPLACE INTO " + NOTICETABLE
				+ " (NOTICE_Id,NOTICE_TITLE,NOTICE_TIME,NOTICE_READ) values (?,?,?,?)";

		Object[] obj = { id, title, time,noticeRead };
		Log.d("tag", "id==" + id + " title=" + title + " time="+time+" read="+noticeRead);
		db.execSQL(sql, obj);
		db.close();
	}
	//创建表
	public void createCarDetailTable(){
		// The "if not exists" clause makes repeated calls harmless, and a table that already
		// exists keeps its columns unchanged. CARID UNIQUE is what lets insertUserCarData
		// overwrite a car that is already stored instead of adding a second row for it.
		db = dbhelper.getWritableDatabase();
		// DBOpenHelper already makes this table on a new database; an existing one is kept.
		String sql = "create table if not exists " + NOTICETABLE + "(ERRCODE varchar,CARID varchar UNIQUE,TITLE varchar,TRANSFERTIME varchar," +
				"DISPLACEMENT varchar,USEOFNATURE varchar,MILEAGE varchar,COLOR varchar,MAINTAIN varchar," +
				"CONTACT varchar,TEL varchar,PROVINCE varchar,CITY varchar,FIRSTLICENSETIME varchar,PRESALEPRICE varchar," +
				"DAYPRICE varchar,TRANSFERFEE varchar,USERSAYS varchar,CARIMAGEURL varchar,VEHICLEAGE varchar,CONFIGURATION varchar," +
				"BUYINGPRICE varchar,EMISSIONSTANDARD varchar,TIMETOMARKET varchar,MANUFACTURER varchar,HITAPRICE varchar," +
				"STARLEVEL varchar,USERTYPE varchar,USERNAME varchar,PRODUCESTATUS varchar,INSURETERM varchar,BRAND varchar,SERIES varchar)";
		Log.d("tag", "sql============="+sql);
	    db.execSQL(sql);
	    db.close();
	}
	//更新表记录
	public void updateNoticeRead(String id,String read) { 
        db = dbhelper.getWritableDatabase();
        // Any exception from update is swallowed so that db.close() still runs, and the caller
        // gets no signal of failure. String.valueOf turns a null id into the text "null", so
        // nothing would match it.
        try { 
            ContentValues values = new ContentValues(); 
            values.put("NOTICE_READ", read);
            db.update(NOTICETABLE, values,  "NOTICE_Id = ?", new String[]{String.valueOf(id)}); 
        } catch (Exception e) { 
        } 
        
        db.close();
    }
	
	//查询表记录
    public ArrayList<CarDetailContrastBean> getCarContrast(){ 
    	  ArrayList<CarDetailContrastBean> cardetailcontrast = new ArrayList<CarDetailContrastBean>();
    	  db = dbhelper.getReadableDatabase(); 
    	  // Rows are mapped by column name, so column order does not matter. Every named column
    	  // must exist, though: a missing one gives getColumnIndex a result of -1, and getString
    	  // then fails.
    	  Cursor c = db.rawQuery("select * from " + NOTICETABLE, null); 
    	  // An empty table skips the loop and the method returns an empty list, never null.
    	  if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) { 
					CarDetailContrastBean cardetail = new CarDetailContrastBean();
					cardetail.setErrCode(c.getString(c.getColumnIndex("ERRCODE")));
					cardetail.setCarId(c.getString(c.getColumnIndex("CARID")));
					cardetail.setTitle(c.getString(c.getColumnIndex("TITLE")));
					cardetail.setTransferTime(c.getString(c.getColumnIndex("TRANSFERTIME")));
					cardetail.setDisplacement(c.getString(c.getColumnIndex("DISPLACEMENT")));
					cardetail.setUseOfNature(c.getString(c.getColumnIndex("USEOFNATURE")));
					cardetail.setMileage(c.getString(c.getColumnIndex("MILEAGE")));
					cardetail.setColor(c.getString(c.getColumnIndex("COLOR")));
					cardetail.setMaintain(c.getString(c.getColumnIndex("MAINTAIN")));
					cardetail.setContact(c.getString(c.getColumnIndex("CONTACT")));
					cardetail.setTel(c.getString(c.getColumnIndex("TEL")));
					cardetail.setProvince(c.getString(c.getColumnIndex("PROVINCE")));
					cardetail.setCity(c.getString(c.getColumnIndex("CITY")));
					cardetail.setFirstLicenseTime(c.getString(c.getColumnIndex("FIRSTLICENSETIME")));
					cardetail.setPreSalePrice(c.getString(c.getColumnIndex("PRESALEPRICE")));
					cardetail.setDayPrice(c.getString(c.getColumnIndex("DAYPRICE")));
					cardetail.setTransferFee(c.getString(c.getColumnIndex("TRANSFERFEE")));
					cardetail.setUserSays(c.getString(c.getColumnIndex("USERSAYS")));
					cardetail.setCarImageUrl(c.getString(c.getColumnIndex("CARIMAGEURL")));
					cardetail.setVehicleAge(c.getString(c.getColumnIndex("VEHICLEAGE")));
					cardetail.setConfiguration(c.getString(c.getColumnIndex("CONFIGURATION")));
					cardetail.setBuyingPrice(c.getString(c.getColumnIndex("BUYINGPRICE")));
					cardetail.setEmissionStandard(c.getString(c.getColumnIndex("EMISSIONSTANDARD")));
					cardetail.setTimeToMarket(c.getString(c.getColumnIndex("TIMETOMARKET")));
					cardetail.setManufacturer(c.getString(c.getColumnIndex("MANUFACTURER")));
					cardetail.setHitAPrice(c.getString(c.getColumnIndex("HITAPRICE")));
					cardetail.setStarLevel(c.getString(c.getColumnIndex("STARLEVEL")));
					cardetail.setUserType(c.getString(c.getColumnIndex("USERTYPE")));
					cardetail.setUserName(c.getString(c.getColumnIndex("USERNAME")));
					cardetail.setProduceStatus(c.getString(c.getColumnIndex("PRODUCESTATUS")));
					cardetail.setInsureTerm(c.getString(c.getColumnIndex("INSURETERM")));
					cardetail.setBrand(c.getString(c.getColumnIndex("BRAND")));
					cardetail.setSeries(c.getString(c.getColumnIndex("SERIES")));
					cardetailcontrast.add(cardetail);
				}
			}
    	  Log.d("tag", "查询数据库结果-----------------"+cardetailcontrast.size());
    	  c.close(); 
    	  db.close(); 
    	  return cardetailcontrast;
    }
    
    //插入车辆对比参数
    public void insertUserCarData(CarDetailBean cardetailbean){
    	db = dbhelper.getWritableDatabase();
		// The 33 columns are bound by position, so the obj array below must list its getters in
		// exactly this column order. For example, CARID is second, so getCarId() must be second.
		// Because CARID is unique, saving a car whose id is already stored replaces the old row,
		// so that car appears once in getCarContrast.
		String sql = "INSERT OR REPLACE INTO " + NOTICETABLE
				+ " (ERRCODE,CARID,TITLE,TRANSFERTIME,DISPLACEMENT,USEOFNATURE,MILEAGE,COLOR,MAINTAIN," +
						"CONTACT,TEL,PROVINCE,CITY,FIRSTLICENSETIME,PRESALEPRICE,DAYPRICE,TRANSFERFEE,USERSAYS," +
						"CARIMAGEURL,VEHICLEAGE,CONFIGURATION,BUYINGPRICE,EMISSIONSTANDARD,TIMETOMARKET,MANUFACTURER," +
						"HITAPRICE,STARLEVEL,USERTYPE,USERNAME,PRODUCESTATUS,INSURETERM,BRAND,SERIES)" +
						" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Object[] obj = {cardetailbean.getErrCode(),cardetailbean.getCarId(),cardetailbean.getTitle(),cardetailbean.getTransferTime(),cardetailbean.getDisplacement(),
				cardetailbean.getUseOfNature(),cardetailbean.getMileage(),cardetailbean.getColor(),cardetailbean.getMaintain(),cardetailbean.getContact(),cardetailbean.getTel(),cardetailbean.getProvince(),
				cardetailbean.getCity(),cardetailbean.getFirstLicenseTime(),cardetailbean.getPreSalePrice(),cardetailbean.getDayPrice(),cardetailbean.getTransferFee(),cardetailbean.getUserSays(),
				cardetailbean.getCarImageUrl(),cardetailbean.getVehicleAge(),cardetailbean.getConfiguration(),cardetailbean.getBuyingPrice(),cardetailbean.getEmissionStandard(),cardetailbean.getTimeToMarket(),
				cardetailbean.getManufacturer(),cardetailbean.getHitAPrice(),cardetailbean.getStarLevel(),cardetailbean.getUserType(),cardetailbean.getUserName(),cardetailbean.getProduceStatus(),cardetailbean.getInsureTerm(),
				cardetailbean.getBrand(),cardetailbean.getSeries()};
		db.execSQL(sql, obj);
		db.close();
    }
	
	// 获取
	public String getCacheData(String url) {
		db = dbhelper.getReadableDatabase();
		String content = null;
		// A null url becomes the text "null" through String.valueOf. If more than one row matches,
		// the loop keeps the last one's JSON. With no match, content stays null, so null means
		// there is no entry for url.
		Cursor c = db.rawQuery("select * from " + TABLENAME
				+ " where CACHE_ID = ?", new String[]{String.valueOf(url)});
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				content = c.getString(c.getColumnIndex("JSON_CONTENT"));
			}
		}
		c.close(); 
		db.close();
		return content;
	}
	
	// 删除
		public void deleteNoticeData() {
			// Removes every row of NOTICE_TABLE, car-detail rows included, because both groups of
			// methods use this table.
			db = dbhelper.getWritableDatabase();
			String sql = "delete from  " + NOTICETABLE ;
		    db.execSQL(sql);
			db.close();
		}
	
	// 删除信息表中的行
	public void deleteCarDetailItemData(String carId) {
		// Deletes only the row with this CARID. An unknown id deletes nothing and raises no error.
		db = dbhelper.getWritableDatabase();
		String sql = "delete from  " + NOTICETABLE + " where CARID = ?" ;
	    db.execSQL(sql, new Object[]{String.valueOf(carId)});
		db.close();
	}

	// 删除
	public void clearCacheData() {
		// Empties the JSON cache table and leaves NOTICE_TABLE untouched.
		db = dbhelper.getWritableDatabase();
		String sql = "delete from  " + TABLENAME ;
	    db.execSQL(sql);
		db.close();
	}
	
	/**
	 * Closes the helper along with any database it still has open.
	 */
	public void closeDb() {
		dbhelper.close();
	}
	
	/**
	 * The local db shadows the field, so the shared field is left alone. Rows of download_info, a
	 * table not defined in this class, are deleted where url matches exactly.
	 */
	public void delete(String url){
		SQLiteDatabase db = dbhelper.getReadableDatabase(); 
		//2.执行 
		db.delete("download_info", "url=?", new String[]{url});
		//3.释放资源 
		db.close(); 
	}
	
	/**
	 * The two deletes run as separate statements with no transaction, so if the second fails,
	 * ar_download_item has already been emptied. The local db shadows the field here as well.
	 */
	public void execSql(){
		SQLiteDatabase db = dbhelper.getReadableDatabase(); 
		//2.执行 
		String sql="delete from ar_download_item";
		db.execSQL(sql);
		String sql2="delete from download_info";
		db.execSQL(sql2);
		Log.i("info","------删除数据成功!");
		//3.释放资源 
		db.close(); 
	}
	

}
