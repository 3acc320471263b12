package com.google.android.gms.maps.model.a;

import static org.junit.Assert.*;

import android.os.Binder;

import com.google.android.gms.a.e;
import com.google.android.gms.maps.model.Tile;
import com.ralsara.billio.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** J32: the binder wrappers: the object wrapper's round trip, the tile provider's proxy and stub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TileProviderBinderTest {

    /** A binder from elsewhere: no local interface, one private field. */
    static class ForeignBinder extends Binder {
        private final String held = "remote object";
    }

    @Test
    public void wrappersCarryObjectsAndTilesThroughBinders() throws Exception {
        AppHost.start();
        Object object = new Object();
        com.google.android.gms.a.a_2 wrapper = e.a(object);
        assertSame(object, e.a(wrapper));
        assertSame(wrapper, com.google.android.gms.a.a_2.a_3.a(wrapper.asBinder()));
        assertEquals("remote object", e.a(com.google.android.gms.a.a_2.a_3.a(new ForeignBinder())));

        a_2 provider = new a_2() {
            @Override
            public Tile a(int x, int y, int zoom) {
                return zoom == 0 ? null : new Tile(256, 128, new byte[]{(byte) x, (byte) y, (byte) zoom});
            }
        };
        assertSame(provider, a_2.a(provider.asBinder()));
        c proxy = new b(provider.asBinder());
        Tile tile = proxy.a(3, 5, 7);
        assertEquals(256, tile.width);
        assertEquals(128, tile.height);
        assertArrayEquals(new byte[]{3, 5, 7}, tile.data);
        assertNull(proxy.a(1, 1, 0));
    }
}
