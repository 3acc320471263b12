/*
 * Fills one row per TaxDeclaration104 record in the shared tax declaration row layout. Each row
 * shows the year in the month field, the totals from getIngresos12 and getEgresos15, a "Saldo a
 * favor" message, an "A pagar" message, and either a pending-approval note or a detail hint.
 * Tapping a row opens TaxDeclaration104DetailActivity with the record's id. TaxDeclarationAdapter
 * uses the same layout and differs in which amounts it reads and in showing a month name. An
 * exception during binding is caught and ignored, leaving the row partly filled.
 */
package com.ralsara.billio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.TaxDeclaration104DetailActivity;
import com.ralsara.billio.entity.TaxDeclaration104;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.IntentExtra;

import java.util.List;

public class TaxDeclaration104Adapter extends BaseAdapter {
    private List<TaxDeclaration104> taxDeclarations104;
    /**
     * Provides the helper that opens the detail screen.
     */
    BaseActivity activity ;

    public TaxDeclaration104Adapter(List<TaxDeclaration104> _tax104, BaseActivity _context) {
        this.taxDeclarations104 = _tax104;
        this.activity = _context;
    }

    @Override
    public int getCount() {
        return this.taxDeclarations104.size() ;
    }

    @Override
    public Object getItem(int position) {

        return this.taxDeclarations104.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular record.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            // Same layout as TaxDeclarationAdapter, so both adapters depend on the same field ids.
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_tax_declaration, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final TaxDeclaration104 taxDeclaration104 = this.taxDeclarations104.get(position);
            TextView txtMes = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtMes);
            TextView txtComprasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtComprasMonto);
            TextView txtVentasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtVentasMonto);
            TextView txtVentasMensaje = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtVentasMensaje);
            TextView txtComprasMensaje = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtComprasMensaje);
            TextView txtPendienteAprobacion = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtPendienteAprobacion);
            TextView txtDetalle = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtDetalle);

            // A userApproved value of 0 shows the pending note and hides the detail hint, and any
            // other value does the reverse; both views are set every time because the row may be
            // recycled.
            if(taxDeclaration104.getUserApproved() == 0) {
                txtPendienteAprobacion.setVisibility(View.VISIBLE);
                txtDetalle.setVisibility(View.GONE);
            }else
            {
                txtPendienteAprobacion.setVisibility(View.GONE);
                txtDetalle.setVisibility(View.VISIBLE);
            }



            // Only a strictly positive balance shows an amount, and zero or a negative value shows
            // the no-balance text. The wrapper is unboxed for the comparison, so a null value
            // throws and the rest of the row is skipped.
            if(taxDeclaration104.getSaldoAcumulado() > 0)
            {
                txtComprasMensaje.setText("Saldo a favor: " + CurrencyUtils.formatGuaranies(taxDeclaration104.getSaldoAcumulado().doubleValue()));
            }else
            {
                txtComprasMensaje.setText("No posee saldo a favor");
            }

            // The final amount due follows the same rule: 150000 shows "A pagar: " followed by
            // that amount formatted, while 0 shows "No posee cuenta a pagar".
            if(taxDeclaration104.getTotalFinalPagar() > 0)
            {
                txtVentasMensaje.setText("A pagar: " + CurrencyUtils.formatGuaranies(taxDeclaration104.getTotalFinalPagar().doubleValue()));
            }else
            {
                txtVentasMensaje.setText("No posee cuenta a pagar");
            }

            // Puts the year, converted with toString, in the field where TaxDeclarationAdapter
            // shows the month name.
            txtMes.setText(taxDeclaration104.getYear().toString());
            // getIngresos12 fills the Ventas field and getEgresos15 the Compras field.
            txtVentasMonto.setText(CurrencyUtils.formatGuaranies(taxDeclaration104.getIngresos12().doubleValue()));
            txtComprasMonto.setText(CurrencyUtils.formatGuaranies(taxDeclaration104.getEgresos15().doubleValue()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra data = new IntentExtra();
                    data.setKey("id");
                    data.setSerializableValue(taxDeclaration104.getId());
                    // Sends the record id under the key "id".
                    activity.getHelper().startActivity(TaxDeclaration104DetailActivity.class,data);
                }
            });

        } catch (Exception ex) {
        }
        return view;
    }
}
