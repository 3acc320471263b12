package com.selnovia.util;

import io.realm.bh;
import io.realm.internal.n;
import io.realm.w;

public class PreferenceEntry extends w implements bh
{
	/**
	 * SettingsStore.load queries this field by the name "llave", so renaming it breaks lookups.
	 */
	private String llave;
	private String value;
	
	public PreferenceEntry()
	{
		if(this instanceof n)
			((n)this).b();
	}
	
	public void setKey(String key)
	{
		c(key);
	}
	
	public String getValue()
	{
		return f_();
	}
	
	public void setValue(String value)
	{
		d(value);
	}

	@Override
	public void c(String key) {
		this.llave = key;
	}

	@Override
	public void d(String value) {
		this.value = value;
	}

	@Override
	public String e_() {
		return llave;
	}

	@Override
	public String f_() {
		return value;
	}
}
