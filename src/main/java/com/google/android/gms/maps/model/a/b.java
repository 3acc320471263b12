package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.au;
import com.google.android.gms.internal.aw;
import com.google.android.gms.maps.model.Tile;

public final class b
  extends au
  implements c
{
  b(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
  }
  
  /**
   * Transaction code 1 and the write order x, y, zoom must match a_2.onTransact. The reply is
   * recycled only after the tile is read.
   */
  @Override
  public final Tile a(int x, int y, int zoom)
    throws RemoteException
  {
    Parcel request = c();
    request.writeInt(x);
    request.writeInt(y);
    request.writeInt(zoom);
    Parcel response = a(1, request);
    Tile tile = aw.a(response, Tile.CREATOR);
    response.recycle();
    return tile;
  }
}
