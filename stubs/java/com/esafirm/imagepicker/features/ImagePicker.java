// Stand-in for esafirm ImagePicker's ImagePicker: asks the system picker for images, reads the result.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * start() sends the host an ACTION_GET_CONTENT intent for "image/*" (several at once after multi())
 * with request code 553; the image title goes in as EXTRA_TITLE. getImages reads the result's
 * ClipData items, or its data Uri when there is no ClipData, and takes each Uri's path (the file
 * path of a file:// Uri) as the image's path. The folder settings, camera choice and theme are
 * kept for a picker screen of its own, which the system picker does not have.
 */
public class ImagePicker {

    static final int RC_IMAGE_PICKER = 553;

    private final Activity activity;

    private boolean folderMode;

    private String folderTitle;

    private String imageTitle;

    private boolean multiple;

    private boolean showCamera = true;

    private int theme;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        this.folderTitle = title;
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        this.imageTitle = title;
        return this;
    }

    public ImagePicker multi() {
        this.multiple = true;
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (imageTitle != null) {
            intent.putExtra(Intent.EXTRA_TITLE, imageTitle);
        }
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked images, in the result's order; null without a result. */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    images.add(new Image(uri.getPath()));
                }
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData().getPath()));
        }
        return images;
    }
}
