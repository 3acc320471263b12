/*
 * Lists the documents behind one declaration or one month, with a case-insensitive search on the
 * business name. With a "taxDeclarationId" extra, it reads that declaration to set the shown month
 * and lists the documents linked to its id. Without it, the "year" and "month" extras pick the
 * period and documents are matched by their date text. Each change in the search field reruns the
 * same query mode with the typed text, and the report button forwards year, the zero-based month
 * and "isRenta" to ChartAccountReport.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.adapter.DocumentAdapter;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.controls.MonthYearPickerDialog;
import com.selnovia.controls.imageButton;
import com.selnovia.util.IntentExtra;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.text.DecimalFormat;
import java.util.List;

public class TaxDeclarationBillsActivity extends BaseActivity {

    ListView billList;
    TextView dateText;

    /**
     * Stays 0 unless the "taxDeclarationId" extra is present; loadDeclarationDocuments filters on
     * it.
     */
    Integer taxDeclarationId = 0;

    DocumentAdapter adapter;
    int year;
    /**
     * Zero-based (0 to 11) so it can index MonthYearPickerDialog.monthNames; loadPeriodDocuments
     * adds 1 back.
     */
    int month;
    String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_declaration_bills);
        // Keeps the soft keyboard hidden when the window opens, even though the layout has a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dateText = (TextView) findViewById(R.id.ac_bills_txtDate);
        billList = (ListView) findViewById(R.id.ac_bills_list);

        final boolean isRenta = getIntent().getBooleanExtra("isRenta", false);

        imageButton reportButton = (imageButton) findViewById(R.id.img_reporte);
        reportButton.setVisibility(View.VISIBLE);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentExtra param1 = new IntentExtra();
                param1.setKey("year");
                param1.setSerializableValue(TaxDeclarationBillsActivity.this.year);

                IntentExtra param2 = new IntentExtra();
                param2.setKey("month");
                // Passes the zero-based field, for example 2 when the received month extra was 3.
                param2.setSerializableValue(TaxDeclarationBillsActivity.this.month);

                IntentExtra param3 = new IntentExtra();
                param3.setKey("isRenta");
                param3.setSerializableValue(isRenta);

                getHelper().startActivityAndFinish(ChartAccountReport.class, false, new IntentExtra[]{param1, param2, param3});
            }
        });

        if (getIntent().hasExtra("taxDeclarationId")) {
            taxDeclarationId = getIntent().getIntExtra("taxDeclarationId", 0);

            Realm realm = Realm.getDefaultInstance();
            RealmQuery<TaxDeclaration> query = realm.where(TaxDeclaration.class).equalTo("id", taxDeclarationId);
            TaxDeclaration declaration = query.findFirst();

            year = declaration.getYear();
            // Declaration months are one-based, so month 3 becomes index 2 here.
            month = declaration.getMonth() - 1;
            realm.close();

            String monthName = MonthYearPickerDialog.monthNames[month];

            dateText.setText(monthName +", " +  String.valueOf(year));

            loadDeclarationDocuments("");
        }
        else {
            // Expects a one-based "month" extra from 1 to 12, because it is shifted down by one to
            // index monthNames.
            year = getIntent().getIntExtra("year", 0);
            month = getIntent().getIntExtra("month", 0) - 1;

            String monthName = MonthYearPickerDialog.monthNames[month];

            dateText.setText(monthName +", " +  String.valueOf(year));

            loadPeriodDocuments("");
        }

        EditText search = (EditText) findViewById(R.id.ac_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picks the query mode the same way onCreate did, so searching keeps the screen's
                // mode.
                if (getIntent().hasExtra("taxDeclarationId")) {
                    loadDeclarationDocuments(s.toString());
                }
                else {
                    loadPeriodDocuments(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setToolbarTitle("Documentos Utilizados");
    }

    /**
     * Filters by the declaration id and, when the search text is non-empty, by a case-insensitive
     * substring of bussinessName. Results are sorted by documentDate descending, copied out before
     * close and set on a new adapter.
     */
    private void loadDeclarationDocuments(String searchCriteria) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Document> query = realm.where(Document.class);
        query.equalTo("taxDeclarationId", taxDeclarationId);

        if (searchCriteria.length() > 0)
            query.contains("bussinessName", searchCriteria, Case.INSENSITIVE);

        List<Document> bills = realm.copyFromRealm(query.sort("documentDate", Sort.DESCENDING).findAll());
        realm.close();

        adapter = new DocumentAdapter(bills, this);
        billList.setAdapter(adapter);
    }

    private void loadPeriodDocuments(String searchCriteria) {
        // Builds a year-dash-two-digit-month key from the fields, so year 2024 with month field 2
        // gives "2024-03". Documents are kept when their documentDate text contains it.
        DecimalFormat formatter = new DecimalFormat("00");
        String formattedMonth = String.valueOf(formatter.format(month + 1));

        String periodKey = String.valueOf(year) + "-" + formattedMonth;

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Document> query = realm.where(Document.class);
        query.contains("documentDate", periodKey, Case.INSENSITIVE);
        // In period mode only documents with documentStatusId 1 and a documentTypeId other than 1
        // are listed.
        query.equalTo("documentStatusId", 1);
        query.notEqualTo("documentTypeId", 1);

        if (searchCriteria.length() > 0)
            query.contains("bussinessName", searchCriteria, Case.INSENSITIVE);

        List<Document> bills = realm.copyFromRealm(query.sort("documentDate", Sort.DESCENDING).findAll());
        realm.close();

        adapter = new DocumentAdapter(bills, this);
        billList.setAdapter(adapter);
    }
}
