/*
 * Robolectric tests of the start screen: its buttons, the level menus, the store flow for the paid
 * booklets, the letter style and sharing. The store is the static BillingClient state, which each
 * test clears and then fills with products, purchases or an approval before the activity starts.
 * Level clicks that need a purchase show a dialog, which is read after the main looper has been
 * idled. Opened menus are checked through the next started activity.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clears the static store so that products and purchases from one test cannot unlock levels in
     * another.
     */
    @Before
    public void emptyStore() {
        BillingClient.reset();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling the looper runs the posted work so the dialog exists. The latest dialog is taken to
     * be the one this click opened.
     */
    private static androidx.appcompat.app.AlertDialog clickLevelAndGetDialog(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsItsButtonsAndLevel1OpensItsMenu() {
        MainActivity activity = start();
        // Each of the seven buttons must be shown and carry some text.
        for (int id : new int[]{R.id.btnLevel1, R.id.btnLevel2, R.id.btnLevel3, R.id.btnLevel4,
                R.id.btnLevel5, R.id.btnIntrucciones, R.id.btnTipoDeLetra}) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(((TextView) button).getText().length() > 0);
        }
        // Level 1 opens with no purchase at all.
        activity.findViewById(R.id.btnLevel1).performClick();
        assertEquals(Nivel1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidLevel2ShowsTheBookletDialogWithNoConnection() {
        MainActivity activity = start();
        // With no products in the store, the dialog shows the connection error and no level opens.
        androidx.appcompat.app.AlertDialog dialog = clickLevelAndGetDialog(activity, R.id.btnLevel2);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("No ha sido posible realizar la conexión. Por favor, inténtelo de nuevo.",
                message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boughtLevel2OpensItsMenu() {
        // The purchase exists before the start, so the activity already finds level 2 owned.
        BillingClient.addPurchase("cartilla_dos_sku");
        MainActivity activity = start();
        activity.findViewById(R.id.btnLevel2).performClick();
        assertEquals(Nivel2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingFromTheDialogAcknowledgesAndOpensTheLevel() {
        // All four booklet products are listed with their prices, and only the level-3 purchase is
        // set to be approved.
        BillingClient.addProduct("cartilla_dos_sku", "1,09 €");
        BillingClient.addProduct("cartilla_tres_sku", "1,19 €");
        BillingClient.addProduct("cartilla_cuatro_sku", "1,29 €");
        BillingClient.addProduct("cartilla_cinco_sku", "1,39 €");
        BillingClient.approveNextPurchase("cartilla_tres_sku");
        MainActivity activity = start();
        androidx.appcompat.app.AlertDialog dialog = clickLevelAndGetDialog(activity, R.id.btnLevel3);
        // The message joins the booklet number and its listed price.
        assertEquals("Comprar Cartilla 3 por 1,19 €",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Approval alone is not enough: the test also expects the purchase to be acknowledged.
        assertTrue(BillingClient.findPurchase("cartilla_tres_sku").isAcknowledged());
        // Once bought, the same button opens the menu directly instead of the dialog.
        activity.findViewById(R.id.btnLevel3).performClick();
        assertEquals(Nivel3Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPurchaseKeepsTheLevelLocked() {
        // No purchase is approved, so the buy flow ends without one and level 4 stays locked.
        BillingClient.addProduct("cartilla_dos_sku", "1,09 €");
        BillingClient.addProduct("cartilla_tres_sku", "1,19 €");
        BillingClient.addProduct("cartilla_cuatro_sku", "1,29 €");
        BillingClient.addProduct("cartilla_cinco_sku", "1,39 €");
        MainActivity activity = start();
        androidx.appcompat.app.AlertDialog dialog = clickLevelAndGetDialog(activity, R.id.btnLevel4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BillingClient.findPurchase("cartilla_cuatro_sku"));
        activity.findViewById(R.id.btnLevel4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void letterStyleCyclesCursivePrintCapitalsAndIsKept() {
        MainActivity activity = start();
        TextView level1 = activity.findViewById(R.id.btnLevel1);
        // The cycle starts in cursive, with capitals off.
        assertFalse(FontManager.allCapsFlag);
        activity.findViewById(R.id.btnTipoDeLetra).performClick(); // print
        assertTrue(FontManager.printFlag);
        assertFalse(level1.isAllCaps());
        activity.findViewById(R.id.btnTipoDeLetra).performClick(); // capitals
        assertTrue(FontManager.allCapsFlag);
        assertTrue(level1.isAllCaps());
        start(); // a new start keeps the choice
        assertTrue(FontManager.allCapsFlag);
        // Uses the first activity again, and the third click clears both flags.
        activity.findViewById(R.id.btnTipoDeLetra).performClick(); // back to cursive
        assertFalse(FontManager.allCapsFlag);
        assertFalse(FontManager.printFlag);
    }

    @Test
    public void shareSendsTheAppLinkAsText() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnCompartir).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }
}
