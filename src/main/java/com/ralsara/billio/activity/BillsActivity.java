/*
 * Lists the stored documents for one month, filtered by three toggle buttons (income, expenses,
 * rejected), a month-year picker and a business-name search box. Every control updates state held
 * in the activity fields and then calls loadDocuments. loadDocuments rebuilds a Realm query from
 * that state, copies the matches out of Realm and installs a fresh DocumentAdapter. Pending
 * documents are listed whatever month is chosen, unless a toggle excludes them. The report icon
 * hands the selected year and month on to ChartAccountReport.
 */
package com.ralsara.billio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.adapter.DocumentAdapter;
import com.ralsara.billio.entity.Document;
import com.selnovia.controls.MonthYearPickerDialog;
import com.selnovia.controls.imageButton;
import com.selnovia.util.IntentExtra;

import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class BillsActivity extends BaseActivity {

    ListView billsList;
    DocumentAdapter adapter;
    TextView dateText;
    imageButton incomeButton, expenseButton, rejectedButton;


    /**
     * Holds the year and a zero-based month, as Calendar reports it (0 is the first month);
     * loadDocuments adds one when it builds the date filter.
     */
    int year,month;
    /**
     * Income and expenses start shown and rejected documents start hidden; each click handler
     * below flips one of these flags.
     */
    boolean showIncome = true, showExpenses = true, showRejected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bills);
        // Keeps the keyboard closed when the screen opens, even though the layout holds a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dateText = (TextView) findViewById(R.id.ac_bills_txtDate);
        billsList = (ListView) findViewById(R.id.ac_bills_list);
        incomeButton = (imageButton) findViewById(R.id.ac_bills_btnIngresos);
        expenseButton = (imageButton) findViewById(R.id.ac_bills_btnEgresos);
        rejectedButton = (imageButton) findViewById(R.id.ac_bills_btnRechazados);

        imageButton imgReport = (imageButton) findViewById(R.id.img_reporte);
        imgReport.setVisibility(View.VISIBLE);
        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ChartAccountReport reads the "year" and "month" keys, and the month stays
                // zero-based there too.
                IntentExtra yearExtra = new IntentExtra();
                yearExtra.setKey("year");
                yearExtra.setSerializableValue(year);

                IntentExtra monthExtra = new IntentExtra();
                monthExtra.setKey("month");
                monthExtra.setSerializableValue(month);

                getHelper().startActivityAndFinish(ChartAccountReport.class,false,new IntentExtra[]{yearExtra, monthExtra});
            }
        });

        incomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the flag and the drawable together so the button matches the filter, then
                // reloads with the current search text kept.
                if(showIncome){
                    showIncome   = false;
                    incomeButton.setBackgroundResource(R.drawable.check_ingresos_off);
                }else{
                    showIncome  = true;
                    incomeButton.setBackgroundResource(R.drawable.check_ingresos_on);
                }
                reload();
            }
        });

        expenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showExpenses){
                    showExpenses = false;
                    expenseButton.setBackgroundResource(R.drawable.check_egresos_off);
                }else{
                    showExpenses  = true;
                    expenseButton.setBackgroundResource(R.drawable.check_egresos_on);
                }
                reload();
            }
        });

        rejectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showRejected){
                    showRejected   = false;
                    rejectedButton.setBackgroundResource(R.drawable.check_rechazados_off);
                }
                else {
                    showRejected  = true;
                    rejectedButton.setBackgroundResource(R.drawable.check_rechazados_on);
                }

                reload();
            }
        });

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also how monthNames is indexed, so month serves
        // the label directly.
        month = cal.get(Calendar.MONTH);

        String monthName = MonthYearPickerDialog.monthNames[month];

        dateText.setText(monthName  + ", " +String.valueOf(year));
        // The first load runs with no name filter, since filterText starts as "".
        reload();
        setToolbarTitle("Documentos");

        /** MONTH YEAR SELECTOR **/
        final MonthYearPickerDialog picker = new MonthYearPickerDialog(this, new MonthYearPickerDialog.OnMonthYearSetListener() {
            @Override
            public void onDateSet(int y, int m) {
                try{
                    String monthName = MonthYearPickerDialog.monthNames[m];
                    // Month and year are stored before reload so the query uses the newly picked
                    // period; the picker's month is zero-based like the Calendar value.
                    month = m;
                    year = y;
                    dateText.setText(monthName +", "+String.valueOf(y));
                    reload();
                }catch (Exception ex){}


            }
        });

        LinearLayout date = (LinearLayout) findViewById(R.id.ac_bills_linearDate);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.show();
            }
        });

        EditText searchText = (EditText) findViewById(R.id.ac_search);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the whole query with the box's current text; clearing the
                // box passes an empty string, which drops the name filter.
                loadDocuments(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });

    }

    /**
     * Keeps the last search text so toggle and month changes reload without losing the search.
     */
    String filterText = "";
    private void reload(){

        loadDocuments(filterText);

    }
    /**
     * Builds the query from the fields: an optional case-insensitive substring match on
     * bussinessName, then the toggle conditions, then the period group, with results sorted newest
     * first by documentDate.
     */
    private void loadDocuments(String filterText){
        List<Document> results;
        this.filterText = filterText;

        // Month 2 (the third month) formats as "03", so dateFilter is the year, a dash and "03";
        // contains() then matches any documentDate string holding that text.
        String monthText = "" + new DecimalFormat("00").format(month + 1);
        String dateFilter =  String.valueOf(year) + "-" + monthText;

        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Document> query = realm.where(Document.class);

        if(filterText.length() > 0)
            query.contains("bussinessName", filterText, Case.INSENSITIVE);

        // The toggles: income is accountTypeIsSum 1, expenses the rest; rejected stay hidden
        // until their toggle is on.
        if(!showIncome)
            query.notEqualTo("accountTypeIsSum", 1);
        // With both income and expenses off, the query needs accountTypeIsSum to be both unequal
        // and equal to 1, so the list comes out empty.
        if(!showExpenses)
            query.equalTo("accountTypeIsSum", 1);
        if(!showRejected)
            query.notEqualTo("documentStatusId", SessionManager.DocumentStatus.Rechazado.getValue());

        // pending documents or documents of the selected month
        query.beginGroup()
                .equalTo("documentStatusId", SessionManager.DocumentStatus.Pendiente.getValue()).or()
                .contains("documentDate", dateFilter, Case.INSENSITIVE)
                .endGroup();


        // copyFromRealm makes detached copies, which is why the adapter can still read them after
        // realm.close() on the next line.
        results = realm.copyFromRealm(query.sort("documentDate", Sort.DESCENDING).findAll());

        realm.close();


        // A new adapter replaces the old one on every load instead of updating it in place.
        adapter = new DocumentAdapter(results, this);
        billsList.setAdapter(adapter);
        if(results.isEmpty())
            showEmptyMessage(true);
        else
            showEmptyMessage(false);
    }

    private void showEmptyMessage(Boolean show){

        // findViewById returns null when the layout has no view with this id, so the message is
        // toggled only when the view is present.
        LinearLayout emptyMessageLayout =(LinearLayout) findViewById(R.id.empty_message);

        if(emptyMessageLayout != null){
            if(show)
                emptyMessageLayout.setVisibility(View.VISIBLE);
            else
                emptyMessageLayout.setVisibility(View.GONE);
        }
    }

}
