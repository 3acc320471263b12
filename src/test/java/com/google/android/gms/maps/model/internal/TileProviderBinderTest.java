/*
 * Runs both binder wrappers through in-process Binders. The object part checks the local shortcut
 * and the reflective path through a binder with no local interface. The tile part sends arguments
 * through the proxy's Parcel to the stub's onTransact and back.
 */
package com.google.android.gms.maps.model.internal;

import static org.junit.Assert.*;

import android.os.Binder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.Tile;
import com.ralsara.billio.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The binder wrappers: the object wrapper's round trip, the tile provider's proxy and stub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TileProviderBinderTest {

    /** A binder from elsewhere: no local interface, one private field. */
    static class ForeignBinder extends Binder {
        /**
         * The only non-synthetic field this class declares, and it is private, so the reflective
         * path in ObjectWrapper.unwrap accepts it. Binder's own fields are not counted, because
         * getDeclaredFields lists only this class's fields.
         */
        private final String held = "remote object";
    }

    @Test
    public void wrappersCarryObjectsAndTilesThroughBinders() throws Exception {
        AppHost.start();
        Object object = new Object();
        IObjectWrapper wrapper = ObjectWrapper.wrap(object);
        assertSame(object, ObjectWrapper.unwrap(wrapper));
        assertSame(wrapper, IObjectWrapper.Stub.asInterface(wrapper.asBinder()));
        // ForeignBinder never attaches an interface, so asInterface builds an ObjectWrapperProxy
        // and unwrap has to read held by reflection.
        assertEquals("remote object", ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(new ForeignBinder())));

        TileProviderDelegateStub provider = new TileProviderDelegateStub() {
            @Override
            public Tile getTile(int x, int y, int zoom) {
                // zoom 0 returns null to exercise the nullable reply; other zooms pack the three
                // arguments into the tile data.
                return zoom == 0 ? null : new Tile(256, 128, new byte[]{(byte) x, (byte) y, (byte) zoom});
            }
        };
        assertSame(provider, TileProviderDelegateStub.asInterface(provider.asBinder()));
        // Built directly, because asInterface on this binder returns the stub itself (as asserted
        // above) and would bypass the Parcel path.
        ITileProviderDelegate proxy = new TileProviderDelegateProxy(provider.asBinder());
        Tile tile = proxy.getTile(3, 5, 7);
        assertEquals(256, tile.width);
        assertEquals(128, tile.height);
        // {3, 5, 7} shows that x, y and zoom arrive in the order the proxy wrote them.
        assertArrayEquals(new byte[]{3, 5, 7}, tile.data);
        assertNull(proxy.getTile(1, 1, 0));
    }
}
