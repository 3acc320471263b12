/*
 * A Realm object storing one string value under the primary key llave. Its public setters and
 * getter go through the realmGet$/realmSet$ accessors of PreferenceEntryRealmProxyInterface, which
 * here read and write the plain fields.
 */
package com.selnovia.util;

import io.realm.PreferenceEntryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class PreferenceEntry extends RealmObject implements PreferenceEntryRealmProxyInterface
{
	@PrimaryKey
	private String llave;
	private String value;
	
	public PreferenceEntry()
	{
		if(this instanceof RealmObjectProxy)
			((RealmObjectProxy)this).realm$injectObjectContext();
	}
	
	public void setKey(String key)
	{
		realmSet$llave(key);
	}
	
	public String getValue()
	{
		return realmGet$value();
	}
	
	public void setValue(String value)
	{
		realmSet$value(value);
	}

	@Override
	public void realmSet$llave(String key) {
		this.llave = key;
	}

	@Override
	public void realmSet$value(String value) {
		this.value = value;
	}

	@Override
	public String realmGet$llave() {
		return llave;
	}

	@Override
	public String realmGet$value() {
		return value;
	}
}
