/*
 * Builds the main screen and wires it to app-wide services. It registers itself on AppContext,
 * subscribes to the local "adsMessage" broadcast before starting AdsService, and syncs user data
 * only when SessionManager holds a session. The drawer's labels and target screens are built as
 * two parallel lists, so a tapped position indexes both. The receiver registered in onCreate is
 * released in onDestroy, which pairs the two calls across the activity's life.
 */
package com.ralsara.billio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.AdsService;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.fragment.MainFragment;
import com.selnovia.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: MainFragment under the toolbar, the ad image fed by AdsService, and a drawer with
 * the screens the stored Clientinfo allows. Works without a session ("register later").
 */
public class MainActivity extends BaseActivity {

    /**
     * Set by EditActivity after Send; the next resume tells the user once and clears it.
     */
    public boolean showOutboxAlert = false;

    DrawerLayout drawerLayout;
    ListView drawerList;
    ImageView adImage;

    /**
     * Each broadcast replaces the shown ad with the image at its "urlAds" extra. Glide is bound to
     * this activity, so the load follows the activity's lifecycle.
     */
    private final BroadcastReceiver adsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Glide.with(MainActivity.this).load(intent.getStringExtra("urlAds")).into(adImage);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other code reaches this screen through the shared AppContext instance, so the field
        // points at the most recently created MainActivity.
        AppContext.getInstance().mainActivity = this;
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        adImage = (ImageView) findViewById(R.id.ac_main_ad);

        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        setToolbarTitle(getString(R.string.app_name));
        setupDrawer();

        // replace, not add, so a recreated activity still has a single MainFragment in
        // container_body.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MainFragment()).commit();

        // The ad showing now, then each one AdsService broadcasts.
        if (!CurrencyUtils.isBlank(AppContext.getInstance().currentAdUrl))
            Glide.with(this).load(AppContext.getInstance().currentAdUrl).into(adImage);
        // The receiver is registered before AdsService starts, so the service's first broadcast
        // finds a listener.
        LocalBroadcastManager.getInstance(this).registerReceiver(adsReceiver, new IntentFilter("adsMessage"));
        startService(new Intent(this, AdsService.class));

        // Without a stored session there is nothing to sync, but the screen still opens.
        if (SessionManager.getSession() != null)
            SyncHelper.syncUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showOutboxAlert) {
            // The flag is cleared before the dialog is shown, so the message appears once per Send
            // even if onResume runs again while it is up.
            showOutboxAlert = false;
            showMessageDialog(getString(R.string.app_name),
                    "Tus documentos se están enviando. Podés ver su estado en la Bandeja de salida.",
                    getString(R.string.accept), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, LocalBroadcastManager would keep
        // this destroyed activity reachable through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adsReceiver);
    }

    /**
     * Fills the drawer with the screens the stored Clientinfo allows: IVA screens with hasIVA,
     * Renta and 104 screens with hasIRP.
     */
    public void setupDrawer() {
        final List<String> labels = new ArrayList<>();
        final List<Class<? extends Activity>> screens = new ArrayList<>();
        // A null Clientinfo leaves "Bandeja de salida" as the only entry, since that entry is
        // added in every case.
        Clientinfo ci = SyncHelper.loadClientInfo();

        if (ci != null) {
            labels.add("Mis datos");
            screens.add(AccountActivity.class);
            labels.add("Documentos");
            screens.add(BillsActivity.class);
            labels.add("Gastos por cuenta");
            screens.add(ChartExpensesByAccount.class);
            // Boolean.TRUE.equals treats a null flag as false. For example, hasIVA true and hasIRP
            // null give Mis datos, Documentos, Gastos por cuenta, Presentaciones IVA and Bandeja
            // de salida, so position 3 opens TaxDeclarationActivity.
            if (Boolean.TRUE.equals(ci.getHasIVA())) {
                labels.add("Presentaciones IVA");
                screens.add(TaxDeclarationActivity.class);
            }
            if (Boolean.TRUE.equals(ci.getHasIRP())) {
                labels.add("Formulario 104");
                screens.add(TaxDeclaration104Activity.class);
                labels.add("Renta");
                screens.add(RentaDetailActivity.class);
            }
        }
        labels.add("Bandeja de salida");
        screens.add(BandejaActivity.class);

        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // position can index screens because each label was added together with its
                // screen, in the same order.
                getHelper().startActivity(screens.get(position));
            }
        });
    }
}
