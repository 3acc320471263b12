/*
 * Totals verified documents per chart account for a chosen period or a tax declaration, and shows
 * them as one list with income accounts first and expense accounts after. The period comes from
 * the "year" and "month" extras, and a "taxDeclarationId" extra replaces the date filter. An
 * account whose sum is positive becomes an AccountReport. It goes to sales when the account type
 * of its first document is 1 and to purchases otherwise, and each side's total feeds the header
 * amounts and the adapter.
 */
package com.ralsara.billio.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.adapter.AccountReportAdapter;
import com.ralsara.billio.entity.AccountReport;
import com.ralsara.billio.entity.ChartAccount;
import com.ralsara.billio.entity.Document;
import com.selnovia.controls.MonthYearPickerDialog;
import com.selnovia.util.CurrencyUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartAccountReport extends BaseActivity {

    ListView accountList;

    /**
     * Running totals, added to only for accounts whose sum is above zero.
     */
    private float purchasesTotal = 0, salesTotal = 0;

    TextView dateText;

    int year,month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_report);
        setToolbarTitle("Ingresos vs. Egresos");

        dateText = (TextView) findViewById(R.id.ac_bills_txtDate);
        accountList = (ListView) findViewById(R.id.ac_bills_listIngreso);

        TextView txtVentas = (TextView) findViewById(R.id.ir_taxdeclaration_txtVentasMonto);
        TextView txtCompras = (TextView) findViewById(R.id.ir_taxdeclaration_txtComprasMonto);

        // -1 marks a missing extra; these locals shadow the fields until they are copied into them
        // just below.
        int year = getIntent().getIntExtra("year", -1);
        int month = getIntent().getIntExtra("month", -1);
        boolean isRenta = getIntent().getBooleanExtra("isRenta", false);
        this.month = month;
        this.year = year;

        String dateFilter = "";

        // With a declaration id the date label is left untouched and dateFilter is not used.
        if(!getIntent().hasExtra("taxDeclarationId")){
            // With both present the filter is the year plus a two-digit month, e.g. month 0 gives
            // the year followed by "-01"; otherwise only the year is matched, so the report covers
            // the whole year.
            if(year != -1 && month != -1){
                String monthText = "" + new DecimalFormat("00").format(this.month + 1);
                dateFilter =  String.valueOf(year) + "-" + monthText;
                String monthName = MonthYearPickerDialog.monthNames[this.month];
                dateText.setText(monthName  + ", " +String.valueOf(year));
            }
            else{
                dateFilter = "" + String.valueOf(year);
                dateText.setText(String.valueOf(year));
            }
        }


        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChartAccount> accounts = realm.where(ChartAccount.class).findAll();

        List<AccountReport> purchases = new ArrayList<>();
        List<AccountReport> sales = new ArrayList<>();

        for (ChartAccount account : accounts){

            RealmQuery<Document> query = realm.where(Document.class)
                    ;

            if(getIntent().hasExtra("taxDeclarationId")){
                query.equalTo("taxDeclaration104Id",getIntent().getIntExtra("taxDeclarationId", -1) );
            }
            else
                query.contains("documentDate", dateFilter, Case.INSENSITIVE);

            query.equalTo("chartAccountId", account.getId());

                // With "isRenta" set, documents of type 1 are left out of every account's sum.
                if(isRenta)
                    query.notEqualTo("documentTypeId", 1);

            query.equalTo("documentStatusId", SessionManager.DocumentStatus.Verificado.getValue());

            // The sum is cut to a whole number by longValue before it is stored as a float.
            float sum = query.findAll()
                    .sum("total").longValue();

            if(sum > 0) {
                // The account type comes from the account's first document of any status or date;
                // a positive sum means at least one document exists, so doc is not null.
                Document doc = realm
                        .where(Document.class)
                        .equalTo("chartAccountId", account.getId())
                        .findFirst();


                int accountTypeIsSum = doc.getAccountTypeIsSum();

                AccountReport accountReport = new AccountReport();

                accountReport.setAccount(account.getDescription());
                accountReport.setMonto(sum);
                accountReport.setAccountTypeIsSum(accountTypeIsSum);

                if (accountTypeIsSum == 1) {
                    salesTotal += sum;
                    sales.add(accountReport);

                } else {
                    purchasesTotal += sum;
                    purchases.add(accountReport);

                }
            }
        }
        realm.close();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Each side is ordered by AccountReport's own comparison before the two are merged.
        Collections.sort(sales);
        Collections.sort(purchases);

        txtCompras.setText(CurrencyUtils.formatGuaranies(purchasesTotal));
        txtVentas.setText(CurrencyUtils.formatGuaranies(salesTotal));

        // Purchases are appended after sales, so the adapter gets one list with income rows first;
        // the totals were already set above.
        for (AccountReport account: purchases
             ) {
            sales.add(account);
        }


        // The screen width in pixels from getSize is passed along with both totals.
        AccountReportAdapter adapter = new AccountReportAdapter(sales,this,salesTotal,purchasesTotal,size.x);
        accountList.setAdapter(adapter);


    }


}
