/*
 * Fills photo list rows with the image, its formatted date and a status label, and opens
 * BillDetailActivity for the photo that is tapped. getRowView supplies a recycled or freshly
 * inflated row. getView then rewrites the date, the label text and colour, the image and the click
 * handler on each call, so no recycled state remains. Any exception is caught and ignored, and the
 * row is returned as far as it was filled.
 */
package com.ralsara.billio.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.BillDetailActivity;
import com.ralsara.billio.entity.ImagePhoto;
import com.selnovia.util.DateUtils;
import com.selnovia.util.IntentExtra;

import java.util.List;

public class ImagePhotoAdapter extends BaseAdapter {
    private List<ImagePhoto> imagePhotos;
    /**
     * Provides the colours, the Glide context and the helper that starts the detail screen.
     */
    BaseActivity activity ;

    public ImagePhotoAdapter(List<ImagePhoto> _imagePhotos, BaseActivity _context) {
        this.imagePhotos = _imagePhotos;
        this.activity = _context;
    }

    @Override
    public int getCount() {
        return this.imagePhotos.size() ;
    }

    @Override
    public Object getItem(int position) {

        return this.imagePhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular photo.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_pictures, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final ImagePhoto imagePhoto = this.imagePhotos.get(position);
            ImageView img = (ImageView) view.findViewById(R.id.ir_pictures_img);
            TextView txtEstado = (TextView) view.findViewById(R.id.ir_pictures_txtEstado);
            TextView txtFecha = (TextView) view.findViewById(R.id.ir_pictures_txtFecha);

            // The stored date goes through DateUtils' millisecond formatter.
            txtFecha.setText(DateUtils.formatDateTimeMillis(imagePhoto.getDate()));

            // An uploaded value of exactly 1 shows "PENDIENTE" in orange, and any other value,
            // including 0, shows "ENVIADO" in the primary colour. Both branches set the text and
            // the colour, so a recycled row never keeps the other state.
            if(imagePhoto.getUploaded() ==1) {
                txtEstado.setText("PENDIENTE");
                txtEstado.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorOrange));
            }else
             {
                txtEstado.setText("ENVIADO");
                txtEstado.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            }

                // Glide loads whatever getImage returns into the row's image without blocking and
                // replaces any request still pending for that view.
                Glide.with(activity).load(imagePhoto.getImage()).into(img);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra data = new IntentExtra();
                    data.setKey("imagePhotoId");
                    data.setSerializableValue(imagePhoto.getId());
                    // Sends the photo id under the key "imagePhotoId", unlike the "documentId" key
                    // that DocumentAdapter sends to the same screen.
                    activity.getHelper().startActivity(BillDetailActivity.class,data);

                }
            });

        } catch (Exception ex) {
        }
        return view;
    }
}
