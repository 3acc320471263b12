/*
 * Shows the 104 declarations stored in the default Realm as detached copies, so the Realm can be
 * closed before the adapter reads them. The screen shares its layout with the Renta screen and
 * hides the date row that screen fills.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsara.billio.R;
import com.ralsara.billio.adapter.TaxDeclaration104Adapter;
import com.ralsara.billio.entity.TaxDeclaration104;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

/**
 * Lists the yearly 104 declarations, newest year first. Each row shows its year, so the screen
 * has no year picker.
 */
public class TaxDeclaration104Activity extends BaseActivity {

    ListView billList;
    TaxDeclaration104Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_declarations);

        billList = (ListView) findViewById(R.id.ac_bills_list);
        // activity_tax_declarations also serves RentaDetailActivity, which puts the year in this
        // row; here the row is hidden.
        findViewById(R.id.ac_bills_linearDate).setVisibility(View.GONE);

        setToolbarTitle("FORMULARIO 104");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an approval made on the detail screen shows up.
        loadDeclarations();
    }

    private void loadDeclarations() {
        Realm realm = Realm.getDefaultInstance();
        // Lists only rows not marked deleted and whose userApproved is not -1, with the highest
        // year first.
        List<TaxDeclaration104> declarations = realm.copyFromRealm(realm.where(TaxDeclaration104.class)
                .equalTo("deleted", false)
                .notEqualTo("userApproved", -1)
                .sort("year", Sort.DESCENDING).findAll());
        realm.close();

        adapter = new TaxDeclaration104Adapter(declarations, this);
        billList.setAdapter(adapter);

        LinearLayout message = (LinearLayout) findViewById(R.id.empty_message);
        if (message != null)
            message.setVisibility(declarations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
