/*
 * Builds each custom control from a Robolectric attribute set on a live LoginActivity and checks
 * what it visibly does. The checks cover typefaces, HTML text, thumb scaling, auto-sized text,
 * pressed and disabled backgrounds, the pager's scroll duration and the month-year picker. View
 * work runs inside AppHost.onMain. The dialog steps alternate between the main thread for clicks
 * and the test thread for waiting on the listener. Native graphics mode is on so that bitmaps
 * decode and their pixels can be compared.
 */
package com.selnovia.controls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralsara.billio.AppHost;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SimpleDrawingView;
import com.ralsara.billio.activity.LoginActivity;
import com.selnovia.util.CustomViewPager;
import com.selnovia.util.FontCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The custom controls, built from attributes as a layout builds them, on a screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {

    /**
     * EXACTLY specs plus a layout at the origin give the view exactly width by height without a
     * parent. The auto-sizing text and the pager need a real size before they compute anything.
     */
    private static void size(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void controlsDoWhatTheirLayoutsAsk() {
        AppHost.start();
        LoginActivity screen = AppHost.launch(LoginActivity.class);
        AppHost.onMain(() -> {
            // An attribute set with nothing in it, so each control falls back to its defaults.
            AttributeSet plain = Robolectric.buildAttributeSet().build();
            Typeface helvetica = FontCache.loadTypeface("helvetica_regular.ttf", screen);
            Typeface bariol = FontCache.loadTypeface("Bariol_Bold.otf", screen);
            assertSame(helvetica, new CustomTextView(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "helvetica_regular.ttf").build()).getTypeface());
            // The defaults differ by control: CustomTextView without fontName gets Bariol_Bold,
            // and CustomEditText gets helvetica_regular. assertSame holds because FontCache keeps
            // one instance per asset.
            assertSame(bariol, new CustomTextView(screen, plain).getTypeface());
            assertSame(bariol, new CustomEditText(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "Bariol_Bold.otf").build()).getTypeface());
            assertSame(helvetica, new CustomEditText(screen, plain).getTypeface());

            // The text attribute holds raw HTML. HtmlTextView renders it, so the tags vanish and
            // one bold StyleSpan covers "Total", the first five characters.
            Spanned html = (Spanned) new HtmlTextView(screen, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "<b>Total</b> a pagar").build()).getText();
            assertEquals("Total a pagar", html.toString());
            assertEquals(1, html.getSpans(0, 5, StyleSpan.class).length);

            // The seekbar's thumb is redcircle stretched to 30dp.
            Bitmap thumb = ((BitmapDrawable) new FlexibleThumbSeekbar(screen, plain).getThumb()).getBitmap();
            Bitmap red = BitmapFactory.decodeResource(screen.getResources(), R.drawable.redcircle);
            // 30dp in pixels: 30 at density 1.0, 45 at density 1.5.
            int side = Math.round(30 * screen.getResources().getDisplayMetrics().density);
            assertEquals(side, thumb.getWidth());
            // Only the centre pixel is compared, since scaling softens the edges but keeps the
            // middle of a solid circle.
            assertEquals(red.getPixel(red.getWidth() / 2, red.getHeight() / 2), thumb.getPixel(side / 2, side / 2));

            // A long text shrinks into two lines of the box; a short one gets bigger again.
            AutoResizeTextView fitted = new AutoResizeTextView(screen, plain);
            fitted.setTextSize(80f);
            fitted.setMaxLines(2);
            fitted.setText("Total de facturas verificadas del mes");
            size(fitted, 300, 120);
            float longSize = fitted.getTextSize();
            // Rebuilds the layout with the view's own paint at width 300 to confirm the fitted
            // size really gives at most two lines within 120 pixels.
            StaticLayout lines = new StaticLayout(fitted.getText(), fitted.getPaint(), 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            assertTrue(longSize < 80 && lines.getLineCount() <= 2 && lines.getHeight() <= 120);
            fitted.setText("IVA");
            // Setting new text reruns the fit without another measure, and three letters have room
            // to grow past the long text's size.
            assertTrue(fitted.getTextSize() > longSize);
            // A narrow text of the same length as a wide one gets its own, bigger size.
            fitted.setText("WWWWWWWWWWWWWWW");
            float wideSize = fitted.getTextSize();
            fitted.setText("iiiiiiiiiiiiiii");
            // Both texts have the same count of characters, so a larger size for the narrow one
            // shows the fit measures the glyph widths.
            assertTrue(fitted.getTextSize() > wideSize);

            // button, and imageButton as the documents screen lays it out, dim when pressed, fade when disabled, and not once enabled again.
            button plainButton = new button(screen, Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "@drawable/bg_circle_primary").build());
            // Inflated from the documents layout so the image button carries the background that
            // layout gives it; the null parent leaves it unattached.
            View imageButton = LayoutInflater.from(screen).inflate(R.layout.activity_bills, null).findViewById(R.id.ac_bills_btnIngresos);
            for (View b : new View[]{plainButton, imageButton}) {
                LayerDrawable background = (LayerDrawable) b.getBackground();
                b.setPressed(true);
                // Both backgrounds must be LayerDrawables, and only layer 0 is checked: pressing
                // puts a colour filter on it, and releasing removes the filter.
                assertNotNull(background.getDrawable(0).getColorFilter());
                b.setPressed(false);
                assertNull(background.getDrawable(0).getColorFilter());
                b.setEnabled(false);
                // Disabled means alpha 100 out of 255, and enabling restores the full 255.
                assertEquals(100, background.getDrawable(0).getAlpha());
                b.setEnabled(true);
                assertEquals(255, background.getDrawable(0).getAlpha());
            }

            // The pager scrolls four times slower than ViewPager's 200 ms a page, or by the factor given.
            CustomViewPager pager = new CustomViewPager(screen, plain);
            // A two-page adapter whose pages are plain Views added to the container, which is
            // enough for setCurrentItem to scroll.
            pager.setAdapter(new PagerAdapter() {
                @Override public int getCount() { return 2; }
                @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
                @Override public Object instantiateItem(ViewGroup container, int position) {
                    View page = new View(screen);
                    container.addView(page);
                    return page;
                }
            });
            ViewGroup content = screen.findViewById(android.R.id.content);
            // The pager is attached to the screen's content so that a smooth scroll actually
            // starts the scroller.
            content.addView(pager);
            size(pager, 400, 400);
            // ViewPager keeps its Scroller in a private field, which is read by reflection to see
            // the duration a scroll was given.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = (Scroller) field.get(pager);
            pager.setCurrentItem(1, true);
            // 800 ms is ViewPager's 200 ms times the default factor of 4.
            assertEquals(800, scroller.getDuration());
            scroller.abortAnimation();
            // Aborting leaves the scroll partway, so the pager is placed on page 1 (x = 400)
            // first, making the way back a full page again.
            pager.scrollTo(400, 0);
            pager.setScrollDurationFactor(1.5);
            pager.setCurrentItem(0, true);
            // 300 ms is 200 ms times the factor of 1.5.
            assertEquals(300, scroller.getDuration());

            SimpleDrawingView drawing = new SimpleDrawingView(screen, plain);
            content.addView(drawing);
            // requestFocus succeeds only because the drawing view is focusable in touch mode.
            assertTrue(drawing.isFocusableInTouchMode() && drawing.requestFocus());
            // Returning null makes the block a value-returning call, which lets the checked
            // reflective exceptions above pass through it.
            return null;
        });

        // Month and year: tap the year title, pick a year and a month; Aceptar hands them back.
        int[] picked = new int[2];
        // picked holds the year and month exactly as the listener receives them. Month 2 showing
        // as "Marzo" means months are zero-based.
        MonthYearPickerDialog.OnMonthYearSetListener listener = (y, m) -> { picked[0] = y; picked[1] = m; };
        AppHost.onMain(() -> new MonthYearPickerDialog(screen, listener).show());
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        AppHost.onMain(() -> {
            NumberPickerWithColor months = dialog.findViewById(R.id.month_picker);
            NumberPickerWithColor years = dialog.findViewById(R.id.year_picker);
            TextView yearName = dialog.findViewById(R.id.year_name);
            // Tapping the year title swaps the month picker out for the year picker.
            yearName.performClick();
            assertTrue(years.getVisibility() == View.VISIBLE && months.getVisibility() == View.GONE);
            // Robolectric's shadow exposes the pickers' value-change listeners, so the changes are
            // fired directly instead of scrolling, and the titles update from them.
            shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue(), 2018);
            shadowOf(months).getOnValueChangeListener().onValueChange(months, months.getValue(), 2);
            assertEquals("2018", yearName.getText().toString());
            assertEquals("Marzo", ((TextView) dialog.findViewById(R.id.month_name)).getText().toString());
            // Aceptar is clicked on the main thread, while the check on picked waits on the test
            // thread below.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        AppHost.waitUntil("Aceptar", () -> picked[0] == 2018 && picked[1] == 2);

        // Year only: no month to pick; the current month comes back with the picked year.
        AppHost.onMain(() -> new MonthYearPickerDialog(screen, listener, true).show());
        AlertDialog yearOnly = (AlertDialog) AppHost.latestDialog();
        AppHost.onMain(() -> {
            NumberPickerWithColor years = yearOnly.findViewById(R.id.year_picker);
            assertEquals(View.GONE, yearOnly.findViewById(R.id.month_picker).getVisibility());
            shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue(), 2020);
            yearOnly.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // In year-only mode the month handed back is the current Calendar.MONTH, zero-based like
        // the picked one.
        AppHost.waitUntil("Aceptar", () -> picked[0] == 2020 && picked[1] == Calendar.getInstance().get(Calendar.MONTH));
    }
}
