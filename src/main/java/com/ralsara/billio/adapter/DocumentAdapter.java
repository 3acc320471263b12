/*
 * Fills document list rows with a thumbnail, a status label and, depending on the status, the
 * document's date, total, business name and chart account, or its rejection details. getView first
 * hides the four detail fields, and then the branch for the document's status shows and fills the
 * fields that status uses. Image and status handling sit in an inner try, so a failure there is
 * logged and the row still gets its click handler. Tapping a row opens BillDetailActivity with the
 * document id. The owning activity provides the colours, the Glide context and the helper used for
 * navigation.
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
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.Util.SessionManager.DocumentStatus;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.BillDetailActivity;
import com.ralsara.billio.entity.Document;
import com.selnovia.api.ApiRequest;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.DateUtils;
import com.selnovia.util.IntentExtra;

import java.util.List;

public class DocumentAdapter extends BaseAdapter {
    private List<Document> documents;
    /**
     * Used for colour lookups, as the context passed to Glide and for starting the detail screen.
     */
    BaseActivity activity ;

    public DocumentAdapter(List<Document> _documents, BaseActivity _context) {
        this.documents = _documents;
        this.activity = _context;
    }

    @Override
    public int getCount() {
        return this.documents.size() ;
    }

    @Override
    public Object getItem(int position) {

        return this.documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not bound to a particular document.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_documents, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final Document document = this.documents.get(position);
            ImageView img = (ImageView) view.findViewById(R.id.ir_document_img);
            TextView txtEstado = (TextView) view.findViewById(R.id.ir_document_txtEstado);
            TextView txtFecha = (TextView) view.findViewById(R.id.ir_document_txtFecha);
            TextView txtTotal = (TextView) view.findViewById(R.id.ir_document_txtTotal);
            TextView txtBussinessName = (TextView) view.findViewById(R.id.ir_document_txtBussinessName);
            TextView txtAccount = (TextView) view.findViewById(R.id.ir_document_txtAccount);
            // Hides the detail fields first because a recycled row may still show them from a
            // processed or rejected document; only the matching status branch makes them visible
            // again.
            txtFecha.setVisibility(View.INVISIBLE);
            txtTotal.setVisibility(View.INVISIBLE);
            txtBussinessName.setVisibility(View.INVISIBLE);
            txtAccount.setVisibility(View.INVISIBLE);
            // Any failure in image loading or status handling is logged here, and the click
            // handler below is still attached.
            try {

                // Removes every tilde from the stored image path before ApiRequest turns it into
                // the endpoint URL, which Glide then loads into the thumbnail without blocking.
                String urlEndpoint = document.getImageUrl().replace("~","");
                urlEndpoint = ApiRequest.getUrlEndpoint(urlEndpoint);
                Glide.with(activity).load(urlEndpoint).into(img);
                // Verified and presented documents both show as "PROCESADO", with all four detail
                // fields shown and filled.
                if(document.getDocumentStatusId().equals(DocumentStatus.Verificado.getValue())
                        || document.getDocumentStatusId().equals(DocumentStatus.Presentado.getValue()))
                {
                    //estado
                    txtEstado.setText("PROCESADO");
                    txtEstado.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                    txtFecha.setVisibility(View.VISIBLE);
                    txtTotal.setVisibility(View.VISIBLE);
                    txtBussinessName.setVisibility(View.VISIBLE);
                    txtAccount.setVisibility(View.VISIBLE);
                    txtFecha.setText(DateUtils.formatIsoDate(document.getDocumentDate()));
                    txtTotal.setText(CurrencyUtils.formatGuaranies(document.getTotal().doubleValue()));
                    txtBussinessName.setText(document.getBussinessName());
                    // The chart account lookup has its own try, so a failed lookup leaves only the
                    // account field without new text while the other fields stay filled.
                    try {
                        txtAccount.setText(SyncHelper.loadChartAccount(document.getChartAccountId()).getDescription());
                    }catch (Exception Ex)
                    {
                        LogUtil.logMessage(LogUtil.ERROR_TYPE, Ex.getMessage(), "chart account document adapter");
                    }

                }
                else if(document.getDocumentStatusId().equals(DocumentStatus.Pendiente.getValue()))
                {
                    //estado
                    txtEstado.setText("PENDIENTE");
                    // Pending rows set only the label and its colour; the four detail fields stay
                    // hidden from the reset above.
                    txtEstado.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorOrange));

                }
                else if(document.getDocumentStatusId().equals(DocumentStatus.Rechazado.getValue()))
                {
                    //estado
                    txtEstado.setText("RECHAZADO");
                    txtEstado.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorRed));

                    // Rejected rows use the business name field for the rejection reason and the
                    // account field for the observations; date and total stay hidden.
                    txtAccount.setVisibility(View.VISIBLE);
                    txtBussinessName.setVisibility(View.VISIBLE);
                    // Shows only the text between the first and second dashes: "A - B" gives "B",
                    // "A-B-C" also gives "B", "-B" gives "B", and a reason with no dash, or with
                    // only a trailing one such as "A-", is shown whole.
                    String [] data = document.getRejectionReason().split("-");
                    if (data.length > 1)
                        txtBussinessName.setText(data[1].trim());
                    else
                        txtBussinessName.setText(document.getRejectionReason());


                    txtAccount.setText(document.getObservations());

                }
                else if(document.getDocumentStatusId().equals(DocumentStatus.Reescanear.getValue()))
                {
                    //estado
                    txtEstado.setText("REENVIAR FOTOGRAFIA");
                    txtEstado.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorRed));

                    // Re-scan rows use the same layout as rejected rows and differ only in the
                    // label text.
                    txtAccount.setVisibility(View.VISIBLE);
                    txtBussinessName.setVisibility(View.VISIBLE);
                    String [] data = document.getRejectionReason().split("-");
                    if (data.length > 1)
                        txtBussinessName.setText(data[1].trim());
                    else
                        txtBussinessName.setText(document.getRejectionReason());


                    txtAccount.setText(document.getObservations());

                }
            }catch (Exception ex)
            {
                LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "Document adapter");
            }

            // Each bind replaces the listener, so a recycled row opens the document it now shows,
            // which is captured from this call's position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra data = new IntentExtra();
                    data.setKey("documentId");
                    data.setSerializableValue(document.getId());
                    // Sends the document id under the key "documentId"; ImagePhotoAdapter opens
                    // the same screen under a different key.
                    activity.getHelper().startActivity(BillDetailActivity.class,data);
                }
            });

        } catch (Exception ex) {
            // Reached when the list lookup or a view lookup fails; the failure is logged and the
            // row is returned with whatever it already held.
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "chart account document adapter");
        }
        return view;
    }
}
