/*
 * Draws a horizontal bar chart with one bar per chart account, sized by the total of that
 * account's verified or presented documents. A first query keeps one document per distinct
 * chartAccountId. A second query per account sums its totals, and each sum is paired with the
 * account description loaded through SyncHelper. The chart shows no axis labels; instead the value
 * formatter finds each bar's pair by its x position and prints the description followed by the
 * formatted amount.
 */
package com.ralsara.billio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.Document;
import com.selnovia.util.CurrencyUtils;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class ChartExpensesByAccount extends BaseActivity {


    protected HorizontalBarChart barChart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart_expenses_by_account);

        try{
            Realm realm = Realm.getDefaultInstance();

            final List<Pair<Float,String >> labels = new ArrayList<>();
            // distinct yields one document per account, used only for its chartAccountId; the bars
            // follow the order of these results.
            RealmResults<Document> sums = realm.where(Document.class)
                    .beginGroup()
                    .equalTo("documentStatusId",SessionManager.DocumentStatus.Verificado.getValue()).or()
                    .equalTo("documentStatusId", SessionManager.DocumentStatus.Presentado.getValue())
                    .endGroup()
                    .sort("documentDate", Sort.DESCENDING).distinct("chartAccountId")
                    .findAll();

            for(Document doc : sums){

                RealmQuery<Document> query = realm.where(Document.class);
                query.equalTo("chartAccountId",doc.getChartAccountId() );
                query.beginGroup()
                        .equalTo("documentStatusId",SessionManager.DocumentStatus.Verificado.getValue()).or()
                        .equalTo("documentStatusId", SessionManager.DocumentStatus.Presentado.getValue())
                        .endGroup();

                // Uses the same status group as above, limited to one account; longValue truncates
                // the sum to a whole number.
                float total = (float)query.findAll().sum("total").longValue();

                Pair<Float,String> pair = new Pair<>(total, SyncHelper.loadChartAccount(doc.getChartAccountId()).getDescription());
                labels.add(pair);

            }
            // Realm can be closed here because labels holds only plain floats and strings, which
            // the chart reads later.
            realm.close();

            barChart = (HorizontalBarChart) findViewById(R.id.chart1);

            ArrayList<BarEntry> values = new ArrayList<>();

            // The x value is the bar's index in labels, e.g. the third account sits at x 2, which
            // lets the formatter map an entry back to its pair.
            float xLabel = 0;
            for(Pair<Float,String > label : labels){
                float total = label.first;
                values.add(new BarEntry(xLabel, total));
                xLabel++;
            }

            BarDataSet dataSet = new BarDataSet(values, "hi");



            dataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int index;
                    try{
                        // Casting x back to int recovers the labels index; any failure in the
                        // lookup shows "Error" instead of a label.
                        index = (int)entry.getX();

                        return labels.get(index).second.toString() +" "+ CurrencyUtils.formatGuaranies(value);
                    }catch (Exception ex){
                        return "Error";
                    }

                }
            });

            BarData data = new BarData(dataSet);

            // The x axis is disabled below, so account names appear only through the value text
            // drawn at each bar.
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter());
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            barChart.getXAxis().setLabelCount(0);
            barChart.animateXY(1000,1000);
            barChart.getXAxis().setEnabled(false);
            barChart.getLegend().setDrawInside(false);
            // The bar colours come from a preset template palette.
            dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);



            data.setValueTextSize(13f);
            data.setValueTextColor(Color.DKGRAY);

            barChart.setData(data);
            // invalidate redraws the chart with the data just set.
            barChart.invalidate();
        }catch (Exception ex){
        }


    }
}
