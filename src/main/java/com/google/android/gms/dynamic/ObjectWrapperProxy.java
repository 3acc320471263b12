package com.google.android.gms.dynamic;

import android.os.IBinder;

import com.google.android.gms.internal.BaseProxy;

/**
 * Built by IObjectWrapper.Stub.asInterface when the binder has no local IObjectWrapper implementation.
 */
public final class ObjectWrapperProxy
  extends BaseProxy
  implements IObjectWrapper
{
  ObjectWrapperProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
