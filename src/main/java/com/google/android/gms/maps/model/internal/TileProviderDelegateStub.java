package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseStub;
import com.google.android.gms.internal.ParcelHelper;
import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderDelegateStub
  extends BaseStub
  implements ITileProviderDelegate
{
  public TileProviderDelegateStub()
  {
    attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }
  
  /**
   * A null binder gives null. A local ITileProviderDelegate is returned as is; otherwise the
   * binder is wrapped in a TileProviderDelegateProxy.
   */
  public static ITileProviderDelegate asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    if (localInterface instanceof ITileProviderDelegate) {
      return (ITileProviderDelegate)localInterface;
    }
    return new TileProviderDelegateProxy(binder);
  }
  
  /**
   * handleBaseTransaction gets the first chance at every code. The first call code reads x, y and zoom in the
   * order TileProviderDelegateProxy writes them. Other codes return false.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    if (handleBaseTransaction(code, data, reply, flags)) {
      return true;
    }
    if (code == IBinder.FIRST_CALL_TRANSACTION)
    {
      Tile tile = getTile(data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      ParcelHelper.writeNullableReturnValue(reply, tile);
      return true;
    }
    return false;
  }
}
