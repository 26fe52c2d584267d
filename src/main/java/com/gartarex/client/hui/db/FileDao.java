/*
 * Reads and writes cache bookkeeping rows in the database opened by DbManager: URL-to-file
 * mappings, cache paths keyed by name, company, shop and user, rule and detail lookups, and error
 * logs. Each method takes a fresh writable handle, runs one statement or query with bound
 * parameters, and closes cursor and handle before returning. No handle stays open between calls,
 * so the methods can be called in any order; the shared field is simply overwritten by each call.
 */
package com.gartarex.client.hui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartarex.client.hui.utils.CommonUtils;

import java.util.ArrayList;

public class FileDao {
	private DbManager dm;
	/**
	 * Holds the last isRule or isObjectId answer; it is auto-unboxed when returned as boolean.
	 */
	private Boolean isTrue;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Last value found by findCreateTime, reset to the empty string when no row matches.
	 */
	private String marker = "";

	public FileDao(Context context, String name, int version) {
		dm = new DbManager(context, name, version);
		
	}

	public String findCreateTime(final String name) {
		sqLiteDatabase = dm.getWritableDatabase();
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select createtime from cacheruleinfo where objectid=?",
						new String[] { name });
		// Only the first matching row is read; with no match the result is the empty string, not
		// null.
		if (cursor.moveToNext()) {
			marker = cursor.getString(0);
			cursor.close();
			sqLiteDatabase.close();
		} else {
			marker = "";
			cursor.close();
			sqLiteDatabase.close();
		}
		return marker;
	}
	
	public void addFileCache(String url,String filelocalname){
		sqLiteDatabase = dm.getWritableDatabase();
		sqLiteDatabase.execSQL("insert into FileCacheInfo (fileurl,filelocalname) values (?,?)", new String[]{url,filelocalname});
		sqLiteDatabase.close();
	}
	
	public String findCacheFile(String url){
		sqLiteDatabase = dm.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select filelocalname from FileCacheInfo where fileurl=?", new String[]{url});
		// Starts empty so a URL with no cached file returns "" rather than null; if a URL has
		// several rows, the first one the query returns wins.
		String filelocalname="";
		if (cursor.moveToNext()) {
			filelocalname = cursor.getString(0);
		}
		cursor.close();
		sqLiteDatabase.close();
		return filelocalname;
	}

	public boolean isRule(String name) {
		sqLiteDatabase = dm.getWritableDatabase();
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select Rulenid from CacheRuleInfo where rulename=?",
						new String[] { name });
		// True when at least one row matches; the selected values themselves are never read.
		isTrue = cursor.moveToNext();
		cursor.close();
		sqLiteDatabase.close();
		return isTrue;
	}

	public boolean isObjectId(String id) {
		sqLiteDatabase = dm.getWritableDatabase();
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select Objectid from CacheDetailInfo where Rulenid=?",
						new String[] { id });
		isTrue = cursor.moveToNext();
		cursor.close();
		sqLiteDatabase.close();
		return isTrue;
	}

	public ArrayList<String> getCachePath(String cachename, String comid,
			String shopid, String userid) {
		sqLiteDatabase = dm.getWritableDatabase();
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select cacheroot,lifecycle,createtime from testCache where cachename=? and ComPanyId=? and shopid=? and userid=? ",
						new String[] { cachename, comid, shopid, userid });
		// A match yields [cacheroot, lifecycle, createtime] in that order; no match returns null
		// rather than an empty list, so callers must check for null.
		if (cursor.moveToNext()) {
			list.add(cursor.getString(0));
			list.add(cursor.getString(1));
			list.add(cursor.getString(2));
		}else{
			list=null;
		}
		cursor.close();
		sqLiteDatabase.close();
		return list;
	}

	public void addCachePath(String cachename, String comid, String shopid,
			String userid, String rootpath, String lifecycle) {
		sqLiteDatabase = dm.getWritableDatabase();
		// The seven values bind in column order, so cachename goes fifth after the three ids, and
		// createtime is stamped with the current time from CommonUtils.
		sqLiteDatabase
				.execSQL(
						"insert into testCache (ComPanyId ,ShopId ,Userid ,CacheName ,CacheRoot ,lifecycle,createtime ) values (?,?,?,?,?,?,?)",
						new String[] { comid, shopid, userid, cachename, rootpath, lifecycle, CommonUtils.getCruernTime() });
		sqLiteDatabase.close();
	}

	/**
	 * Needs at least four arguments in the order cachename, company id, shop id, user id, the same
	 * order getCachePath takes; fewer raise ArrayIndexOutOfBoundsException and extra ones are
	 * ignored.
	 */
	public void delCachePath(String... str) {
		sqLiteDatabase = dm.getWritableDatabase();
		sqLiteDatabase
				.execSQL(
						"delete from testCache where  cachename=? and ComPanyId=? and shopid=? and userid=?",
						new String[] { str[0], str[1], str[2], str[3] });
		sqLiteDatabase.close();
	}

	public void saveErrorLog(String str) {
		sqLiteDatabase = dm.getWritableDatabase();
		sqLiteDatabase.execSQL("insert into ErrorLog(error,time) values(?,?)",
				new Object[] { str, CommonUtils.getCruernTime() });
		sqLiteDatabase.close();
	}

	public void clearImageUrl() {
		sqLiteDatabase = dm.getWritableDatabase();
		// Removes every URL-to-file row; no files on disk are touched by this method.
		sqLiteDatabase.execSQL("delete from filecacheinfo", new Object[0]);
		sqLiteDatabase.close();
	}
	
	public void clearDataXml() {
		sqLiteDatabase = dm.getWritableDatabase();
		sqLiteDatabase.execSQL("delete from testcache", new Object[0]);
		sqLiteDatabase.close();
	}
}
