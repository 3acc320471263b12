/*
 * Carries an arbitrary object through a binder-typed interface. wrap stores the object in a binder
 * stub, and unwrap reverses it: it reads the field directly when the wrapper is local, and
 * otherwise finds the binder class's lone non-synthetic field and reads it by reflection.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapper<T>
  extends IObjectWrapper.Stub
{
  /**
   * The object given to wrap. It may be null, and a local unwrap then returns null.
   */
  private final T wrappedObject;
  
  private ObjectWrapper(T object)
  {
    this.wrappedObject = object;
  }
  
  public static <T> IObjectWrapper wrap(T object)
  {
    return new ObjectWrapper<T>(object);
  }
  
  /**
   * A local ObjectWrapper hands back its object directly. Otherwise the binder's class must
   * declare exactly one non-synthetic field, which is then read by reflection.
   */
  public static <T> T unwrap(IObjectWrapper wrapper)
  {
    if (wrapper instanceof ObjectWrapper) {
      return (T)((ObjectWrapper)wrapper).wrappedObject;
    }
    IBinder binder = wrapper.asBinder();
    Field[] fields = binder.getClass().getDeclaredFields();
    Field field = null;
    int count = 0;
    for (Field candidate : fields)
    {
      // Synthetic fields are not counted. When the loop ends, field holds the last non-synthetic
      // field, and past the check below that is the only one.
      if (!candidate.isSynthetic())
      {
        count++;
        field = candidate;
      }
    }
    if (count != 1)
    {
      throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + fields.length);
    }
    if (field.isAccessible()) {
      throw new IllegalArgumentException("IObjectWrapper declared field not private!");
    }
    // Lifts Java access checks so that get can read the private field.
    field.setAccessible(true);
    try
    {
      return (T)field.get(binder);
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
