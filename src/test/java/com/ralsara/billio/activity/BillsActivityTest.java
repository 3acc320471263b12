/*
 * Walks the documents screen from the drawer through each of its filters. The helper rows renders
 * every adapter position with a fresh view and joins the visible texts. The helper names reduces
 * each row to its business name when processed, or else to its state. The current month shows one
 * processed and one pending document, and the search narrows the list by name regardless of case.
 * Picking last month in the month-year dialog keeps the pending row first and lists that month's
 * documents newest first. The rejected, income and expense toggles then widen or narrow that list,
 * and finally a row and the report button open their screens with the right extras.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.selnovia.controls.MonthYearPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The documents screen lists the chosen month's and the pending documents, newest first, and
 * its month picker, name search and three toggles change the list; the report button and a row open
 * their screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillsActivityTest {

    @Test
    public void listsFiltersAndOpensDocuments() {
        MainActivity main = AppHost.startLoggedIn();
        ListView drawer = main.findViewById(R.id.drawer_list);
        AppHost.onMain(() -> {
            // The entry is found by its label, not a fixed position, and is clicked at its own
            // index.
            for (int i = 0; i < drawer.getCount(); i++)
                if ("Documentos".equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
        });
        BillsActivity bills = AppHost.openNext(BillsActivity.class);
        ListView list = bills.findViewById(R.id.ac_bills_list);

        // This month: the verified document with its figures, and the pending one.
        Calendar now = Calendar.getInstance();
        // Builds the "-MM-yyyy" tail of a shown date; Calendar months are zero-based, so MONTH 2
        // gives "-03-" followed by the year.
        String thisMonth = String.format("-%02d-%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.contains("PENDIENTE"));
        // The order of the two rows is not pinned, so the processed row is whichever one is not
        // PENDIENTE.
        String verified = rows.get(rows.indexOf("PENDIENTE") == 0 ? 1 : 0);
        // Any two-digit day is accepted, while the total with its dot thousands separator, the
        // name and the account are pinned.
        assertTrue(verified, verified.matches("PROCESADO \\d\\d" + thisMonth + " GS 110.000 Supermercado La Placita Alimentación"));

        // The search box filters by business name, and clearing it drops the filter.
        TextView search = bills.findViewById(R.id.ac_search);
        // Mixed case still matches, and the pending row has no name, so only the processed row
        // remains.
        AppHost.onMain(() -> search.setText("plaCITA"));
        assertEquals(Arrays.asList(verified), rows(list));
        AppHost.onMain(() -> search.setText(""));
        assertEquals(2, rows(list).size());

        // The month picker moves to last month; the pending document stays, newest first.
        Calendar last = (Calendar) now.clone();
        // Calendar.add keeps the clone in the month before, also across a year boundary.
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        AppHost.click(bills.findViewById(R.id.ac_bills_linearDate));
        AlertDialog picker = (AlertDialog) AppHost.latestDialog();
        AppHost.onMain(() -> {
            NumberPicker month = picker.findViewById(R.id.month_picker), year = picker.findViewById(R.id.year_picker);
            // The shadow's listeners are fed old and new values directly, as a scroll would, using
            // Calendar's zero-based month and the full year.
            shadowOf(month).getOnValueChangeListener().onValueChange(month, now.get(Calendar.MONTH), last.get(Calendar.MONTH));
            shadowOf(year).getOnValueChangeListener().onValueChange(year, now.get(Calendar.YEAR), last.get(Calendar.YEAR));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        TextView date = bills.findViewById(R.id.ac_bills_txtDate);
        // The label is the month name from the picker's own table, a comma and the year.
        String lastName = MonthYearPickerDialog.monthNames[last.get(Calendar.MONTH)] + ", " + last.get(Calendar.YEAR);
        AppHost.waitUntil("the picked month", () -> date.getText().toString().equals(lastName));
        // PENDIENTE stays first in any month, followed by last month's processed documents newest
        // first. Rejected documents stay hidden by default.
        assertEquals(Arrays.asList("PENDIENTE", "Farmacia Catedral", "Comercial Ybyrá S.A.", "Estación de Servicio Mburucuyá"), names(list));

        // The toggles: rejected documents show only with theirs on; income is AccountTypeIsSum 1.
        AppHost.click(bills.findViewById(R.id.ac_bills_btnRechazados));
        // With the rejected toggle on, the rejected row joins right after the pending one.
        assertEquals(Arrays.asList("PENDIENTE", "RECHAZADO", "Farmacia Catedral", "Comercial Ybyrá S.A.", "Estación de Servicio Mburucuyá"), names(list));
        AppHost.click(bills.findViewById(R.id.ac_bills_btnIngresos));
        // Turning income off drops the one income document.
        assertEquals(Arrays.asList("PENDIENTE", "RECHAZADO", "Farmacia Catedral", "Estación de Servicio Mburucuyá"), names(list));
        AppHost.click(bills.findViewById(R.id.ac_bills_btnIngresos));
        AppHost.click(bills.findViewById(R.id.ac_bills_btnEgresos));
        // Turning income back on and expenses off leaves only that income document; the pending
        // and rejected rows go as well.
        assertEquals(Arrays.asList("Comercial Ybyrá S.A."), names(list));

        // A row opens its document; the report button opens the report for the picked month.
        AppHost.onMain(() -> list.getAdapter().getView(0, null, list).performClick());
        // Position 0 is the only row left, the income document.
        assertEquals("7c1e4a90-0004-4d2b-9a51-3e8f5b2c0004", AppHost.openNext(BillDetailActivity.class).getIntent().getStringExtra("documentId"));
        AppHost.click(bills.findViewById(R.id.img_reporte));
        ChartAccountReport report = AppHost.openNext(ChartAccountReport.class);
        // The report receives the picked year and zero-based month as extras, not today's.
        assertEquals(last.get(Calendar.YEAR), report.getIntent().getSerializableExtra("year"));
        assertEquals(last.get(Calendar.MONTH), report.getIntent().getSerializableExtra("month"));
    }

    /** Each row's visible texts: state, date, total, name, account. */
    private static List<String> rows(ListView list) {
        return AppHost.onMain(() -> {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter build a new row per position, so rows off
                // screen are counted too.
                View row = list.getAdapter().getView(i, null, list);
                StringBuilder text = new StringBuilder();
                for (int id : new int[]{R.id.ir_document_txtEstado, R.id.ir_document_txtFecha, R.id.ir_document_txtTotal,
                        R.id.ir_document_txtBussinessName, R.id.ir_document_txtAccount}) {
                    TextView field = row.findViewById(id);
                    // Hidden fields are skipped, which is why a pending row reads as just its
                    // state.
                    if (field.getVisibility() == View.VISIBLE) text.append(text.length() > 0 ? " " : "").append(field.getText());
                }
                out.add(text.toString());
            }
            return out;
        });
    }

    /** Each row's business name, or its state where it shows none. */
    private static List<String> names(ListView list) {
        return AppHost.onMain(() -> {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                String state = ((TextView) row.findViewById(R.id.ir_document_txtEstado)).getText().toString();
                out.add(state.equals("PROCESADO") ? ((TextView) row.findViewById(R.id.ir_document_txtBussinessName)).getText().toString() : state);
            }
            return out;
        });
    }
}
