package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.av;
import com.google.android.gms.internal.aw;
import com.google.android.gms.maps.model.Tile;

public abstract class a_2
  extends av
  implements c
{
  public a_2()
  {
    attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }
  
  /**
   * A null binder gives null. A local c is returned as is; otherwise the binder is wrapped in
   * proxy b.
   */
  public static c a(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    if ((localInterface instanceof c)) {
      return (c)localInterface;
    }
    return new b(binder);
  }
  
  /**
   * a(...) gets the first chance at every code. Code 1 reads x, y and zoom in the order b writes
   * them. Other codes return false.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    if (a(code, data, reply, flags)) {
      return true;
    }
    if (code == 1)
    {
      Tile tile = a(data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      aw.b(reply, tile);
      return true;
    }
    return false;
  }
}
