/*
 * Lists the TaxDeclaration rows of one selected year, newest month first, read from the default
 * Realm. The year starts as the current calendar year. Tapping the date area opens a
 * MonthYearPickerDialog whose callback stores only the chosen year and reloads the list. onResume
 * also reloads, so the list is rebuilt every time the screen comes back.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.adapter.TaxDeclarationAdapter;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.controls.MonthYearPickerDialog;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Calendar;
import java.util.List;

public class TaxDeclarationActivity extends BaseActivity {

    TextView dateText;

    /**
     * year drives the query in loadDeclarations; month is set from the calendar but is not part of
     * the query.
     */
    int year;
    int month;

    TaxDeclarationAdapter adapter;
    ListView billList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_declarations);

        try {
            dateText = (TextView) findViewById(R.id.ac_bills_txtDate);
            billList = (ListView) findViewById(R.id.ac_bills_list);

            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);

            dateText.setText(String.valueOf(year));

            setToolbarTitle("PRESENTACIONES");

            final MonthYearPickerDialog picker = new MonthYearPickerDialog(this, new MonthYearPickerDialog.OnMonthYearSetListener() {

                @Override
                public void onDateSet(int year, int month) {
                    try {
                        // The picker's month argument is ignored; only the year changes which
                        // declarations are listed.
                        TaxDeclarationActivity.this.year = year;

                        dateText.setText(String.valueOf(year));

                        loadDeclarations();
                    }
                    catch (Exception e) { }
                }
            }, true);


            LinearLayout callHandler = (LinearLayout) findViewById(R.id.ac_bills_linearDate);
            callHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.show();
                }
            });
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeclarations();
    }

    /**
     * Keeps rows of this.year that are not deleted and whose userApproved is not -1. It copies
     * them out of Realm so the adapter can read them after close, and builds a new adapter on
     * every call rather than updating the old one.
     */
    private void loadDeclarations() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<TaxDeclaration> query = realm.where(TaxDeclaration.class);
            query.equalTo("year",this.year);
            query.equalTo("deleted", false);
            query.notEqualTo("userApproved", -1);
        List<TaxDeclaration> declarations = realm.copyFromRealm(query.sort("month", Sort.DESCENDING).findAll());
        realm.close();

        adapter = new TaxDeclarationAdapter(declarations, this);
        billList.setAdapter(adapter);

        if (declarations.isEmpty())
            showEmptyMessage(true);
        else
            showEmptyMessage(false);
    }

    /**
     * Does nothing when the layout has no empty_message view.
     */
    private void showEmptyMessage(Boolean show){
        LinearLayout message = (LinearLayout) findViewById(R.id.empty_message);

        if (message!=null) {
            if (show)
                message.setVisibility(View.VISIBLE);
            else
                message.setVisibility(View.GONE);
        }
    }
}
