/*
 * Reviews the photos that are waiting to be uploaded. loadImages shows the first photo in a large
 * preview and all of them as a row of thumbnails; tapping a thumbnail moves the preview and
 * selectedImageId to it. Edit opens EditPhotoActivity for the selected photo, and delete removes
 * its ImagePhoto row and reloads. Send marks every photo whose uploaded is 0 as 1, returns a
 * result, asks the application to start its foreground service if needed, and closes the screen.
 * onResume reloads, so changes made in EditPhotoActivity show on return.
 */
package com.ralsara.billio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.IntentExtra;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.List;

public class EditActivity extends BaseActivity {

    LinearLayout imageContainer;
    /**
     * Id of the photo in the preview. It is null when there are no pending photos, and then edit
     * and delete do nothing.
     */
    String selectedImageId;
    PhotoView imagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        imageContainer = (LinearLayout)findViewById(R.id.lytImages);
        imagePreview = (PhotoView) findViewById(R.id.imgPreview);

        ImageButton btnEdit = (ImageButton) findViewById(R.id.ac_edit_btnEdit);
        ImageButton btnDelete = (ImageButton) findViewById(R.id.ac_edit_btnDelete);
        Button btnSend = (Button) findViewById(R.id.ac_edit_btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm realm = Realm.getDefaultInstance();
                RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);

                realm.beginTransaction();
                // Every row with uploaded 0 is set to 1 inside one transaction.
                query.equalTo("uploaded", 0);
                RealmResults<ImagePhoto> list = query.findAll();
                list = list.sort("date");
                for (ImagePhoto p : list) {
                    p.setUploaded(1);
                }
                realm.commitTransaction();
                realm.close();

                // The caller receives RESULT_OK with extra "CERRAR" set to "TRUE".
                setResult(RESULT_OK, new Intent().putExtra("CERRAR", "TRUE"));
                AppContext.getInstance().startForegroundServiceIfNeeded();
                finish();
                // The flag is set on the application's main activity after finish() has been
                // requested.
                AppContext.getInstance().mainActivity.showOutboxAlert = true;
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedImageId == null) {
                    return;
                }
                IntentExtra intentExtra = new IntentExtra();
                intentExtra.setKey("ImageId");
                // The id goes under key "ImageId", which EditPhotoActivity reads in onCreate.
                intentExtra.setSerializableValue((Serializable) selectedImageId);
                getHelper().startActivity(EditPhotoActivity.class, new IntentExtra[]{intentExtra});
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedImageId == null) {
                    return;
                }
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RealmQuery<ImagePhoto> query = realm.where(ImagePhoto.class);
                query.equalTo("id", selectedImageId);
                ImagePhoto item = query.findFirst();
                item.deleteFromRealm();
                realm.commitTransaction();
                // refresh() before close, so the loadImages call below reads the store after the
                // delete.
                realm.refresh();
                realm.close();
                loadImages();
            }
        });
    }

    @SuppressLint("NewApi")
    public void loadImages() {
        try {
            List<ImagePhoto> photos = SyncHelper.loadPendingPhotos();

            // The preview is cleared first, so with no pending photos it ends empty and shows no
            // stale image.
            imagePreview.setImageBitmap(null);

            imagePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // If photos is null, the selection is left as it was. The loop below then throws, and
            // the catch ends the method quietly.
            if (photos != null){
                if (photos.size() > 0){
                    Glide.with(EditActivity.this)
                            .load(photos.get(0).getImage())
                            .into(imagePreview);
                    selectedImageId = photos.get(0).getId();
                }
                else{
                    selectedImageId = null;
                }
            }
            int count = 0;
            // Old thumbnails are removed so each reload rebuilds the row from scratch.
            imageContainer.removeAllViews();


            for (final ImagePhoto photo : photos) {
                count++;

                final ImageView imageView = new ImageView(getBaseContext());
                imageView.setCropToPadding(true);

                // Each thumbnail is 300 by 300 in raw pixels.
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(300, 300);

                imageView.setLayoutParams(parms);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(Color.WHITE);

                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundColor(Color.WHITE);

                // Adds 10 px left and right on top of the params set just above.
                setViewMargins(imageView, 10, 0, 10, 0);

                Glide.with(EditActivity.this)
                        .load(photo.getImage())
                        .into(imageView);

                // Each listener captures its own photo, so a tap previews and selects that exact
                // row.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Glide.with(EditActivity.this)
                                .load(photo.getImage())
                                .into(imagePreview);
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        selectedImageId = photo.getId();
                    }
                });

                // The view id is the 1-based position in the row.
                imageView.setId(count);
                imageContainer.addView(imageView);

            }
        }
        catch (Exception ex){
        }
    }

    /**
     * Adds the given values to the view's existing margins rather than replacing them. If the view
     * has no LayoutParams, it starts from WRAP_CONTENT (-2) for both sizes. Example: leftMargin 5
     * with l = 10 becomes 15. A non-null params object must be a LinearLayout.LayoutParams or the
     * cast throws.
     */
    public void setViewMargins(View v, int l, int t, int r, int b){
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();

        if(p == null)
            p = new LinearLayout.LayoutParams(-2,-2);
        p.setMargins(p.leftMargin + l,p.topMargin + t,p.rightMargin + r,p.bottomMargin + b);
        v.setLayoutParams(p);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadImages();
        // The title is set on the application's main activity, not on this screen.
        AppContext.getInstance().mainActivity.setToolbarTitle(getString(R.string.app_name));
    }
}
