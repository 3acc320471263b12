// Stand-in for Play services' tile provider interface (ITileProviderDelegate).
package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface c extends IInterface {

    Tile a(int x, int y, int zoom) throws RemoteException;
}
