/*
 * Runs the app's home screen: it shows five level buttons plus guide, share and font-type buttons,
 * animates a plane and a reading girl, and sells levels 2 to 5 through Google Play Billing. On
 * each start onCreate clears the four ownership flags in shared preferences. The billing
 * connection then sets a flag back to true for every acknowledged in-app purchase it finds, and
 * loads the prices. A level click opens the level when its flag is set, otherwise a purchase
 * dialog showing the price; the dialog's buy callback launches the billing flow, and
 * onPurchasesUpdated records and acknowledges the result. The font choice is kept in the same
 * preferences and passed to FontManager.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements DialogCartilla2.DialogCartilla2Listener, DialogCartilla3.DialogCartilla3Listener, DialogCartilla4.DialogCartilla4Listener, DialogCartilla5.DialogCartilla5Listener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    TextView level1Button;
    TextView level2Button;
    TextView level3Button;
    TextView level4Button;
    TextView level5Button;
    TextView instructionsButton;
    Button fontTypeButton;
    private boolean isLetraMolde;
    private boolean isMayuscula;
    /**
     * Static, so the ownership flags outlive this activity instance; the level click handlers read
     * them, and they mirror the is_cartilla_N_owned preference keys.
     */
    private static boolean isCartilla2Owned;
    private static boolean isCartilla3Owned;
    private static boolean isCartilla4Owned;
    private static boolean isCartilla5Owned;
    float screenHeight;
    float screenWidth;
    private ViewGroup rootLayout;
    private BillingClient billingClient;
    /**
     * Product IDs requested by querySkuDetails, added in the order 2, 3, 4, 5.
     */
    private List<String> skuIds = new ArrayList<>();
    /**
     * Starts empty, so purchaseSku finds nothing until the details query succeeds and replaces
     * this list.
     */
    private List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Localized price strings from the details query; they stay null until it succeeds, which
     * makes the dialogs show a connection message instead of a price.
     */
    private String priceCartilla2;
    private String priceCartilla3;
    private String priceCartilla4;
    private String priceCartilla5;
    ImageView planeImage;
    ImageView readingGirlImage;
    ObjectAnimator planeXAnimator;
    ObjectAnimator planeYAnimator;
    ObjectAnimator girlScaleXAnimator;
    ObjectAnimator girlScaleYAnimator;

    /**
     * Static and assigned in resetOwnership; every preference read and write in this class goes
     * through these two.
     */
    static SharedPreferences.Editor prefsEditor;
    static SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.activity_main);
        planeImage = findViewById(R.id.imageAvion);
        readingGirlImage = findViewById(R.id.imageNinaLeyendo);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // resetOwnership must run first because it is what assigns prefs and prefsEditor;
        // loadOwnership then reads back the just-cleared values, so all four flags start false.
        resetOwnership();
        loadOwnership();
        skuIds.add("cartilla_dos_sku");
        skuIds.add("cartilla_tres_sku");
        skuIds.add("cartilla_cuatro_sku");
        skuIds.add("cartilla_cinco_sku");
        priceCartilla2 = null;
        priceCartilla3 = null;
        priceCartilla4 = null;
        priceCartilla5 = null;
        // The connection is asynchronous; prices and restored ownership arrive later in the
        // billing callbacks, so a tap before then sees levels 2 to 5 as locked.
        initBilling();
        level1Button = findViewById(R.id.btnLevel1);
        level2Button = findViewById(R.id.btnLevel2);
        level3Button = findViewById(R.id.btnLevel3);
        level4Button = findViewById(R.id.btnLevel4);
        level5Button = findViewById(R.id.btnLevel5);
        instructionsButton = findViewById(R.id.btnIntrucciones);
        fontTypeButton = findViewById(R.id.btnTipoDeLetra);
        isMayuscula = false;
        isLetraMolde = false;
        // Restores the font choice saved by onclickbtnTipoDeLetra; both flags default to false
        // when nothing was saved.
        isLetraMolde = prefs.getBoolean("isLetraMolde", false);
        isMayuscula = prefs.getBoolean("isLetraMayuscula", false);
        FontManager.setFontFlags(isLetraMolde, isMayuscula);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any other outcome, including a user cancel, an error code or a null list with OK, falls
        // through to the toast branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK 
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } 
        else {
            Toast toast = Toast.makeText(MainActivity.this, "No se ha podido completar la operación. Por favor, compruebe su conexión e inténtelo de nuevo.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only success gives feedback; a failed acknowledgment shows nothing, although
        // applyPurchase has already unlocked the level by then.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast toast = Toast.makeText(MainActivity.this, "Operación completada correctamente. Disfruten las nuevas lecciones.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private void applyPurchase(Purchase purchase) {
        // A SKU that matches none of the four cases leaves preferences and flags unchanged.
        String sku = purchase.getSku();

        switch (sku) {
            case "cartilla_dos_sku":
                prefsEditor.putBoolean("is_cartilla_2_owned", true);
                // apply updates the in-memory preferences at once, so the getBoolean right after
                // it returns true even before the disk write finishes.
                prefsEditor.apply();
                isCartilla2Owned = prefs.getBoolean("is_cartilla_2_owned", false);
                break;
            case "cartilla_tres_sku":
                prefsEditor.putBoolean("is_cartilla_3_owned", true);
                prefsEditor.apply();
                isCartilla3Owned = prefs.getBoolean("is_cartilla_3_owned", false);
                break;
            case "cartilla_cuatro_sku":
                prefsEditor.putBoolean("is_cartilla_4_owned", true);
                prefsEditor.apply();
                isCartilla4Owned = prefs.getBoolean("is_cartilla_4_owned", false);
                break;
            case "cartilla_cinco_sku":
                prefsEditor.putBoolean("is_cartilla_5_owned", true);
                prefsEditor.apply();
                isCartilla5Owned = prefs.getBoolean("is_cartilla_5_owned", false);
                break;
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending ones enabled in initBilling, are skipped
        // and unlock nothing.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            applyPurchase(purchase);
            // Acknowledgment is sent only for purchases not yet acknowledged; the reply arrives in
            // onAcknowledgePurchaseResponse because this activity is the listener.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
                acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParamsResult = acknowledgePurchaseParams.build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParamsResult, MainActivity.this);
            }
        }
    }

    /**
     * Copies the four preference values into the static flags, defaulting to false when a key is
     * missing.
     */
    public void loadOwnership() {
        isCartilla2Owned = prefs.getBoolean("is_cartilla_2_owned", false);
        isCartilla3Owned = prefs.getBoolean("is_cartilla_3_owned", false);
        isCartilla4Owned = prefs.getBoolean("is_cartilla_4_owned", false);
        isCartilla5Owned = prefs.getBoolean("is_cartilla_5_owned", false);
    }

    // Ownership is cleared on each start and restored from acknowledged purchases once billing connects.
    public void resetOwnership() {
        prefs = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("is_cartilla_2_owned", false);
        prefsEditor.putBoolean("is_cartilla_3_owned", false);
        prefsEditor.putBoolean("is_cartilla_4_owned", false);
        prefsEditor.putBoolean("is_cartilla_5_owned", false);
        prefsEditor.apply();
    }

    private void querySkuDetails() {
        // When billing is not connected nothing is queried and the prices stay null.
        if (billingClient.isReady()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuIds);
            params.setType("inapp");
            SkuDetailsParams params2 = params.build();
            billingClient.querySkuDetailsAsync(params2, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        MainActivity.this.skuDetailsList = skuDetailsList;
                        if (MainActivity.this.skuDetailsList != null) {
                            // Each price is read by its position in the returned list, first to
                            // fourth, and assigned to levels 2 to 5 in that order.
                            priceCartilla2 = skuDetailsList.get(0).getPrice();
                            priceCartilla3 = skuDetailsList.get(1).getPrice();
                            priceCartilla4 = skuDetailsList.get(2).getPrice();
                            priceCartilla5 = skuDetailsList.get(3).getPrice();
                        }
                    }
                }
            });
        }
    }

    public void startPlaneAnimation() {
        // Example: on a 1000 px wide screen the plane moves from -600 to 1200 px, starting off the
        // left edge and leaving past the right, every 6 s, repeating without end.
        planeXAnimator = ObjectAnimator.ofFloat(planeImage, "translationX",
                (float)(screenWidth * -0.6), (float)(screenWidth * 1.2));
        planeXAnimator.setDuration(6000);
        planeXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        planeXAnimator.start();

        // On a 2000 px tall screen the plane rises from +200 to -400 px over the same 6 s, so both
        // axes restart in step.
        planeYAnimator = ObjectAnimator.ofFloat(planeImage, "translationY",
                (float)(screenHeight * 0.10), (float)(screenHeight * -0.20));
        planeYAnimator.setDuration(6000);
        planeYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        planeYAnimator.start();
    }

    public void startGirlAnimation() {
        // The girl grows from zero to full size over 4 s and does not repeat; it plays again only
        // when onResume calls this method.
        girlScaleXAnimator = ObjectAnimator.ofFloat(readingGirlImage, "scaleX",
                0, 1.0f);
        girlScaleXAnimator.setDuration(4000);
        girlScaleXAnimator.start();

        girlScaleYAnimator = ObjectAnimator.ofFloat(readingGirlImage, "scaleY",
                0, 1.0f);
        girlScaleYAnimator.setDuration(4000);
        girlScaleYAnimator.start();
    }

    private void initBilling() {
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(MainActivity.this);
        // The library requires this for pending purchases to be delivered; setListener routes
        // purchase updates to onPurchasesUpdated.
        billingClientBuilder.enablePendingPurchases();
        billingClientBuilder.setListener(MainActivity.this);
        billingClient = billingClientBuilder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            // Counts disconnections since the last successful setup; disconnections 1 to 3 each
            // trigger a reconnect, and a fourth stops retrying.
            int retryCount = 0;

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("MainActivity", "onBillingServiceDisconnected");
                retryCount++;
                if (retryCount <= 3) {
                    try {
                        // Passing this reuses the same listener, so retryCount carries across
                        // attempts; any exception from the reconnect is swallowed.
                        billingClient.startConnection(this);
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Reset so that a later disconnection gets three fresh reconnect attempts.
                retryCount = 0;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                    // Reads the in-app purchases the Play Store client already knows about; this
                    // is how ownership returns after resetOwnership cleared it at start.
                    Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("inapp");
                    if (purchaseResult.getPurchasesList() != null) {
                        for (Purchase purchase : purchaseResult.getPurchasesList()) {
                            // Only acknowledged purchases restore a level here, using the same
                            // SKU-to-key mapping as applyPurchase.
                            if (purchase.isAcknowledged()) {
                                Log.e("MainActivity", purchase.getSku());
                                String sku = purchase.getSku();
                                switch (sku) {
                                    case "cartilla_dos_sku":
                                        prefsEditor.putBoolean("is_cartilla_2_owned", true);
                                        prefsEditor.apply();
                                        isCartilla2Owned = prefs.getBoolean("is_cartilla_2_owned", false);
                                        break;
                                    case "cartilla_tres_sku":
                                        prefsEditor.putBoolean("is_cartilla_3_owned", true);
                                        prefsEditor.apply();
                                        isCartilla3Owned = prefs.getBoolean("is_cartilla_3_owned", false);
                                        break;
                                    case "cartilla_cuatro_sku":
                                        prefsEditor.putBoolean("is_cartilla_4_owned", true);
                                        prefsEditor.apply();
                                        isCartilla4Owned = prefs.getBoolean("is_cartilla_4_owned", false);
                                        break;
                                    case "cartilla_cinco_sku":
                                        prefsEditor.putBoolean("is_cartilla_5_owned", true);
                                        prefsEditor.apply();
                                        isCartilla5Owned = prefs.getBoolean("is_cartilla_5_owned", false);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void purchaseSku(String sku) {
        // The billing flow launches only for a SKU found in the loaded details; while the list is
        // still empty the call does nothing.
        for (SkuDetails skuDetails : skuDetailsList) {
            if (sku.equals(skuDetails.getSku())) {
                BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                params.setSkuDetails(skuDetails);
                BillingFlowParams finalizedParams = params.build();
                // The outcome arrives asynchronously in onPurchasesUpdated.
                billingClient.launchBillingFlow(this, finalizedParams);
                break;
            }
        }
    }

    private void updateFontButtons() {
        // Reloads the typeface for the current flags before applying it to the font button and the
        // six text buttons.
        FontManager.loadTypeface(MainActivity.this);
        FontManager.applyButtonFont(MainActivity.this, fontTypeButton);
        FontManager.applyTextViewFont(MainActivity.this, level1Button);
        FontManager.applyTextViewFont(MainActivity.this, level2Button);
        FontManager.applyTextViewFont(MainActivity.this, level3Button);
        FontManager.applyTextViewFont(MainActivity.this, level4Button);
        FontManager.applyTextViewFont(MainActivity.this, level5Button);
        FontManager.applyTextViewFont(MainActivity.this, instructionsButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the animators started in onResume; they are created anew on every resume, so these
        // fields are null until onResume has run once.
        planeXAnimator.end();
        planeYAnimator.end();
        girlScaleXAnimator.end();
        girlScaleYAnimator.end();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume because the system bars can reappear while the activity is in the
        // background.
        hideSystemUi();
        updateFontButtons();
        startPlaneAnimation();
        startGirlAnimation();
    }

    private void hideSystemUi() {
        // Below API 30 the older visibility flags are used; with immersive sticky a swipe shows
        // the bars briefly and they hide again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE 
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
                    | View.SYSTEM_UI_FLAG_FULLSCREEN 
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else {
            // From API 30 the window draws behind the bars and the insets controller hides them,
            // showing them only transiently on swipe.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() 
                        | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    private void showCartilla2Dialog() {
        String price;
        // The dialog gets either the purchase label with the price or a connection message when
        // prices never loaded; the dialogs for levels 3 to 5 follow the same pattern.
        if (priceCartilla2 != null) {
            price = "Comprar Cartilla 2 por " + priceCartilla2;
        }
        else {
            price = "No ha sido posible realizar la conexión. Por favor, inténtelo de nuevo.";
        }
        DialogCartilla2 dialogCartilla2 = new DialogCartilla2();
        Bundle args = new Bundle();
        args.putString("argsCartilla2", price);
        dialogCartilla2.setArguments(args);
        dialogCartilla2.show(getSupportFragmentManager(), "dialogcartilla2");
    }

    private void showCartilla3Dialog() {
        String price;
        if (priceCartilla3 != null) {
            price = "Comprar Cartilla 3 por " + priceCartilla3;
        }
        else {
            price = "No ha sido posible realizar la conexión. Por favor, inténtelo de nuevo.";
        }
        DialogCartilla3 dialogCartilla3 = new DialogCartilla3();
        Bundle args = new Bundle();
        args.putString("argsCartilla3", price);
        dialogCartilla3.setArguments(args);
        dialogCartilla3.show(getSupportFragmentManager(), "dialogcartilla3");
    }

    private void showCartilla4Dialog() {
        String price;
        if (priceCartilla4 != null) {
            price = "Comprar Cartilla 4 por " + priceCartilla4;
        }
        else {
            price = "No ha sido posible realizar la conexión. Por favor, inténtelo de nuevo.";
        }
        DialogCartilla4 dialogCartilla4 = new DialogCartilla4();
        Bundle args = new Bundle();
        args.putString("argsCartilla4", price);
        dialogCartilla4.setArguments(args);
        dialogCartilla4.show(getSupportFragmentManager(), "dialogcartilla4");
    }

    private void showCartilla5Dialog() {
        String price;
        if (priceCartilla5 != null) {
            price = "Comprar Cartilla 5 por " + priceCartilla5;
        }
        else {
            price = "No ha sido posible realizar la conexión. Por favor, inténtelo de nuevo.";
        }
        DialogCartilla5 dialogCartilla5 = new DialogCartilla5();
        Bundle args = new Bundle();
        args.putString("argsCartilla5", price);
        dialogCartilla5.setArguments(args);
        dialogCartilla5.show(getSupportFragmentManager(), "dialogcartilla5");
    }

    public void onclickGuiaBtn(View view) {
        // finish closes this screen right after starting the next one; every navigation handler
        // below does the same.
        startActivity(new Intent(MainActivity.this, Guia_1.class));
        finish();
    }

    public void onclickNivel1Btn(View view) {
        startActivity(new Intent(MainActivity.this, Nivel1Activity.class));
        finish();
    }

    public void onclickNivel2Btn(View view) {
        // Levels 2 to 5 open only when their static ownership flag is set; otherwise the matching
        // purchase dialog is shown.
        if (isCartilla2Owned) {
            startActivity(new Intent(MainActivity.this, Nivel2Activity.class));
            finish();
        }
        else {
            showCartilla2Dialog();
        }
    }

    public void onclickNivel3Btn(View view) {
        if (isCartilla3Owned) {
            startActivity(new Intent(MainActivity.this, Nivel3Activity.class));
            finish();
        }
        else {
            showCartilla3Dialog();
        }
    }

    public void onclickNivel4Btn(View view) {
        if (isCartilla4Owned) {
            startActivity(new Intent(MainActivity.this, Nivel4Activity.class));
            finish();
        }
        else {
            showCartilla4Dialog();
        }
    }

    public void onclickNivel5Btn(View view) {
        if (isCartilla5Owned) {
            startActivity(new Intent(MainActivity.this, Nivel5Activity.class));
            finish();
        }
        else {
            showCartilla5Dialog();
        }
    }

    public void onclickbtnCompartir(View view) {
        // Sends a plain-text ACTION_SEND intent; any exception, for example when no app can handle
        // it, is swallowed.
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "¡Quiero compartir contigo esta app!");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.readingapp&hl=es");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {}
    }

    public void onclickbtnTipoDeLetra(View view) {
        try {
            // Cycles the flags (molde, mayuscula) from (false,false) to (true,false) to
            // (false,true) and back to (false,false); if both are true, nothing changes and
            // nothing is saved.
            if (!isLetraMolde && !isMayuscula) {
                isLetraMolde = true;
                isMayuscula = false;
            }
            else if (isLetraMolde && !isMayuscula) {
                isLetraMolde = false;
                isMayuscula = true;
            }
            else if (!isLetraMolde && isMayuscula) {
                isLetraMolde = false;
                isMayuscula = false;
            }
            else {
                return;
            }
            // Both flags are saved before FontManager receives them, so onCreate restores the same
            // choice on the next start.
            prefsEditor.putBoolean("isLetraMolde", isLetraMolde);
            prefsEditor.apply();
            prefsEditor.putBoolean("isLetraMayuscula", isMayuscula);
            prefsEditor.apply();
            FontManager.setFontFlags(isLetraMolde, isMayuscula);
            updateFontButtons();
        } catch (Exception e) {}
    }

    /**
     * Each dialog buy callback forwards a fixed SKU string to purchaseSku; nothing happens unless
     * that SKU was among the details loaded by querySkuDetails.
     */
    @Override
    public void onBuy2() {
        purchaseSku("cartilla_cuatro_sku");
    }

    @Override
    public void onBuy3() {
        purchaseSku("cartilla_tres_sku");
    }

    @Override
    public void onBuy4() {
        purchaseSku("cartilla_dos_sku");
    }

    @Override
    public void onBuy() {
        purchaseSku("cartilla_cinco_sku");
    }

}
