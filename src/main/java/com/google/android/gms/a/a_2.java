package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.av;

public abstract interface a_2
  extends IInterface
{
  public static class a_3
    extends av
    implements a_2
  {
    public a_3()
    {
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }
    
    /**
     * Returns null for a null binder, the same-process object when the binder has one, and
     * otherwise a new proxy d over the binder.
     */
    public static a_2 a(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if ((localInterface instanceof a_2)) {
        return (a_2)localInterface;
      }
      return new d(binder);
    }
  }
}
