/*
 * Fills one row per TaxDeclaration record in the shared tax declaration row layout. Each row shows
 * the month name, the getIngTotal and getEgrTotal amounts, a "Saldo a favor" message, an "A pagar"
 * message built from getMontoAbonar, and either a pending-approval note or a detail hint. Tapping
 * a row opens TaxDeclarationDetailActivity with the declaration's id. TaxDeclaration104Adapter
 * fills the same layout with a year and different amounts. An exception during binding is caught
 * and ignored, leaving the row partly filled.
 */
package com.ralsara.billio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.TaxDeclarationDetailActivity;
import com.ralsara.billio.entity.TaxDeclaration;
import com.selnovia.controls.MonthYearPickerDialog;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.IntentExtra;

import java.util.List;

public class TaxDeclarationAdapter extends BaseAdapter {
    private List<TaxDeclaration> taxDeclarations;
    /**
     * Provides the helper that opens the detail screen.
     */
    BaseActivity activity ;

    public TaxDeclarationAdapter(List<TaxDeclaration> _taxDeclarations, BaseActivity _context) {
        this.taxDeclarations = _taxDeclarations;
        this.activity = _context;
    }

    @Override
    public int getCount() {
        return this.taxDeclarations.size() ;
    }

    @Override
    public Object getItem(int position) {

        return this.taxDeclarations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular declaration.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            // Shares item_row_tax_declaration with TaxDeclaration104Adapter, so both adapters
            // depend on the same field ids.
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_tax_declaration, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final TaxDeclaration taxDeclaration = this.taxDeclarations.get(position);
            TextView txtMes = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtMes);
            TextView txtComprasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtComprasMonto);
            TextView txtVentasMonto = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtVentasMonto);
            TextView txtVentasMensaje = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtVentasMensaje);
            TextView txtComprasMensaje = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtComprasMensaje);
            TextView txtPendienteAprobacion = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtPendienteAprobacion);
            TextView txtDetalle = (TextView) view.findViewById(R.id.ir_taxdeclaration_txtDetalle);

            // A userApproved value of 0 shows the pending note and hides the detail hint, and any
            // other value does the reverse; both views are set on every bind because the row may
            // be recycled.
            if(taxDeclaration.getUserApproved() == 0) {
                txtPendienteAprobacion.setVisibility(View.VISIBLE);
                txtDetalle.setVisibility(View.GONE);
            }else
            {
                txtPendienteAprobacion.setVisibility(View.GONE);
                txtDetalle.setVisibility(View.VISIBLE);
            }



            // Only a balance above 0 shows the formatted amount, and zero or a negative value
            // shows the no-balance text; a null balance throws when it is unboxed, and the
            // remaining fields are skipped.
            if(taxDeclaration.getSaldoAcumulado() > 0)
            {
                txtComprasMensaje.setText("Saldo a favor: " + CurrencyUtils.formatGuaranies(taxDeclaration.getSaldoAcumulado().doubleValue()));
            }else
            {
                txtComprasMensaje.setText("No posee saldo a favor");
            }

            // Reads getMontoAbonar where the 104 adapter reads getTotalFinalPagar; for example
            // 80000 shows "A pagar: " with that amount formatted, while 0 shows the no-debt text.
            if(taxDeclaration.getMontoAbonar() > 0)
            {
                txtVentasMensaje.setText("A pagar: " + CurrencyUtils.formatGuaranies(taxDeclaration.getMontoAbonar().doubleValue()));
            }else
            {
                txtVentasMensaje.setText("No posee cuenta a pagar");
            }

            // Month 1 maps to index 0 of the month names, so month 3 reads index 2; a month
            // outside 1 to 12 throws, and the catch leaves the row partly filled.
            txtMes.setText(MonthYearPickerDialog.monthNames[taxDeclaration.getMonth() - 1]);
            // getIngTotal fills the Ventas field and getEgrTotal the Compras field.
            txtVentasMonto.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getIngTotal().doubleValue()));
            txtComprasMonto.setText(CurrencyUtils.formatGuaranies(taxDeclaration.getEgrTotal().doubleValue()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentExtra data = new IntentExtra();
                    data.setKey("id");
                    data.setSerializableValue(taxDeclaration.getId());
                    // Sends the declaration id under the key "id".
                    activity.getHelper().startActivity(TaxDeclarationDetailActivity.class,data);
                }
            });

        } catch (Exception ex) {
        }
        // The row is returned after a failure as well, filled up to the step that threw.
        return view;
    }
}
