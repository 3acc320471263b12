/*
 * Reads the current year's RentaDetail rows from the default Realm as plain copies and rebuilds
 * the list adapter from them. onCreate runs this once from the local store and again when the sync
 * callback fires. The year is fixed in onCreate, so both loads and the sync request use the same
 * value.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.adapter.RentaDetailAdapter;
import com.ralsara.billio.entity.RentaDetail;
import com.selnovia.util.DateUtils;
import com.selnovia.util.Invocable;

import io.realm.Realm;
import io.realm.Sort;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the current year's monthly Renta rows, newest month first: the stored rows at once, and
 * again once SyncHelper.syncIrp has fetched the year.
 */
public class RentaDetailActivity extends BaseActivity {

    int year;

    RentaDetailAdapter adapter;
    ListView billList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_declarations);

        billList = (ListView) findViewById(R.id.ac_bills_list);
        year = DateUtils.currentYear();
        ((TextView) findViewById(R.id.ac_bills_txtDate)).setText(String.valueOf(year));

        setToolbarTitle("RENTA");

        loadRows();
        SyncHelper.syncIrp(String.valueOf(year), new Invocable() {
            @Override
            public Object invoke(Serializable... params) throws Exception {
                loadRows();
                return null;
            }
        });
    }

    private void loadRows() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the rows, so the adapter can still read them after the Realm is
        // closed just below.
        List<RentaDetail> rows = realm.copyFromRealm(realm.where(RentaDetail.class)
                .equalTo("year", year)
                .sort("month", Sort.DESCENDING).findAll());
        realm.close();

        // Each load builds a fresh adapter rather than updating the old one.
        adapter = new RentaDetailAdapter(rows, this);
        billList.setAdapter(adapter);

        LinearLayout message = (LinearLayout) findViewById(R.id.empty_message);
        // The layout may lack empty_message, hence the null check. A year with no rows shows the
        // message.
        if (message != null)
            message.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
