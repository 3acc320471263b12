/*
 * Stores a 400x300 pending photo whose halves have different colours and opens it in the photo
 * editor through capture and review. It rotates the photo four times, drags the crop window's
 * right edge to the centre, crops, and presses OK, checking the stored bytes. A second editor
 * session rotates and cancels, and the stored bytes must stay identical. describe reduces a bitmap
 * to its size and the colour sampled at a quarter of its width and height.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The photo editor rotates both ways and crops; OK stores the result, Cancel keeps the photo. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {

    @Test
    public void rotateCropAndOkStoreCancelKeeps() {
        MainActivity main = AppHost.startLoggedIn();
        // A pending 400x300 photo: red left half, blue right half.
        Bitmap bill = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The picture is filled blue first, then x 0 to 199 is painted red, giving a red left
        // half.
        bill.eraseColor(Color.BLUE);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                bill.setPixel(x, y, Color.RED);
            }
        }
        ImagePhoto photo = new ImagePhoto();
        photo.setId("bill");
        photo.setDate(System.currentTimeMillis());
        // The photo is stored compressed at quality 90, with uploaded set to 0 so capture treats
        // it as pending.
        photo.setImage(AppUtils.compressBitmap(bill, 90));
        photo.setUploaded(0);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(photo);
        realm.commitTransaction();

        AppHost.click(main.findViewById(R.id.ac_main_btnAddBill));
        CapturaActivity captura = AppHost.openNext(CapturaActivity.class);
        AppHost.click(captura.findViewById(R.id.ac_capture_btnNext));
        EditActivity edit = AppHost.openNext(EditActivity.class);
        AppHost.click(edit.findViewById(R.id.ac_edit_btnEdit));
        EditPhotoActivity editor = AppHost.openNext(EditPhotoActivity.class);
        CropImageView crop = editor.findViewById(R.id.imgCrop);

        List<String> shown = new ArrayList<>();
        // Each click turns the current picture a quarter turn. Right gives 300x400 with red on
        // top; left restores 400x300 red; left again gives 300x400 with blue on top; right gives
        // 400x300 red.
        for (int button : new int[] {R.id.ac_edit_photo_btnRotateRight, R.id.ac_edit_photo_btnRotateLeft,
                R.id.ac_edit_photo_btnRotateLeft, R.id.ac_edit_photo_btnRotateRight}) {
            AppHost.click(editor.findViewById(button));
            shown.add(AppHost.onMain(() -> describe(((BitmapDrawable) crop.getDrawable()).getBitmap())));
        }
        assertEquals("[300x400 red, 400x300 red, 300x400 blue, 400x300 red]", shown.toString());

        // Drag the crop window's right edge to the middle of the picture, then crop and OK.
        AppHost.waitUntil("the editor's layout", () -> crop.getWidth() > 0 && !crop.isLayoutRequested());
        AppHost.onMain(() -> {
            // In bitmap pixels, the pairs are the middle of the right edge (400,150) and the
            // picture's centre (200,150). mapPoints turns them into view coordinates, and the
            // view's padding is added before dispatch.
            float[] edge = {400, 150, 200, 150};
            crop.getImageMatrix().mapPoints(edge);
            long now = SystemClock.uptimeMillis();
            float left = crop.getPaddingLeft(), top = crop.getPaddingTop();
            // The down, move and up sequence drags the right edge to the centre, so the crop
            // window covers only the red left half.
            crop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, edge[0] + left, edge[1] + top, 0));
            crop.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, edge[2] + left, edge[3] + top, 0));
            crop.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, edge[2] + left, edge[3] + top, 0));
        });
        AppHost.click(editor.findViewById(R.id.ac_edit_photo_btnCrop));
        // The crop keeps 200x300, the red half.
        assertEquals("200x300 red", AppHost.onMain(() -> describe(((BitmapDrawable) crop.getDrawable()).getBitmap())));
        AppHost.click(editor.findViewById(R.id.ac_edit_photo_btnOk));
        assertTrue(editor.isFinishing());
        // OK wrote the cropped picture back to the same record, so decoding the stored bytes gives
        // the same 200x300 red.
        byte[] stored = realm.where(ImagePhoto.class).equalTo("id", "bill").findFirst().getImage();
        assertEquals("200x300 red", describe(AppUtils.decodeBitmap(stored)));

        AppHost.click(edit.findViewById(R.id.ac_edit_btnEdit));
        EditPhotoActivity second = AppHost.openNext(EditPhotoActivity.class);
        AppHost.click(second.findViewById(R.id.ac_edit_photo_btnRotateRight));
        AppHost.click(second.findViewById(R.id.ac_edit_photo_btnCancel));
        assertTrue(second.isFinishing());
        // Cancel after a rotation leaves the stored bytes unchanged byte for byte.
        assertArrayEquals(stored, realm.where(ImagePhoto.class).equalTo("id", "bill").findFirst().getImage());
    }

    /** Size and the colour of the top-left quarter. */
    private static String describe(Bitmap bitmap) {
        // Sampling at (width/4, height/4) lands inside the top-left quarter. A red channel above
        // 200 counts as red and anything else as blue.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 4);
        return bitmap.getWidth() + "x" + bitmap.getHeight() + (Color.red(pixel) > 200 ? " red" : " blue");
    }
}
