/*
 * Keeps string settings as PreferenceEntry rows in Realm. They go to the default Realm or, with
 * encrypted set, to the one configured by AppContext's realm field, and objects are stored as
 * their Gson JSON text. Each save or load opens its own Realm instance and closes it.
 */
package com.selnovia.util;

import com.google.gson.Gson;
import com.ralsara.billio.AppContext;

import io.realm.Realm;

import java.lang.reflect.Type;

public class SettingsStore {
	public static void save(String key, String value)
	{
		save(key,value,false);
	}
	
	public static void save(String key, String value, boolean encrypted)
	{
		PreferenceEntry preferenceEntry = new PreferenceEntry();
		preferenceEntry.setKey(key);
		preferenceEntry.setValue(value);
		
		Realm realm = encrypted ? Realm.getInstance(AppContext.getInstance().realm) : Realm.getDefaultInstance();
		realm.beginTransaction();
		// Writing the same key again overwrites the stored value, because llave is the primary
		// key.
		realm.copyToRealmOrUpdate(preferenceEntry);
		realm.commitTransaction();
		realm.refresh();
		realm.close();
	}
	
	public static String load(String key)
	{
		return load(key,false);
	}
	
	public static String load(String key, boolean encrypted)
	{
		try
		{
			Realm realm = encrypted ? Realm.getInstance(AppContext.getInstance().realm) : Realm.getDefaultInstance();
			
			// A missing key gives null, and so does any exception while opening or querying.
			PreferenceEntry preferenceEntry = realm.where(PreferenceEntry.class).equalTo("llave", key).findFirst();
			// The value is read before close(), because a managed object can't be read after its
			// Realm closes.
			String value = preferenceEntry != null ? preferenceEntry.getValue() : null;
			realm.close();
			return value;
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	public static void saveObject(String key, Object value)
	{
		saveObject(key, value, false);
	}
	
	public static void saveObject(String key, Object value, boolean encrypted)
	{
		Gson gson = new Gson();
		// The JSON from Gson is saved like any other string, so load returns it unchanged.
		save(key, gson.toJson(value), encrypted);
	}
	
	public static Object loadObject(String key, Type valueClass, boolean encrypted)
	{
		Gson gson = new Gson();
		String jsonStr = load(key, encrypted);
		
		// An absent key returns null without calling Gson; valueClass may be a generic Type.
		if(jsonStr == null)
			return null;
		else
			return gson.fromJson(jsonStr, valueClass);
	}
}
