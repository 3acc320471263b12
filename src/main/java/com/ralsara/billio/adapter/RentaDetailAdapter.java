/*
 * Fills one row per RentaDetail entry with its month name, income and outcome amounts, and
 * approximate payable and cumulative figures, all formatted by CurrencyUtils. Tapping a row opens
 * TaxDeclarationBillsActivity for that entry's year and month with the isRenta flag set, through
 * the helper's startActivityAndFinish. getRowView supplies a recycled or freshly inflated row, and
 * getView rewrites every field and the click handler on each call. An exception during binding is
 * caught and ignored, leaving the row partly filled.
 */
package com.ralsara.billio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.TaxDeclarationBillsActivity;
import com.ralsara.billio.entity.RentaDetail;
import com.selnovia.controls.MonthYearPickerDialog;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.IntentExtra;

import java.util.List;

public class RentaDetailAdapter extends BaseAdapter {
    private List<RentaDetail> rentaDetails;
    /**
     * Provides the helper that starts the bills screen when a row is tapped.
     */
    BaseActivity activity ;

    public RentaDetailAdapter(List<RentaDetail> _rentaDetail, BaseActivity _context) {
        this.rentaDetails = _rentaDetail;
        this.activity = _context;
    }

    @Override
    public int getCount() {
        return this.rentaDetails.size() ;
    }

    @Override
    public Object getItem(int position) {

        return this.rentaDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow a particular entry.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            // Uses the renta detail row layout, whose field ids share the ir_taxdeclaration prefix
            // with the tax declaration rows.
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_renta_detail, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final RentaDetail rentaDetail = this.rentaDetails.get(position);
            TextView txtMes = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtMes);
            TextView txtComprasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtComprasMonto);
            TextView txtVentasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtVentasMonto);
            TextView txtAPagar = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtApagar);
            TextView txtAcumulado = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtAcumulado);
            // Both lines put fixed Spanish text in front of the formatted amount; a null pay or
            // cumulative value throws here, and the fields after it are not set.
            txtAPagar.setText("A pagar aproximado: " + CurrencyUtils.formatGuaranies(rentaDetail.getPay().doubleValue()));
            txtAcumulado.setText("Acumulado aproximado: " + CurrencyUtils.formatGuaranies(rentaDetail.getCumulative().doubleValue()));
            // Months count from 1, so month 1 reads index 0 of the picker's month names and month
            // 12 reads index 11; a month outside 1 to 12 throws, and the row keeps its earlier
            // month text.
            txtMes.setText(MonthYearPickerDialog.monthNames[rentaDetail.getMonth() - 1]);
            // Income goes into the Ventas field and outcome into the Compras field.
            txtVentasMonto.setText(CurrencyUtils.formatGuaranies(rentaDetail.getIncome().doubleValue()));
            txtComprasMonto.setText(CurrencyUtils.formatGuaranies(rentaDetail.getOutcome().doubleValue()));



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year, the month and isRenta = true are sent as three separate keyed
                    // extras.
                    IntentExtra yearData = new IntentExtra();
                    yearData.setKey("year");
                    yearData.setSerializableValue(rentaDetail.getYear());

                    IntentExtra monthData = new IntentExtra();
                    monthData.setKey("month");
                    monthData.setSerializableValue(rentaDetail.getMonth());


                    IntentExtra isRentaData = new IntentExtra();
                    isRentaData.setKey("isRenta");
                    isRentaData.setSerializableValue(true);



                    // Uses startActivityAndFinish, with false as its flag argument, rather than
                    // the startActivity call the other adapters make.
                    activity.getHelper().startActivityAndFinish(TaxDeclarationBillsActivity.class,false,yearData, monthData,isRentaData);
                }
            });

        } catch (Exception ex) {
        }
        return view;
    }
}
