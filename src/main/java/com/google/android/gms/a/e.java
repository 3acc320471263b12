package com.google.android.gms.a;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class e<T>
  extends a_2.a_3
{
  private final T a;
  
  private e(T object)
  {
    this.a = object;
  }
  
  public static <T> a_2 a(T object)
  {
    return new e<T>(object);
  }
  
  /**
   * A local e hands back its object directly. Otherwise the binder's class must declare exactly
   * one non-synthetic field, which is then read by reflection.
   */
  public static <T> T a(a_2 wrapper)
  {
    if ((wrapper instanceof e)) {
      return (T)((e)wrapper).a;
    }
    IBinder binder = wrapper.asBinder();
    Field[] fields = binder.getClass().getDeclaredFields();
    Field field = null;
    int count = 0;
    int length = fields.length;
    int index = 0;
    while (index < length)
    {
      Field candidate = fields[index];
      if (!candidate.isSynthetic())
      {
        count++;
        field = candidate;
      }
      index++;
    }
    // The message reports every declared field, synthetic ones included, not only the counted
    // ones.
    if (count != 1)
    {
      int fieldCount = fields.length;
      throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + fieldCount);
    }
    // Rejects the field if its accessible flag is already set.
    if (field.isAccessible()) {
      throw new IllegalArgumentException("IObjectWrapper declared field not private!");
    }
    field.setAccessible(true);
    try
    {
      Object value = field.get(binder);
      return (T)value;
    }
    catch (NullPointerException nullPointerException)
    {
      throw new IllegalArgumentException("Binder object is null.", nullPointerException);
    }
    catch (IllegalAccessException illegalAccessException)
    {
      throw new IllegalArgumentException("Could not access the field in remoteBinder.", illegalAccessException);
    }
  }
}
