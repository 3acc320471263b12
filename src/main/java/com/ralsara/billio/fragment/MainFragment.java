/*
 * Home screen: it shows an IVA panel, an income panel and an accountant panel, each rebuilt from
 * Realm data on every resume. When the view is created it sets the toolbar title, wires the
 * add-bill button and registers a local receiver for FILTROACA broadcasts. Each such broadcast
 * rebinds the same three panels and asks MainActivity to rebuild its drawer. The receiver and the
 * bind methods share the rootView field. Registration happens in onCreateView and is undone in
 * onDestroyView.
 */
package com.ralsara.billio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.activity.CapturaActivity;
import com.ralsara.billio.activity.ChatActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.Renta;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.DateUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class MainFragment extends BaseFragment {


    /**
     * Kept so the broadcast receiver, which gets no view of its own, can rebind the same layout.
     */
    View rootView;

    /**
     * Opens the default Realm, refreshes it to the newest committed state, and returns a detached
     * copy of the first Clientinfo, or null when none is stored. The copy is needed because the
     * Realm is closed before returning, which would leave a managed object unusable.
     */
    private Clientinfo getClientInfo(){
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        Clientinfo clientinfo = realm.where(Clientinfo.class).findFirst();
        if (clientinfo != null) clientinfo = realm.copyFromRealm(clientinfo);
        realm.close();
        return clientinfo;
    }


    /**
     * Rebinds all three panels from the database and has MainActivity rebuild its drawer. It reads
     * the rootView field, so it relies on onCreateView having run; registering only there ensures
     * that.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindIvaMenu(rootView);
            bindRentaMenu(rootView);
            bindAccountant(rootView);
            ((MainActivity)getActivity()).setupDrawer();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_main, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Reaches the activity through the mainActivity field of the AppContext singleton rather
        // than through getActivity.
        AppContext.getInstance().mainActivity.setToolbarTitle(getString(R.string.app_name));

        ImageButton upload = (ImageButton) rootView.findViewById(R.id.ac_main_btnAddBill);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHelper().startActivityAndFinish(CapturaActivity.class, false);
            }
        });
        // Registered on every view creation and unregistered in onDestroyView, so each
        // registration is paired with one view's lifetime.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, new IntentFilter("FILTROACA"));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume so the panels reflect data stored while the fragment was not in
        // front.
        bindIvaMenu(rootView);
        bindRentaMenu(rootView);
        bindAccountant(rootView);

    }

    /**
     * Three outcomes. With a stored client whose accountant id is non-empty, it shows the
     * accountant's full name. With no client or a null id, it shows the fixed advisor texts. With
     * an empty id, it sets neither text. The chat link is wired in every case.
     */
    private void bindAccountant(View rootView){
        TextView txtIniciarChat = (TextView) rootView.findViewById(R.id.ac_main_txtIniciarChat);
        TextView txtContadorNombre = (TextView) rootView.findViewById(R.id.ac_main_txtContadorNombre);
        TextView txtContadorLeyenda = (TextView) rootView.findViewById(R.id.ac_main_txtContadorLeyenda);

        Clientinfo ci = getClientInfo();
        if(ci!=null){
            if(ci.getAccountantId()!=null){
                if(!ci.getAccountantId().isEmpty()){
                    txtContadorNombre.setText(ci.getAccountantName() + " " + ci.getAccountantLastName());
                    txtContadorLeyenda.setText("Tu contador asignado");
                }
            } else {
                txtContadorNombre.setText("Comunicate con un asesor");
                txtContadorLeyenda.setText("Al activar tu cuenta te asignaremos un contador");
            }
        } else {
            txtContadorNombre.setText("Comunicate con un asesor");
            txtContadorLeyenda.setText("Al activar tu cuenta te asignaremos un contador");
        }
        txtIniciarChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHelper().startActivityAndFinish(ChatActivity.class, false);
            }
        });
    }

    /**
     * Fills the IVA panel from the stored client and its newest presented declaration. Without a
     * client the panel is hidden. Otherwise the dates come from the client and the amounts from
     * the declaration, and the client's tax flags may then override the amounts or hide the panel.
     * Any exception is logged and leaves the panel as far as binding got.
     */
    private void bindIvaMenu(View rootView){
        try {
            LinearLayout lnLMenuIva = (LinearLayout) rootView.findViewById(R.id.ac_main_menuIva);
            Clientinfo clientinfo = this.getClientInfo();
            if(clientinfo==null){
                lnLMenuIva.setVisibility(View.GONE);
            } else {
                lnLMenuIva.setVisibility(View.VISIBLE);
                TextView montoAbonar = (TextView) rootView.findViewById(R.id.ac_main_txtMontoAbonar);
                TextView montoAbonarMensaje = (TextView) rootView.findViewById(R.id.ac_main_txtMontoAbonarMensaje);
                montoAbonarMensaje.setVisibility(View.VISIBLE);
                ImageView imgSaldoFavor = (ImageView) rootView.findViewById(R.id.ac_main_imgSaldoFavor);
                TextView txtSaldoFavor = (TextView) rootView.findViewById(R.id.ac_main_txtSaldoFavor);
                TextView txtSaldoFavorMensaje = (TextView) rootView.findViewById(R.id.ac_main_txtSaldoFavorMensaje);
                TextView txtFechaProximaPresentacion = (TextView) rootView.findViewById(R.id.ac_main_txtFechaProximaPresentacion);
                TextView txtFechaLimite = (TextView) rootView.findViewById(R.id.ac_main_txtFechaLimite);
                // Reset to 22 on each bind because the no-tax branch below shrinks it to 16.
                // Without this reset, the smaller size would remain after the client gains a tax.
                montoAbonar.setTextSize(22);
                txtFechaProximaPresentacion.setText(clientinfo.getUltimaFechaDocumentos());
                txtFechaLimite.setText(clientinfo.getVencimientoShort());

                // Latest presented declaration, newest period first
                TaxDeclaration taxDeclaration = null;
                // Year, then month, both descending, so the first result is the most recent
                // period: month 1 of a later year ranks ahead of month 12 of the year before.
                String[] fieldNames = new String[]{"year","month"};
                Sort[] sort = new Sort[]{Sort.DESCENDING, Sort.DESCENDING};
                Realm realm = Realm.getDefaultInstance();
                RealmQuery<TaxDeclaration> realmQuery = realm.where(TaxDeclaration.class);
                realmQuery.equalTo("presented",true);
                RealmResults<TaxDeclaration> results = realmQuery.sort(fieldNames,sort).findAll();
                if(!results.isEmpty()){
                    // Copied out before the Realm is closed just below, because its values are
                    // read after that.
                    taxDeclaration = realm.copyFromRealm(results.first());
                }
                realm.close();
                if(taxDeclaration!=null){
                    // A positive balance shows the formatted amount; zero or a negative balance
                    // shows the no-balance text with an empty value.
                    if(taxDeclaration.getSaldoAcumulado()>0){
                        txtSaldoFavorMensaje.setText("Saldo a favor hasta la fecha");
                        txtSaldoFavor.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAcumulado()));
                    } else {
                        txtSaldoFavorMensaje.setText("No posee saldo a favor");
                        txtSaldoFavor.setText("");
                    }
                    if(taxDeclaration.getMontoAbonar()>0){
                        montoAbonar.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getMontoAbonar()));
                        // %02d pads to at least two digits, so month 3 becomes 03 while a
                        // four-digit year stays whole.
                        montoAbonarMensaje.setText("Total a pagar a la SET por el periodo "+ String.format("%02d",taxDeclaration.getMonth()) + "/" + String.format("%02d",taxDeclaration.getYear()));
                        // The balance image is shown only when the amount owed is zero or less.
                        imgSaldoFavor.setVisibility(View.GONE);
                    } else {
                        montoAbonar.setText("");
                        montoAbonarMensaje.setText("No posee cuenta a pagar a la set por el periodo "+ String.format("%02d",taxDeclaration.getMonth()) + "/" + String.format("%02d",taxDeclaration.getYear()));
                        imgSaldoFavor.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no presented declaration, every amount is cleared and both the period
                    // message and the image are hidden.
                    txtSaldoFavorMensaje.setText("Sin movimientos");
                    txtSaldoFavor.setText("");
                    montoAbonar.setText("");
                    montoAbonarMensaje.setVisibility(View.GONE);
                    imgSaldoFavor.setVisibility(View.GONE);
                }
                // The client's flags take precedence over the declaration texts set above. With
                // none of IVA, IRP or IRPC, the amount is replaced by the activation notice. With
                // IRP but no IVA, this panel is hidden entirely, leaving the income panel, which
                // needs IRP, to show.
                if(!clientinfo.getHasIVA() && !clientinfo.getHasIRP()&& !clientinfo.getHasIRPC()){
                    montoAbonar.setText("UN EJECUTIVO SE CONTACTAR\u00c1 PARA ACTIVAR TU CUENTA");
                    montoAbonar.setTextSize(16);
                    txtSaldoFavorMensaje.setText("Utilizaremos el n\u00famero de tel\u00e9fono ingresado en el registro para comunicarnos contigo.");
                    txtSaldoFavor.setText("");
                    montoAbonarMensaje.setVisibility(View.GONE);
                    imgSaldoFavor.setVisibility(View.GONE);
                } else if(!clientinfo.getHasIVA() && clientinfo.getHasIRP()){
                    lnLMenuIva.setVisibility(View.GONE);
                }
            }
        } catch (Exception e){
            LogUtil.logMessage(LogUtil.ERROR_TYPE,e.getMessage(),"bindIvaMenu)");
        }
    }

    /**
     * Shows the income panel only for a stored client with IRP, filled from the Renta row for the
     * current year. Without such a row the three amounts are blank. Errors are logged, as in
     * bindIvaMenu.
     */
    private void bindRentaMenu(View rootView){
        try {
            LinearLayout lnLMenuRenta = (LinearLayout) rootView.findViewById(R.id.ac_main_menuRenta);
            Clientinfo clientinfo = this.getClientInfo();
            if(clientinfo==null){
                lnLMenuRenta.setVisibility(View.GONE);
            } else {
                lnLMenuRenta.setVisibility(View.VISIBLE);
                if(!clientinfo.getHasIRP()){
                    lnLMenuRenta.setVisibility(View.GONE);
                } else {
                    lnLMenuRenta.setVisibility(View.VISIBLE);
                    TextView txtMonto = (TextView) rootView.findViewById(R.id.ac_main_txtRentaMontoAbonar);
                    TextView txtMontoMensaje = (TextView) rootView.findViewById(R.id.ac_main_txtRentaMontoAbonarMensaje);
                    TextView txtIngresosMensaje = (TextView) rootView.findViewById(R.id.ac_main_txtRentaIngresosMensaje);
                    TextView txtIngresos = (TextView) rootView.findViewById(R.id.ac_main_txtRentaIngresos);
                    TextView txtComprasMensaje = (TextView) rootView.findViewById(R.id.ac_main_txtRentaComprasMensaje);
                    TextView txtCompras = (TextView) rootView.findViewById(R.id.ac_main_txtRentaCompras);

                    Realm realm = Realm.getDefaultInstance();
                    RealmQuery<Renta> rentaRealmQuery = realm.where(Renta.class);
                    rentaRealmQuery.equalTo("year", DateUtils.currentYear());
                    // renta is a managed object, not a copy, so its values must be read before
                    // realm.close below.
                    Renta renta = rentaRealmQuery.findFirst();
                    if(renta!=null){
                        txtMonto.setText(CurrencyUtils.formatGuaranies(renta.getPay()));
                        txtIngresos.setText(CurrencyUtils.formatGuaranies(renta.getIncome()));
                        txtCompras.setText(CurrencyUtils.formatGuaranies(renta.getOutcome()));
                    } else {
                        txtMonto.setText("");
                        txtIngresos.setText("");
                        txtCompras.setText("");
                    }
                    realm.close();
                }
            }
        } catch (Exception e){
            LogUtil.logMessage(LogUtil.ERROR_TYPE,e.getMessage(),"bindRentaMenu)");
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so a recreated view does not leave an
        // extra receiver registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
    }

}
