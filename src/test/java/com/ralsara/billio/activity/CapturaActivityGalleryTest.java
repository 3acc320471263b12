/*
 * Checks that gallery imports are turned upright and resized. The test writes two 400x300 JPEGs,
 * each with a red or green left half and a blue right half, and tags them with EXIF rotations of
 * 90 and 270 degrees. It adds a file that is not an image and returns all three as one multi-item
 * ClipData to the capture screen's GET_CONTENT request. Only the two readable files are counted
 * and stored as pending. Each is rotated to 300x400 and scaled so its longer side is 1400, giving
 * 1050x1400. One pixel near the top and one near the bottom show which half ended up where.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Picked gallery images are read, turned upright by their EXIF orientation, fitted to 1400 px and stored. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturaActivityGalleryTest {

    @Test
    public void pickedImagesAreStoredUprightAndFitted() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        CapturaActivity captura = AppHost.openNext(CapturaActivity.class);
        // 400x300 pictures, left half red or green, right half blue, taken with the phone turned each way.
        File dir = Files.createTempDirectory("gallery").toFile();
        Uri turnedRight = picture(new File(dir, "a.jpg"), Color.RED, ExifInterface.ORIENTATION_ROTATE_90);
        Uri turnedLeft = picture(new File(dir, "b.jpg"), Color.GREEN, ExifInterface.ORIENTATION_ROTATE_270);
        File unreadable = new File(dir, "c.jpg"); // not a picture: skipped
        Files.write(unreadable.toPath(), "no es una imagen".getBytes());

        AppHost.click(captura.findViewById(R.id.btnGallery));
        AppHost.onMain(() -> {
            Intent request = shadowOf(captura).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            // newRawUri makes the first item and the others are added, so one result carries three
            // URIs in multi-select form.
            ClipData picked = ClipData.newRawUri(null, turnedRight);
            picked.addItem(new ClipData.Item(turnedLeft));
            picked.addItem(new ClipData.Item(Uri.fromFile(unreadable)));
            Intent result = new Intent();
            result.setClipData(picked);
            shadowOf(captura).receiveResult(request, Activity.RESULT_OK, result);
        });

        // The unreadable file is skipped, so the count is 2.
        assertEquals("2", AppHost.onMain(() -> ((TextView) captura.findViewById(R.id.ac_capture_txtQuantity)).getText().toString()));
        List<String> stored = new ArrayList<>();
        for (ImagePhoto photo : Realm.getDefaultInstance().where(ImagePhoto.class).equalTo("uploaded", 0).findAll()) {
            Bitmap image = AppUtils.decodeBitmap(photo.getImage());
            // x=525 is the centre of the 1050-wide result, and y=100 and y=1300 lie in the top and
            // bottom halves. A 90-degree clockwise turn puts the left (red) half on top. A
            // 270-degree turn puts the right (blue) half on top with green below.
            stored.add(image.getWidth() + "x" + image.getHeight() + " " + colour(image.getPixel(525, 100)) + " over " + colour(image.getPixel(525, 1300)));
        }
        // Sorting the descriptions makes the comparison independent of Realm's result order.
        stored.sort(null);
        assertEquals("[1050x1400 blue over green, 1050x1400 red over blue]", stored.toString());
    }

    private static Uri picture(File file, int left, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The whole bitmap turns blue, then the loop repaints columns 0 to 199 in the left colour.
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // Only the orientation tag changes and the pixels stay unrotated, so the image turns
        // upright only if the import honours the tag.
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    private static String colour(int pixel) {
        // JPEG blurs colours, so a channel above 200 decides red, then green, and anything else
        // counts as blue.
        return Color.red(pixel) > 200 ? "red" : Color.green(pixel) > 200 ? "green" : "blue";
    }
}
