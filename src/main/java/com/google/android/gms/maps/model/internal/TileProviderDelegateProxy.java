package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.ParcelHelper;
import com.google.android.gms.maps.model.Tile;

public final class TileProviderDelegateProxy
  extends BaseProxy
  implements ITileProviderDelegate
{
  TileProviderDelegateProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }
  
  /**
   * The transaction code and the write order x, y, zoom must match
   * TileProviderDelegateStub.onTransact. The reply is recycled only after the tile is read.
   */
  @Override
  public final Tile getTile(int x, int y, int zoom)
    throws RemoteException
  {
    Parcel request = obtainRequest();
    request.writeInt(x);
    request.writeInt(y);
    request.writeInt(zoom);
    Parcel response = transactAndReadException(IBinder.FIRST_CALL_TRANSACTION, request);
    Tile tile = ParcelHelper.readNullable(response, Tile.CREATOR);
    response.recycle();
    return tile;
  }
}
