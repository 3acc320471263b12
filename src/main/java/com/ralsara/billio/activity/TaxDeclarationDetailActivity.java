/*
 * Shows one monthly TaxDeclaration, chosen by the int "id" intent extra, with its due dates,
 * balance breakdown and approval state. onCreate reads client info for the due day, takes a
 * detached copy of the record from the default Realm and fills the amounts. It also wires buttons
 * to TaxDeclarationBillsActivity and ChartAccountReport. approveDeclaration sends the approval
 * through ApproveAccess with the session token; on success it marks the local record with
 * userApproved 1, runs SyncHelper.syncAll and hides the approval controls from the confirmation
 * dialog's callback.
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
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.TaxDeclaration;
import com.ralsara.billio.ws.taxDeclaration.ApproveAccess;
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

public class TaxDeclarationDetailActivity extends BaseActivity {

    TextView pendingApprovalText;
    TextView approveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_declaration_detail);

        TextView txtMontoAbonar = (TextView) findViewById(R.id.ac_main_txtMontoAbonar);
        TextView txtMontoAbonarMensaje = (TextView) findViewById(R.id.ac_main_txtMontoAbonarMensaje);
        ImageView imgSaldoFavor = (ImageView) findViewById(R.id.ac_main_imgSaldoFavor);
        TextView txtSaldoFavor = (TextView) findViewById(R.id.ac_main_txtSaldoFavor);
        TextView txtSaldoFavorMensaje = (TextView) findViewById(R.id.ac_main_txtSaldoFavorMensaje);
        TextView txtFechaProximaPresentacion = (TextView) findViewById(R.id.ac_main_txtFechaProximaPresentacion);
        TextView txtFechaLimite = (TextView) findViewById(R.id.ac_main_txtFechaLimite);
        approveButton = (TextView) findViewById(R.id.ac_tax_detail_btnAprobar);
        pendingApprovalText = (TextView) findViewById(R.id.ac_tax_detail_list_txtPendienteAprobacion);

        // The returned client info supplies the due day read further down; it is used only when
        // the record is found.
        Clientinfo clientinfo = SyncHelper.loadClientInfo();

        // Defaults to 0 when the extra is missing.
        final int id = getIntent().getIntExtra("id", 0);

        prepareDetails(id);

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<TaxDeclaration> query = realm
                .where(TaxDeclaration.class);
        query.equalTo("id", id);
        TaxDeclaration found = query.findFirst();
        // A detached copy, so the click listeners can still read year, month and id after
        // realm.close().
        final TaxDeclaration taxDeclaration = found == null ? null : realm.copyFromRealm(found);

        realm.close();

        if (taxDeclaration != null) {
        // Pending means exactly userApproved == 0; any other value hides both approval views.
        if (taxDeclaration.getUserApproved() == 0) {
            pendingApprovalText.setVisibility(View.VISIBLE);
            approveButton.setVisibility(View.VISIBLE);
        }
        else {
            pendingApprovalText.setVisibility(View.GONE);
            approveButton.setVisibility(View.GONE);
        }

        // The due day is parsed from the client's vencimiento text, and Integer.valueOf throws
        // NumberFormatException if that is not a plain integer. The limit date is the due day
        // minus four in the same month: vencimiento "17" and month 3 give "17/03" and "13/03".
        final int dueDateNext = Integer.valueOf(clientinfo.getVencimiento());
        int month = taxDeclaration.getMonth();
        txtFechaProximaPresentacion.setText(String.format("%02d",dueDateNext) + "/" + String.format("%02d", month));
        txtFechaLimite.setText(String.format("%02d",(dueDateNext - 4)) + "/" + String.format("%02d",month));

        // The title is month/year, so month 3 and year 2024 give "Periodo 03/2024".
        setToolbarTitle("Periodo " + String.format("%02d",taxDeclaration.getMonth()) + "/" + String.format("%02d", taxDeclaration.getYear()));


            // The accumulated balance is shown as an amount only when above zero.
            if (taxDeclaration.getSaldoAcumulado() > 0) {
                txtSaldoFavorMensaje.setText("Saldo a favor hasta la fecha");
                txtSaldoFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAcumulado()));
            } else {
                txtSaldoFavorMensaje.setText("No posee saldo a favor");
                txtSaldoFavor.setText("");
            }

            // montoAbonar chooses between the payable amount and the favour image; zero or
            // negative shows the no-payment message instead.
            if (taxDeclaration.getMontoAbonar() > 0) {
                txtMontoAbonar.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getMontoAbonar()));
                txtMontoAbonarMensaje.setText("Total a pagar a la SET por el periodo " + String.format("%02d",taxDeclaration.getMonth()) + "/" + String.format("%02d", taxDeclaration.getYear()));
                imgSaldoFavor.setVisibility(View.GONE);
            } else {
                txtMontoAbonar.setText("");
                txtMontoAbonarMensaje.setText("No posee cuenta a pagar a la set por el periodo " + String.format("%02d",taxDeclaration.getMonth()) + "/" + String.format("%02d", taxDeclaration.getYear()));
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
            // Passes only the declaration id; TaxDeclarationBillsActivity then loads that record
            // and the documents linked to it.
            txtBtnDocumentos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra params = new IntentExtra();
                    params.setKey("taxDeclarationId");
                    params.setSerializableValue(taxDeclaration.getId());

                    getHelper().startActivityAndFinish(TaxDeclarationBillsActivity.class, false, new IntentExtra[]{params});
                }
            });

            TextView txtSubtotalLabel = (TextView) findViewById(R.id.ac_declaration_detail_subtotal_saldo_pagar_label);
            TextView txtPagarLabel = (TextView) findViewById(R.id.ac_declaration_detail_a_pagar_label);

            txtIngresos.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getIngTotal()));
            txtEgresos.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getEgrTotal()));

            // The stored subtotal is signed: positive is owed, negative is a balance in favour
            // shown as its absolute value, and zero shows 0 with the owed label. For example,
            // -150000 is shown as 150000 under "Sub total a favor".
            if(taxDeclaration.getSubTotalSaldopPagar() > 0) {
                txtSubtotal.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSubTotalSaldopPagar()));
                txtSubtotalLabel.setText("Sub total a pagar");
            }
            else if(taxDeclaration.getSubTotalSaldopPagar() < 0){
                txtSubtotal.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSubTotalSaldopPagar()*-1));
                txtSubtotalLabel.setText("Sub total a favor");
            }
            else{
                txtSubtotal.setText(CurrencyUtils.formatGuaranies(0));
                txtSubtotalLabel.setText("Sub total a pagar");
            }

            txtSaldoAnterior.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAnterior()));
            txtRetencionesAnteriores.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getRetencionesAnteriores()));
            txtRetencionesDelMes.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getRetencionesDelmes()));
            // The total in favour is the previous balance plus both retention amounts, so 100000 +
            // 20000 + 5000 gives 125000.
            txtSaldoAFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAnterior() + taxDeclaration.getRetencionesAnteriores() + taxDeclaration.getRetencionesDelmes()));

            // Unlike the headline amount above, this line shows montoAbonar even when it is zero
            // or negative.
            txtPagar.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getMontoAbonar()));
            txtPeriodoSaldoAFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAcumulado()));
            txtPeriodoRetencionesAFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getRetencionesResultado()));

            imageButton reportButton = (imageButton) findViewById(R.id.img_reporte);
            reportButton.setVisibility(View.VISIBLE);

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra param1 = new IntentExtra();
                    param1.setKey("year");
                    param1.setSerializableValue(taxDeclaration.getYear());

                    IntentExtra param2 = new IntentExtra();
                    param2.setKey("month");
                    // Sends month minus one, so 3 becomes 2: zero-based, like the month
                    // TaxDeclarationBillsActivity forwards to the same report.
                    param2.setSerializableValue(taxDeclaration.getMonth() - 1);

                    getHelper().startActivityAndFinish(ChartAccountReport.class, false, new IntentExtra[]{param1, param2});
                }
            });
        }

        // Bound even when the record was not found, using the raw intent id.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveDeclaration(id);
            }
        });
    }

    /**
     * The same request flow as the 104 screen, but through ApproveAccess: loading dialog,
     * Authorization header from the session token, then queued on AppContext.
     */
    void approveDeclaration(final int declarationId) {

        final Dialog loadingDialog = showLoadingDialog((DialogInterface.OnCancelListener) null, getString(R.string.loading));

        Response.Listener<ApproveResponse> listener = new Response.Listener<ApproveResponse>() {
            @Override
            public void onResponse(ApproveResponse response) {
                handleApproval(response);
            }

            // Only a successful response reaches here, and its content is not inspected. A managed
            // object is fetched again because the detached copy from onCreate cannot be changed
            // inside a Realm transaction. The commit comes before close, and syncAll runs after
            // the local change.
            public void handleApproval(ApproveResponse response) {
                loadingDialog.dismiss();

                Realm realm = Realm.getDefaultInstance();
                RealmQuery<TaxDeclaration> query = realm.where(TaxDeclaration.class).equalTo("id", declarationId);
                final TaxDeclaration taxDeclaration = query.findFirst();

                realm.beginTransaction();
                taxDeclaration.setUserApproved(1);
                realm.commitTransaction();
                realm.close();

                SyncHelper.syncAll();

                // Hiding happens in the dialog callback, so the controls stay visible until the
                // message is dealt with.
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
                // On failure nothing local changes, so the approve button stays usable for another
                // try.
                showConfirmDialog(getString(R.string.error), error.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        Map<String, String> requestHeaders;

        requestHeaders = new HashMap<>();
        // The token is sent as the raw header value.
        requestHeaders.put("Authorization", SessionManager.getSession().getTokenRequest());

        new ApproveAccess(listener, errorListener, String.valueOf(declarationId), requestHeaders).queueCall(AppContext.getInstance());
    }

    private void prepareDetails(int id){

    }
}
