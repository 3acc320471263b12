// Stand-in for Play services' tile provider interface (ITileProviderDelegate).
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface ITileProviderDelegate extends IInterface {

    Tile getTile(int x, int y, int zoom) throws RemoteException;
}
