/*
 * Fills list rows that each show an account report's name, its amount formatted by CurrencyUtils,
 * its share of a total as a whole percent and a coloured bar whose width is that share of a
 * maximum width. The constructor takes the row list, the owning activity, the income and expense
 * totals and the maximum bar width. On each call getView picks the income or expense total by the
 * row's sum flag, works out the percentage and draws the bar into a new bitmap. Rows are recycled
 * through getRowView, so each call rewrites every field it uses.
 */
package com.ralsara.billio.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.entity.AccountReport;
import com.selnovia.util.CurrencyUtils;

import java.util.List;

public class AccountReportAdapter extends BaseAdapter {
    private List<AccountReport> reports;
    BaseActivity activity;
    /**
     * Denominator for rows whose sum flag is 1; expenseTotal serves every other row.
     */
    Float incomeTotal;
    Float expenseTotal;
    /**
     * Bar width in pixels for a row that holds 100% of its total.
     */
    int maxBarWidth;

    public AccountReportAdapter(List<AccountReport> _reports, BaseActivity _context,Float _incomeTotal,Float _expenseTotal,int _maxWidth) {
        this.reports = _reports;
        this.activity = _context;
        this.incomeTotal = _incomeTotal;
        this.expenseTotal = _expenseTotal;
       this.maxBarWidth = _maxWidth;
    }

    @Override
    public int getCount() {
        return this.reports.size();
    }

    @Override
    public Object getItem(int position) {

        return this.reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the report when
        // the list changes.
        return position;
    }

    /**
     * Reuses the row the list hands back when it is a ViewGroup and inflates the row layout
     * otherwise, so getView must reset every field it shows.
     */
    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_account_report, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final ViewGroup view = getRowView(convertView, parent);

        try {
            final AccountReport report = this.reports.get(position);
            TextView txtAccount = (TextView) view.findViewById(R.id.ir_account_report_txtAccount);
            TextView txtMonto = (TextView) view.findViewById(R.id.ir_account_report_txtAmount);
            TextView txtProcentual = (TextView) view.findViewById(R.id.ir_account_report_txtProcentaje);
            ImageView barView = (ImageView) view.findViewById(R.id.ir_account_report_barview);
            txtAccount.setText(report.getAccount());
            txtMonto.setText(CurrencyUtils.formatGuaranies(report.getMonto().floatValue()));
            Float procentaje = 0.0F;
            Float width = 0.0F;
            // A sum flag of exactly 1 measures the row against the income total, and any other
            // value uses the expense total. Example: an amount of 250 against a total of 1000
            // gives 25%, and with maxBarWidth 400 the width is 25 * 400 / 100 = 100 px. A zero
            // total makes the Float division yield Infinity or NaN rather than throw.
            if(report.getAccountTypeIsSum() ==1)
            {
             procentaje = (report.getMonto() * 100 / incomeTotal);
             width = (procentaje * maxBarWidth / 100);

            }else
            {
            //obteniendo porcentual
                procentaje = (report.getMonto() * 100 / expenseTotal);
                width = (procentaje * maxBarWidth / 100);
            }

            // Rounds to the nearest whole percent, so 24.6 shows as "25%".
            txtProcentual.setText(String.valueOf(Math.round(procentaje))+"%");

            //crear imagen
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width)),
                    100,
                    Bitmap.Config.ARGB_8888);


            // The bitmap is the rounded bar width, at least 1 px, by a fixed 100 px.
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            // The colour follows the same sum flag as the percentage, so income and expense bars
            // get different colours.
            if(report.getAccountTypeIsSum() ==1)

            p.setColor(activity.getResources().getColor(R.color.reporteIngresosTransparente));
            else
            p.setColor(activity.getResources().getColor(R.color.reporteEgresosTransparente));
            p.setAntiAlias(true);
            // Insets the filled rectangle 6 px from every edge of the bitmap; for a 100 px bar it
            // spans 6 to 94 across and, with the fixed 100 px height, 6 to 94 down.
            Rect r = new Rect(6, 6, canvas.getWidth()-6, canvas.getHeight()-6);
            canvas.drawRect(r, p);
            barView.setImageBitmap(bitmap);



        } catch (Exception ex) {
            // Any failure while filling the row is logged, and the row is still returned with
            // whatever had been set before the failure.
            LogUtil.logMessage(LogUtil.ERROR_TYPE, ex.getMessage(), "chart account document adapter");
        }
        return view;
    }
}
