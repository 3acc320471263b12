package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.BaseStub;

public abstract interface IObjectWrapper
  extends IInterface
{
  public static class Stub
    extends BaseStub
    implements IObjectWrapper
  {
    public Stub()
    {
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }
    
    /**
     * Returns null for a null binder, the same-process object when the binder has one, and
     * otherwise a new ObjectWrapperProxy over the binder.
     */
    public static IObjectWrapper asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface instanceof IObjectWrapper) {
        return (IObjectWrapper)localInterface;
      }
      return new ObjectWrapperProxy(binder);
    }
  }
}
