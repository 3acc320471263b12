package com.google.android.gms.a;

import android.os.IBinder;

import com.google.android.gms.internal.au;

/**
 * Built by a_2.a_3.a when the binder has no local a_2 implementation.
 */
public final class d
  extends au
  implements a_2
{
  d(IBinder binder)
  {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
