/*
 * Shows one TaxDeclaration104 record, chosen by the int "id" intent extra, and lets the user
 * approve it while it is still pending. onCreate reads the record from the default Realm and takes
 * a detached copy. It fills the balance, amount-due, income and expense views, and wires buttons
 * that pass the record id on to the documents screen and to ChartAccountReport. approveDeclaration
 * sends the approval through Volley with the session token; on success it sets userApproved to 1
 * in Realm, calls SyncHelper.syncAll and hides the approval controls from the confirmation
 * dialog's callback. The two approval views are fields because that callback runs after onCreate
 * has returned.
 */
package com.ralsara.billio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.TaxDeclaration104;
import com.ralsara.billio.ws.taxDeclaration.Approve104Access;
import com.ralsara.billio.ws.taxDeclaration.ApproveResponse;
import com.selnovia.controls.imageButton;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.IntentExtra;
import com.selnovia.util.Invocable;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxDeclaration104DetailActivity extends BaseActivity {

    TextView pendingApprovalText;
    TextView approveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_declaration104_detail);

        TextView txtMontoAbonar = (TextView) findViewById(R.id.ac_main_txtMontoAbonar);
        TextView txtMontoAbonarMensaje = (TextView) findViewById(R.id.ac_main_txtMontoAbonarMensaje);
        ImageView imgSaldoFavor = (ImageView) findViewById(R.id.ac_main_imgSaldoFavor);
        TextView txtSaldoFavor = (TextView) findViewById(R.id.ac_main_txtSaldoFavor);
        TextView txtSaldoFavorMensaje = (TextView) findViewById(R.id.ac_main_txtSaldoFavorMensaje);

        approveButton = (TextView) findViewById(R.id.ac_tax_detail_btnAprobar);
        pendingApprovalText = (TextView) findViewById(R.id.ac_tax_detail_list_txtPendienteAprobacion);

        SyncHelper.loadClientInfo();

        // A missing extra gives 0, which the query treats like any other id; with no match the
        // screen keeps its layout defaults.
        final int id = getIntent().getIntExtra("id", 0);

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<TaxDeclaration104> query = realm
                .where(TaxDeclaration104.class);
        query.equalTo("id", id);
        TaxDeclaration104 found = query.findFirst();
        // copyFromRealm gives a detached object whose getters still work after realm.close()
        // below, and the click listeners read getId() from it long after onCreate returns.
        // findFirst returns null when no row matches, so the copy is skipped in that case.
        final TaxDeclaration104 taxDeclaration = found == null ? null : realm.copyFromRealm(found);

        realm.close();

        if (taxDeclaration != null) {
        // Only userApproved == 0 counts as pending; any other value hides both approval views.
        if (taxDeclaration.getUserApproved() == 0) {
            pendingApprovalText.setVisibility(View.VISIBLE);
            approveButton.setVisibility(View.VISIBLE);
        }
        else {
            pendingApprovalText.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }

        // %02d pads only to two digits, so a four-digit year passes through unchanged: 2023 gives
        // "Periodo 2023".
        setToolbarTitle("Periodo " + String.format("%02d", taxDeclaration.getYear()));


            // Only a strictly positive accumulated balance is shown as an amount; zero or negative
            // gets the no-balance message and an empty amount.
            if (taxDeclaration.getSaldoAcumulado() > 0) {
                txtSaldoFavorMensaje.setText("Saldo a favor hasta la fecha");
                txtSaldoFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAcumulado()));
            } else {
                txtSaldoFavorMensaje.setText("No posee saldo a favor");
                txtSaldoFavor.setText("");
            }

            // The favour-balance image is shown only when the final total is zero or less, and the
            // amount text is blanked then, so amount and image do not appear together.
            if (taxDeclaration.getTotalFinalPagar() > 0) {
                txtMontoAbonar.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getTotalFinalPagar()));
                txtMontoAbonarMensaje.setText("Total a pagar a la SET por el periodo " + String.format("%02d", taxDeclaration.getYear()));
                imgSaldoFavor.setVisibility(View.GONE);
            } else {
                txtMontoAbonar.setText("");
                txtMontoAbonarMensaje.setText("No posee cuenta a pagar a la set por el periodo " + String.format("%02d", taxDeclaration.getYear()));
                imgSaldoFavor.setVisibility(View.VISIBLE);
            }

            TextView txtIngresos = (TextView) findViewById(R.id.ac_declaration_detail_ingresos);
            TextView txtEgresos = (TextView) findViewById(R.id.ac_declaration_detail_egresos);
            TextView txtSubtotal = (TextView) findViewById(R.id.ac_declaration_detail_subtotal_saldo_pagar);
            TextView txtSaldoAnterior = (TextView) findViewById(R.id.ac_declaration_detail_saldo_anterior);
            TextView txtRetencionesAnteriores = (TextView) findViewById(R.id.ac_declaration_detail_retencones_anteriores);
            TextView txtRetencionesDelMes = (TextView) findViewById(R.id.ac_declaration_detail_retenciones_del_mes);
            TextView txtSaldoAFavor = (TextView) findViewById(R.id.ac_declaration_detail_saldos_a_favor);
            TextView txtPagar = (TextView) findViewById(R.id.ac_declaration_detail_a_pagar);
            TextView txtPeriodoSaldoAFavor = (TextView) findViewById(R.id.ac_declaration_detail_saldo_a_favor);
            TextView txtPeriodoRetencionesAFavor = (TextView) findViewById(R.id.ac_declaration_detail_retencion_a_favor);

            TextView txtBtnDocumentos = (TextView) findViewById(R.id.ac_declaration_btnDocumentos);
            // Hands on only the record id, under the "taxDeclarationId" key; it reads the detached
            // copy, which stays readable after the Realm was closed.
            txtBtnDocumentos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra params = new IntentExtra();
                    params.setKey("taxDeclarationId");
                    params.setSerializableValue(taxDeclaration.getId());

                    getHelper().startActivityAndFinish(TaxDeclaration104BillsActivity.class, false, new IntentExtra[]{params});
                }
            });

            TextView txtSubtotalLabel = (TextView) findViewById(R.id.ac_declaration_detail_subtotal_saldo_pagar_label);
            TextView txtPagarLabel = (TextView) findViewById(R.id.ac_declaration_detail_a_pagar_label);

            // Income and expense come from the ingresos12 and egresos15 values, formatted as
            // guaraníes.
            txtIngresos.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getIngresos12()));
            txtEgresos.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getEgresos15()));

            imageButton reportButton = (imageButton) findViewById(R.id.img_reporte);
            // Made visible only inside the found-record branch, so the report icon is offered only
            // when there is an id to send.
            reportButton.setVisibility(View.VISIBLE);

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra params = new IntentExtra();
                    params.setKey("taxDeclarationId");
                    params.setSerializableValue(taxDeclaration.getId());

                    getHelper().startActivityAndFinish(ChartAccountReport.class, false, new IntentExtra[]{params});
                }
            });
        }

        // Bound outside the null check, so approval uses the raw intent id, not the loaded record.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveDeclaration(id);
            }
        });
    }

    /**
     * Shows a loading dialog and then queues an Approve104Access call for the given id, with an
     * Authorization header taken from the current session. Both callbacks dismiss the dialog
     * first.
     */
    void approveDeclaration(final int declarationId) {

        final Dialog loadingDialog = showLoadingDialog((DialogInterface.OnCancelListener) null, getString(R.string.loading));

        Response.Listener<ApproveResponse> listener = new Response.Listener<ApproveResponse>() {
            @Override
            public void onResponse(ApproveResponse response) {
                handleApproval(response);
            }

            // The response content is not read: any successful response counts as approval. The
            // record is fetched again as a managed object because only that can be changed inside
            // the transaction. The change is committed before close and before syncAll runs.
            public void handleApproval(ApproveResponse response) {
                loadingDialog.dismiss();

                Realm realm = Realm.getDefaultInstance();
                RealmQuery<TaxDeclaration104> query = realm.where(TaxDeclaration104.class).equalTo("id", declarationId);
                final TaxDeclaration104 taxDeclaration = query.findFirst();

                realm.beginTransaction();
                taxDeclaration.setUserApproved(1);
                realm.commitTransaction();
                realm.close();

                SyncHelper.syncAll();

                // The Invocable passed to the dialog hides the pending label and approve button,
                // so the screen matches the new userApproved value.
                showMessageDialog("", "La presentación fue aprobada. Muchas gracias", getString(R.string.accept), new Invocable() {
                    @Override
                    public Object invoke(Serializable... args) throws Exception {
                        pendingApprovalText.setVisibility(View.GONE);
                        approveButton.setVisibility(View.GONE);
                        return null;
                    }
                });
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // Shows the Volley error message; the local record is left as it was, so the
                // approve button stays available for another try.
                showConfirmDialog(getString(R.string.error), error.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        Map<String, String> requestHeaders;

        requestHeaders = new HashMap<>();
        // The header value is getTokenRequest() as is; no prefix is added here.
        requestHeaders.put("Authorization", SessionManager.getSession().getTokenRequest());

        new Approve104Access(listener, errorListener, String.valueOf(declarationId), requestHeaders).queueCall(AppContext.getInstance());
    }
}
