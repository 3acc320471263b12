/*
 * Takes one photo with the capture screen's shutter and checks what was stored, then cycles the
 * flash. Before the shot the count is 0 and the thumbnail's drawable has width -1, meaning it has
 * no intrinsic size. After the shot Realm holds one photo with upload state 0. Its bytes start
 * with the JPEG marker and decode to 1400x1050, the 1280x960 frame scaled so its longer side is
 * 1400. Four flash clicks then check the icon and the camera view's flash value together.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.AppUtils;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The shutter stores a 1400 px JPEG pending photo, updates count and thumbnail; the flash cycles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturaActivityTest {

    @Test
    public void shutterStoresFittedPhotoAndFlashCycles() {
        MainActivity main = AppHost.startLoggedIn();
        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        CapturaActivity captura = AppHost.openNext(CapturaActivity.class);
        TextView quantity = captura.findViewById(R.id.ac_capture_txtQuantity);
        ImageView thumbnail = captura.findViewById(R.id.imageView2);
        assertEquals("0", AppHost.onMain(() -> quantity.getText().toString()));
        assertEquals(-1, (int) AppHost.onMain(() -> thumbnail.getDrawable().getIntrinsicWidth()));

        AppHost.click(captura.findViewById(R.id.btntakephoto));
        // Saving finishes after the click returns, so the count and the thumbnail are awaited.
        AppHost.waitUntil("the count", () -> quantity.getText().toString().equals("1"));
        AppHost.waitUntil("the thumbnail", () -> thumbnail.getDrawable() != null && thumbnail.getDrawable().getIntrinsicWidth() > 0);
        List<ImagePhoto> photos = Realm.getDefaultInstance().where(ImagePhoto.class).findAll();
        assertEquals(1, photos.size());
        assertEquals(Integer.valueOf(0), photos.get(0).getUploaded());
        byte[] jpeg = photos.get(0).getImage();
        // Every JPEG stream opens with 0xFF 0xD8, so these two bytes prove the stored format.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        Bitmap stored = AppUtils.decodeBitmap(jpeg);
        assertEquals("1280x960 camera frame fitted into 1400", "1400x1050", stored.getWidth() + "x" + stored.getHeight());

        ImageView flash = captura.findViewById(R.id.ac_captura_flash);
        int[] icons = {R.drawable.ic_flash_on_white_48dp_2x, R.drawable.ic_flash_auto_white_48dp_2x, R.drawable.ic_flash_off_white_48dp_2x};
        // Four clicks wrap the cycle: the icons repeat through i % 3, and the fourth mode equals
        // the first, 3.
        int[] modes = {3, 2, 0, 3};
        for (int i = 0; i < modes.length; i++) {
            AppHost.click(flash);
            int icon = icons[i % 3];
            AppHost.onMain(() -> assertEquals(captura.getDrawable(icon).getConstantState(), flash.getDrawable().getConstantState()));
            // The camera view's flash value is read by field name through reflection.
            assertEquals(modes[i], (int) ReflectionHelpers.getField(captura.cameraView, "flash"));
        }
    }
}
