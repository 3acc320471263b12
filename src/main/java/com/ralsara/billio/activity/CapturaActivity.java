/*
 * Captures invoice photos with the camera or picks them from the gallery. Each image is shrunk to
 * fit a 1400 by 1400 box, compressed and inserted into Realm as an ImagePhoto with uploaded set to
 * 0. Camera shots are saved inside the capture callback, while gallery images arrive through
 * onActivityResult, which first decodes each file at reduced size with loadBitmap. After saving,
 * the pending-photo count is refreshed; the thumbnail shows the newest capture, or on resume
 * SyncHelper's first pending photo. The Next button opens EditActivity with request code 400, and
 * a result from that screen can make this one finish.
 */
package com.ralsara.billio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.AppUtils;
import com.selnovia.util.ImageUtils;
import com.wonderkiln.camerakit.CameraView;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CapturaActivity extends BaseActivity {

    CameraView cameraView;
    TextView quantityText;
    ImageView takePhotoButton, galleryButton, flashButton, lastPhotoView;
    /**
     * Flash state index, cycled 0, 1, 2 and back to 0 by the flash button; 0 is the state whose
     * branch sets the flash-off icon.
     */
    int flashMode = 0;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captura);

        cameraView = (CameraView)findViewById(R.id.camera);
        cameraView.setMethod(1);
        cameraView.setFocus(1);
        cameraView.setPermissions(2);
        // Output is left uncropped at JPEG quality 80; it is resized and compressed again before
        // being stored.
        cameraView.setCropOutput(false);
        cameraView.setJpegQuality(80);

        flashButton = (ImageView) findViewById(R.id.ac_captura_flash);
        lastPhotoView = (ImageView) findViewById(R.id.imageView2);
        takePhotoButton = (ImageView) findViewById(R.id.btntakephoto);

        quantityText =(TextView) findViewById(R.id.ac_capture_txtQuantity);

        galleryButton = (ImageView) findViewById(R.id.btnGallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker allows several images and shows no camera entry; its result comes
                // back through onActivityResult, where ImagePicker.shouldHandle picks it up.
                ImagePicker
                        .create(CapturaActivity.this)
                        .folderMode(true)
                        .toolbarFolderTitle("Carpetas")
                        .folderMode(false)
                        .toolbarImageTitle("Seleccione sus facturas")
                        .multi()
                        .showCamera(false)
                        .theme(R.style.ImagePickerTheme)
                        .start();

            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap advances the state: 1 and 2 set their own icon and flash value, and any
                // value past 2 falls to the else branch, which sets flash off and resets the
                // counter to 0.
                flashMode++;
                if(flashMode == 1){
                    flashButton.setImageResource(R.drawable.ic_flash_on_white_48dp_2x);
                    cameraView.setFlash(3);
                }else if(flashMode == 2){
                    flashButton.setImageResource(R.drawable.ic_flash_auto_white_48dp_2x);
                    cameraView.setFlash(2);
                }else{
                    flashButton.setImageResource(R.drawable.ic_flash_off_white_48dp_2x);
                    cameraView.setFlash(0);
                    flashMode = 0;
                }
            }
        });

        final Button next = (Button) findViewById(R.id.ac_capture_btnNext);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CapturaActivity.this, EditActivity.class);
                //Actividad que escucha
                startActivityForResult(i, 400);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);

            }
        });

        // Shows the pending-photo count as soon as the screen is built.
        updateQuantity();

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound plays when the capture is requested, before the image arrives.
                playShutterSound();

                cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(final CameraKitImage picture) {
                        try{



                            // View updates go through runOnUiThread because they must run on the
                            // main thread; the preview uses the full JPEG bytes, not the resized
                            // bitmap saved below.
                            CapturaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lastPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    lastPhotoView.setCropToPadding(true);
                                    Glide.with(CapturaActivity.this).load(picture.getJpeg()).into(lastPhotoView);
                                }
                            });


                            Bitmap bitmap = picture.getBitmap();
                            // Resized before compression, so for example a 4000 by 3000 shot is
                            // stored at 1400 by 1050.
                            bitmap = fitBitmap(bitmap, 1400,1400);

                            byte[] imageSaved = AppUtils.compressBitmap(bitmap, 90);
                            Realm realm = Realm.getDefaultInstance();
                            ImagePhoto photo = new ImagePhoto();
                            // A random UUID gives each photo a distinct id; the stored time is the
                            // current time in milliseconds, and uploaded starts at 0.
                            photo.setId(UUID.randomUUID().toString());
                            photo.setDate(new Date().getTime());
                            photo.setImage(imageSaved);
                            photo.setUploaded(0);
                            realm.beginTransaction();
                            realm.insertOrUpdate(photo);
                            realm.commitTransaction();
                            realm.close();

                            // updateQuantity posts its own work to the UI thread, so calling it
                            // from this callback is allowed.
                            updateQuantity();
                        }catch (Exception ex){
                        }

                    }



                });
            }
        });
    }



    /**
     * Scales b to fit inside wi by hi while keeping its aspect ratio, scaling small images up as
     * well. A 3000 by 4000 portrait has ratio 0.75; the box ratio 1 is larger, so height becomes
     * 1400 and width 1050. A 4000 by 3000 landscape (ratio 1.333) takes the else branch and gives
     * 1400 by 1050. A zero or negative box returns the input unchanged.
     */
    private static Bitmap fitBitmap(final Bitmap b, final int wi, final int hi){
        int width, height;
        Bitmap bitmap;

        if(hi>0 && wi>0){
            float ratio = (float) b.getWidth() / b.getHeight();
            if ((float)wi/hi > ratio){
                width = (int)((float)hi * ratio);
                height = hi;
            }
            else{
                height = (int)((float)wi / ratio);
                width = wi;
            }
            bitmap = scaleBitmap(b, width, height);
        }
        else{
            bitmap = b;
        }
        return bitmap;
    }

    /**
     * Draws b into a new ARGB_8888 bitmap of exactly wi by hi through a scale matrix, with bitmap
     * filtering for smoother scaling; it does not keep the aspect ratio itself, so callers pass
     * matching sizes as fitBitmap does.
     */
    public static Bitmap scaleBitmap(final Bitmap b, final int wi, final int hi){
        final Bitmap result = Bitmap.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
        final float ratioX = (float)wi / (float)b.getWidth();
        final float ratioY = (float)hi / (float)b.getHeight();

        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0,0);

        final Canvas canvas = new Canvas(result);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(b, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return result;
    }

    /**
     * Decodes the file in two passes so a large photo is never decoded at full size: the first
     * pass reads only its dimensions, and the second decodes with a power-of-two inSampleSize.
     * Returns null when the file can't be opened or decoded, because any exception leaves bm null.
     */
    private Bitmap loadBitmap(String url)
    {
        Bitmap bm = null;
        File file = new File(url);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            /* Tells the BitmapFactory to only decode the bounds. */
            options.inJustDecodeBounds = true;

            FileInputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();

            final int REQUIRED_SIZE = 1600;

            int scale = 1;
            if (options.outHeight > REQUIRED_SIZE || options.outWidth > REQUIRED_SIZE) {
                // Power of two that brings the larger side down to REQUIRED_SIZE or less
                final int heightRatio = (int) Math.ceil(Math.log((double) REQUIRED_SIZE /
                        Math.max(options.outHeight, options.outWidth)) / Math.log(0.5));

                // Example: a 4000-pixel longest side gives 1600/4000 = 0.4 and log(0.4)/log(0.5) ≈
                // 1.32, ceiled to 2, so scale is 4 and the decoded side is 1000; a 3200 side gives
                // exactly 1 and scale 2, landing on 1600.
                scale = (int) Math.pow(2, heightRatio);
            }
            /* Set the scale. */
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // A fresh Options object keeps inJustDecodeBounds from the first pass out of the real
            // decode.
            options2.inSampleSize = scale;
               /* Load the scaled bitmap. */
            FileInputStream fileInputStream1 = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fileInputStream1, null, options2);
            fileInputStream1.close();
        }
        catch (Exception e) {

        }

        return bm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** CLOSE WHEN THE EDIT SCREEN ASKS FOR IT **/
        if(requestCode == 400) {
            // A null result returns at once; with data present, control goes on to the
            // ImagePicker.shouldHandle check below.
            if(data != null){
                if(data.getStringExtra("CERRAR") != null){
                    // Only the exact string "TRUE" under "CERRAR" closes this screen.
                    if(data.getStringExtra("CERRAR").equals("TRUE"))
                        finish();
                }
            }
            else {
                return;
            }
        }

        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            if(images != null){
                for (Image image : images){
                    // Decoding at reduced size first caps a very large gallery image near 1600
                    // pixels before it is fitted to 1400.
                    Bitmap bitmap = loadBitmap(image.getPath());
                    // An image that cannot be read or decoded is skipped.
                    if (bitmap == null)
                        continue;
                    // Orientation is corrected from the file at the same path before resizing.
                    bitmap = ImageUtils.fixOrientation(image.getPath(), bitmap );
                    byte[] imageSaved = AppUtils.compressBitmap(fitBitmap(bitmap, 1400,1400), 90);
                    // Each image gets its own Realm instance and its own transaction.
                    Realm realm = Realm.getDefaultInstance();
                    ImagePhoto photo = new ImagePhoto();
                    photo.setId(UUID.randomUUID().toString());
                    photo.setDate(new Date().getTime());
                    photo.setImage(imageSaved);
                    photo.setUploaded(0);
                    realm.beginTransaction();
                    realm.insertOrUpdate(photo);
                    realm.commitTransaction();
                    realm.close();
                }
            }

            // Refreshes the count once after the loop, also when no image came back.
            updateQuantity();
        }
    }

    public void playShutterSound() {
        // only play the shutter sound in normal ringer mode
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audio.getRingerMode();
        // The second test implies the first, so the sound plays only in normal ringer mode;
        // vibrate and silent stay quiet.
        if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode == AudioManager.RINGER_MODE_NORMAL){
            MediaActionSound sound = new MediaActionSound();
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    public void updateQuantity(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count comes from SyncHelper.countPendingPhotos at the moment the runnable
                // runs.
                quantityText.setText(String.valueOf(SyncHelper.countPendingPhotos()));
            }
        });
    }
    @SuppressLint("NewApi")
    @Override
    public void onResume(){
        super.onResume();

        cameraView.start();

        // Relies on AppContext already holding a MainActivity, and sets the title on that activity
        // rather than on this one.
        MainActivity main =  AppContext.getInstance().mainActivity;
        main.setToolbarTitle(getString(R.string.app_name));

        updateQuantity();

        // The thumbnail is rebuilt from stored data on every resume: SyncHelper's first pending
        // photo, or cleared when there is none.
        ImagePhoto photo = SyncHelper.firstPendingPhoto();
        if(photo != null){
            lastPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lastPhotoView.setCropToPadding(true);
            Glide.with(this).load(photo.getImage()).into(lastPhotoView);
        }
        else{
            lastPhotoView.setImageBitmap(null);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        cameraView.stop();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The camera is stopped in both onPause and onStop and started again in onResume, so it
        // runs only while the screen is in the foreground.
        cameraView.stop();
    }
}
