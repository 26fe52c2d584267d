/*
 * Loads city rows from the CityInfo table into LocationInfoItemDomain objects, either every row or
 * those matching typed input, refilling a list the caller passes in. Each public query opens a
 * readable handle, fills the list row by row, then closes cursor and handle.
 */
package com.gartarex.client.hui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartarex.client.hui.domain.LocationInfoItemDomain;

import java.util.List;

public class QueryCityDao {
	private DbManager dm;
	private Boolean isTrue;
	private SQLiteDatabase sqLiteDatabase;
	private String marker = "";
	public QueryCityDao(Context context, String name, int version) {
		dm = new DbManager(context, name, version);
	}
	public List<LocationInfoItemDomain> getByInput(String input,List<LocationInfoItemDomain> liidList){
		sqLiteDatabase = dm.getReadableDatabase();
		// The caller's list is emptied and refilled, and that same object is returned, so its
		// earlier contents are lost.
		liidList.clear();
		// The name matches the input anywhere, the two pinyin columns only as a prefix: input
		// "bei" binds "%bei%", "bei%" and "bei%".
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select * from CityInfo where CityName like ? or CityPinyin like ? or CityFirstPinyin like ?"
						, new String[] { "%" + input + "%", input + "%", input + "%" });
		while(cursor.moveToNext()){
			LocationInfoItemDomain liid = new LocationInfoItemDomain();
			liid.setLocationID(cursor.getString(cursor.getColumnIndex("CityID")));
			liid.setLocationName(cursor.getString(cursor.getColumnIndex("CityName")));
			liid.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
			
			liidList.add(liid);
		}
		cursor.close();
		sqLiteDatabase.close();
		return liidList;
	}
	
	public List<LocationInfoItemDomain> getAll(List<LocationInfoItemDomain> liidList){
		sqLiteDatabase = dm.getReadableDatabase();
		liidList.clear();
		Cursor cursor = getCursor();
		while(cursor.moveToNext()){
			LocationInfoItemDomain liid = new LocationInfoItemDomain();
			liid.setLocationID(cursor.getString(cursor.getColumnIndex("CityID")));
			liid.setLocationName(cursor.getString(cursor.getColumnIndex("CityName")));
			liid.setParentID(cursor.getString(cursor.getColumnIndex("ParentID")));
			
			liidList.add(liid);
		}
		cursor.close();
		sqLiteDatabase.close();
		return liidList;
	}
	
	/**
	 * Queries through the handle already in sqLiteDatabase, so it works only while one opened by
	 * getAll is still open; the caller must close the returned cursor.
	 */
	public Cursor getCursor(){
		Cursor cursor = sqLiteDatabase
				.rawQuery(
						"select * from CityInfo"
						, null);
		return cursor;
	}
}
