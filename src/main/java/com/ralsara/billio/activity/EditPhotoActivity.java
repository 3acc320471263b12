/*
 * Lets the user crop and rotate one stored photo, named by the "ImageId" intent extra, and saves
 * the result back into its ImagePhoto row. Crop and rotate change only the on-screen image. OK
 * recompresses the current crop and writes it back inside a Realm transaction before closing.
 * Cancel closes without writing anything.
 */
package com.ralsara.billio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralsara.billio.R;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;
import io.realm.RealmQuery;

public class EditPhotoActivity extends BaseActivity {

    CropImageView cropView;
    /**
     * A managed Realm object loaded in onCreate. OK changes it in a write transaction on the same
     * thread's default Realm.
     */
    ImagePhoto photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_photo);

        cropView = (CropImageView) findViewById(R.id.imgCrop);

        // Without the extra, photo stays null and the view shows no image.
        if (getIntent().getStringExtra("ImageId") != null) {
            String id = getIntent().getStringExtra("ImageId");

            Realm realm = Realm.getDefaultInstance();
            RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);
            query.equalTo("id", id);
            photo = query.findFirst();
            cropView.setImageBitmap(AppUtils.decodeBitmap(photo.getImage()));
        }

        ImageButton btnCrop = (ImageButton) findViewById(R.id.ac_edit_photo_btnCrop);
        ImageButton btnRotateRight = (ImageButton) findViewById(R.id.ac_edit_photo_btnRotateRight);
        ImageButton btnRotateLeft = (ImageButton) findViewById(R.id.ac_edit_photo_btnRotateLeft);
        ImageButton btnOk = (ImageButton) findViewById(R.id.ac_edit_photo_btnOk);
        ImageButton btnCancel = (ImageButton) findViewById(R.id.ac_edit_photo_btnCancel);

        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cropped = cropView.getCroppedImage();
                // The crop replaces the view's image, so later crops and rotations work on the
                // cropped result.
                cropView.setImageBitmap(cropped);
                cropView.refreshDrawableState();
            }
        });

        btnRotateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotates the view's image by 90 degrees. The opposite button below uses -90.
                cropView.rotateImage(90);
            }
        });

        btnRotateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.rotateImage(-90);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                Bitmap cropped = cropView.getCroppedImage();
                // The current crop is compressed at quality 90, and those bytes replace the stored
                // image.
                byte[] newImg = AppUtils.compressBitmap(cropped, 90);

                // The change has to happen between beginTransaction and commitTransaction, because
                // managed Realm objects can only be changed in a write transaction.
                photo.setImage(newImg);

                realm.commitTransaction();
                realm.close();
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
