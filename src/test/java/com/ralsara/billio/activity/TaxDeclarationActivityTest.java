/*
 * Stores four IVA declarations for the current year and for 2022 and opens the declarations screen
 * from the drawer. It checks which ids are listed and that months never increase down the list. It
 * then picks 2022 in the year dialog, checks the header and the single remaining row, and taps the
 * row to open its detail with id 904.
 */
package com.ralsara.billio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.TaxDeclaration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

/** The year's declarations (not deleted, not refused), newest month first; the year picker; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaxDeclarationActivityTest {

    /**
     * Every amount field is zero; only the id, period, deleted flag and approval vary.
     */
    private static String declaration(int id, int year, int month, boolean deleted, int approved) {
        return "{\"Id\":" + id + ",\"Year\":" + year + ",\"Month\":" + month + ",\"Deleted\":" + deleted + ",\"UserApproved\":" + approved
                + ",\"MontoAbonar\":0,\"SaldoAcumulado\":0,\"IngTotal\":0,\"EgrTotal\":0,\"SubTotalSaldopPagar\":0,\"SaldoAnterior\":0,"
                + "\"RetencionesAnteriores\":0,\"RetencionesDelmes\":0,\"RetencionesResultado\":0}";
    }

    @Test
    public void listsTheYearsDeclarationsAndOpensOne() {
        MainActivity main = AppHost.startLoggedIn();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Only 901 should show. 902 is deleted, 903 has UserApproved -1, and 904 belongs to 2022.
        AppHost.store(TaxDeclaration.class, declaration(901, year, 1, false, 1), declaration(902, year, 2, true, 0),
                declaration(903, year, 3, false, -1), declaration(904, 2022, 5, false, 1));

        TaxDeclarationActivity screen = AppHost.openFromDrawer(main, "Presentaciones IVA", TaxDeclarationActivity.class);
        ListView list = screen.findViewById(R.id.ac_bills_list);
        // Besides collecting the ids, each row's month must be no greater than the one above it.
        String shown = AppHost.onMain(() -> {
            String ids = "";
            for (int i = 0; i < list.getCount(); i++) {
                TaxDeclaration d = (TaxDeclaration) list.getItemAtPosition(i);
                ids += d.getId() + " ";
                if (i > 0) assertTrue("newest month first", d.getMonth() <= ((TaxDeclaration) list.getItemAtPosition(i - 1)).getMonth());
            }
            return ids;
        });
        // The trailing space in "901 " keeps a longer id that starts with 901 from matching. Other
        // rows may appear as well; only these four ids are checked.
        assertTrue(shown, shown.contains("901 ") && !shown.contains("902") && !shown.contains("903") && !shown.contains("904"));

        AppHost.click(screen.findViewById(R.id.ac_bills_linearDate));
        Dialog picker = AppHost.latestDialog();
        AppHost.onMain(() -> {
            NumberPicker years = picker.findViewById(R.id.year_picker);
            // setValue does not notify the change listener, so the test calls the listener itself
            // through the shadow before pressing the positive button.
            years.setValue(2022);
            shadowOf(years).getOnValueChangeListener().onValueChange(years, year, 2022);
            ((android.support.v7.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("2022", AppHost.onMain(() -> ((TextView) screen.findViewById(R.id.ac_bills_txtDate)).getText().toString()));
        // Only 904 is in 2022, so the list holds one row.
        assertEquals(1, (int) AppHost.onMain(list::getCount));

        AppHost.clickRow(list, 0);
        TaxDeclarationDetailActivity detail = AppHost.openNext(TaxDeclarationDetailActivity.class);
        // The row passes its declaration's id to the detail screen as the "id" extra.
        assertEquals(904, detail.getIntent().getIntExtra("id", 0));
    }
}
