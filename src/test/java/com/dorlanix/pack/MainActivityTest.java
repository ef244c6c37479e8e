/*
 * Starts the main screen under Robolectric without the Stands setup, so no back-end address or
 * vendor is written to config row 1. It then checks the window title, the greeting label and the
 * latest toast.
 */
package com.dorlanix.pack;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsVersionInTitleAndGreetsWithoutVendor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Sac\u00b4s 2   Acme\u00ae  V.1", main.getTitle().toString());
        assertEquals("Ol\u00e1!", ((TextView) main.findViewById(R.id.lblNomeVend)).getText().toString());
        assertEquals("Codigo Vendedor N\u00e3o Encontrado", ShadowToast.getTextOfLatestToast());
    }
}
