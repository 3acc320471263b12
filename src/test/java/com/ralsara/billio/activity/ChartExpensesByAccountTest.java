/*
 * Opens the expenses-by-account chart from the drawer and reads its bar data set through
 * reflection. It then checks each bar's formatted label and x position against the seeded
 * documents, ignoring the order of the entries.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.selnovia.util.CurrencyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** One bar per account with the sum of its verified and presented documents, labelled with account and amount. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChartExpensesByAccountTest {

    @Test
    public void drawsOneLabelledBarPerAccount() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        ChartExpensesByAccount screen = AppHost.openFromDrawer(main, "Gastos por cuenta", ChartExpensesByAccount.class);
        // The chart data is read from the field named "data" declared on HorizontalBarChart, after
        // making it accessible.
        Field field = HorizontalBarChart.class.getDeclaredField("data");
        field.setAccessible(true);
        BarDataSet set = ((BarData) field.get(screen.findViewById(R.id.chart1))).getDataSets().get(0);

        // TreeSets make the comparison independent of entry order. The rows set holds the distinct
        // x positions.
        Set<String> bars = new TreeSet<>();
        Set<Float> rows = new TreeSet<>();
        for (BarEntry entry : set.getValues()) {
            // The label comes from the data set's own value formatter, which combines the account
            // name and the amount.
            bars.add(set.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, null));
            rows.add(entry.getX());
        }
        // Seed: Alimentación 110000 verified + 330000 presented; the others one presented bill each; pending and rejected left out.
        assertEquals(new TreeSet<>(Arrays.asList("Alimentación " + CurrencyUtils.formatGuaranies(440000d),
                "Combustible " + CurrencyUtils.formatGuaranies(550000d), "Salud " + CurrencyUtils.formatGuaranies(210000d),
                "Ventas gravadas " + CurrencyUtils.formatGuaranies(4400000d))), bars);
        // Four accounts give four bars at x 0 to 3, one row each.
        assertEquals(new TreeSet<>(Arrays.asList(0f, 1f, 2f, 3f)), rows);
    }
}
