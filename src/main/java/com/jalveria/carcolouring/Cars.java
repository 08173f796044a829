/*
 * Shows a coloring book screen of twelve pictures, chosen by the "type" extra of the starting
 * intent, and starts DrawingActivity with the drawable id of whichever picture is tapped. onCreate
 * sets the layout, starts loading the interstitial and banner ads, binds the views, then calls
 * loadbook. loadbook picks one of five loading methods, and each one fills the shared imageIds
 * array and the twelve image views together. The movetodrawing handlers read imageIds by position
 * and pass the value through opendrawing. A back press goes through onBackPressed, which shows the
 * interstitial when it is ready and otherwise finishes at once, and onDestroy releases both ads.
 */
package com.jalveria.carcolouring;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Cars extends AppCompatActivity {

    /**
     * Log tag used by every interstitial listener message below.
     */
    private static final String TAG = "ContentValues";

    /**
     * Banner ad created in onCreate, placed in the banner_container layout and released in
     * onDestroy.
     */
    AdView adView;
    /**
     * Assigned by setupInterstitialAd during onCreate; onBackPressed dereferences it, so it must
     * exist before the user can press back.
     */
    InterstitialAd interstitialAd;

    /**
     * Stays null until loadbook runs; afterwards it holds twelve drawable resource ids, where
     * index 0 to 11 matches imageView1 to imageView12.
     */
    Integer[] imageIds;
    /**
     * The twelve views are declared out of numeric order, but bindViews ties each imageViewN to
     * the layout id imgN with the same number.
     */
    ImageView imageView1;
    ImageView imageView10;
    ImageView imageView11;
    ImageView imageView12;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView8;
    ImageView imageView9;
    /**
     * Title label whose text loadbook sets to the chosen book's name.
     */
    TextView txtname;





    /**
     * Each book's loading method keeps one rule: imageIds[i] holds the same drawable shown in
     * imageView(i+1), so movetodrawing(i+1) opens exactly the picture the user tapped. For
     * example, tapping the eighth picture calls movetodrawing8, which reads imageIds[7], the same
     * drawable set on imageView8. Changing a drawable in one place but not the other makes the
     * tapped and opened pictures differ.
     */
    private void loadBikeImages() {
        // A new twelve-slot array is made on every call, so an earlier book's ids are replaced
        // whole rather than mixed with the new ones.
        this.imageIds = new Integer[12];
        this.imageIds[0] = Integer.valueOf(R.drawable.bik1);
        this.imageView1.setImageResource(R.drawable.bik1);
        this.imageIds[1] = Integer.valueOf(R.drawable.bik2);
        this.imageView2.setImageResource(R.drawable.bik2);
        this.imageIds[2] = Integer.valueOf(R.drawable.bik3);
        this.imageView3.setImageResource(R.drawable.bik3);
        this.imageIds[3] = Integer.valueOf(R.drawable.bik4);
        this.imageView4.setImageResource(R.drawable.bik4);
        this.imageIds[4] = Integer.valueOf(R.drawable.bik5);
        this.imageView5.setImageResource(R.drawable.bik5);
        this.imageIds[5] = Integer.valueOf(R.drawable.bik6);
        this.imageView6.setImageResource(R.drawable.bik6);
        this.imageIds[6] = Integer.valueOf(R.drawable.bik7);
        this.imageView7.setImageResource(R.drawable.bik7);
        this.imageIds[7] = Integer.valueOf(R.drawable.bik8);
        this.imageView8.setImageResource(R.drawable.bik8);
        this.imageIds[8] = Integer.valueOf(R.drawable.bik9);
        this.imageView9.setImageResource(R.drawable.bik9);
        this.imageIds[9] = Integer.valueOf(R.drawable.bik10);
        this.imageView10.setImageResource(R.drawable.bik10);
        this.imageIds[10] = Integer.valueOf(R.drawable.bk11);
        this.imageView11.setImageResource(R.drawable.bk11);
        this.imageIds[11] = Integer.valueOf(R.drawable.bik12);
        this.imageView12.setImageResource(R.drawable.bik12);
    }

    /**
     * Same pairing of array slot and view as loadBikeImages, using the mod drawables.
     */
    private void loadModernImages() {
        this.imageIds = new Integer[12];
        this.imageIds[0] = Integer.valueOf(R.drawable.mod1);
        this.imageView1.setImageResource(R.drawable.mod1);
        this.imageIds[1] = Integer.valueOf(R.drawable.mod2);
        this.imageView2.setImageResource(R.drawable.mod2);
        this.imageIds[2] = Integer.valueOf(R.drawable.mod3);
        this.imageView3.setImageResource(R.drawable.mod3);
        this.imageIds[3] = Integer.valueOf(R.drawable.mod4);
        this.imageView4.setImageResource(R.drawable.mod4);
        this.imageIds[4] = Integer.valueOf(R.drawable.mod5);
        this.imageView5.setImageResource(R.drawable.mod5);
        this.imageIds[5] = Integer.valueOf(R.drawable.mod6);
        this.imageView6.setImageResource(R.drawable.mod6);
        this.imageIds[6] = Integer.valueOf(R.drawable.mod7);
        this.imageView7.setImageResource(R.drawable.mod7);
        this.imageIds[7] = Integer.valueOf(R.drawable.mod8);
        this.imageView8.setImageResource(R.drawable.mod8);
        this.imageIds[8] = Integer.valueOf(R.drawable.mod9);
        this.imageView9.setImageResource(R.drawable.mod9);
        this.imageIds[9] = Integer.valueOf(R.drawable.mod10);
        this.imageView10.setImageResource(R.drawable.mod10);
        this.imageIds[10] = Integer.valueOf(R.drawable.mod11);
        this.imageView11.setImageResource(R.drawable.mod11);
        this.imageIds[11] = Integer.valueOf(R.drawable.mod12);
        this.imageView12.setImageResource(R.drawable.mod12);
    }

    /**
     * Same slot-to-view pairing, using the po drawables.
     */
    private void loadPoliceImages() {
        this.imageIds = new Integer[12];
        this.imageIds[0] = Integer.valueOf(R.drawable.po1);
        this.imageView1.setImageResource(R.drawable.po1);
        this.imageIds[1] = Integer.valueOf(R.drawable.po2);
        this.imageView2.setImageResource(R.drawable.po2);
        this.imageIds[2] = Integer.valueOf(R.drawable.po3);
        this.imageView3.setImageResource(R.drawable.po3);
        this.imageIds[3] = Integer.valueOf(R.drawable.po4);
        this.imageView4.setImageResource(R.drawable.po4);
        this.imageIds[4] = Integer.valueOf(R.drawable.po5);
        this.imageView5.setImageResource(R.drawable.po5);
        this.imageIds[5] = Integer.valueOf(R.drawable.po6);
        this.imageView6.setImageResource(R.drawable.po6);
        this.imageIds[6] = Integer.valueOf(R.drawable.po7);
        this.imageView7.setImageResource(R.drawable.po7);
        this.imageIds[7] = Integer.valueOf(R.drawable.po8);
        this.imageView8.setImageResource(R.drawable.po8);
        this.imageIds[8] = Integer.valueOf(R.drawable.po9);
        this.imageView9.setImageResource(R.drawable.po9);
        this.imageIds[9] = Integer.valueOf(R.drawable.po10);
        this.imageView10.setImageResource(R.drawable.po10);
        this.imageIds[10] = Integer.valueOf(R.drawable.po11);
        this.imageView11.setImageResource(R.drawable.po11);
        this.imageIds[11] = Integer.valueOf(R.drawable.po12);
        this.imageView12.setImageResource(R.drawable.po12);
    }

    /**
     * Same slot-to-view pairing, using the spo drawables.
     */
    private void loadSportsImages() {
        this.imageIds = new Integer[12];
        this.imageIds[0] = Integer.valueOf(R.drawable.spo1);
        this.imageView1.setImageResource(R.drawable.spo1);
        this.imageIds[1] = Integer.valueOf(R.drawable.spo2);
        this.imageView2.setImageResource(R.drawable.spo2);
        this.imageIds[2] = Integer.valueOf(R.drawable.spo3);
        this.imageView3.setImageResource(R.drawable.spo3);
        this.imageIds[3] = Integer.valueOf(R.drawable.spo4);
        this.imageView4.setImageResource(R.drawable.spo4);
        this.imageIds[4] = Integer.valueOf(R.drawable.spo5);
        this.imageView5.setImageResource(R.drawable.spo5);
        this.imageIds[5] = Integer.valueOf(R.drawable.spo6);
        this.imageView6.setImageResource(R.drawable.spo6);
        this.imageIds[6] = Integer.valueOf(R.drawable.spo7);
        this.imageView7.setImageResource(R.drawable.spo7);
        this.imageIds[7] = Integer.valueOf(R.drawable.spo8);
        this.imageView8.setImageResource(R.drawable.spo8);
        this.imageIds[8] = Integer.valueOf(R.drawable.spo9);
        this.imageView9.setImageResource(R.drawable.spo9);
        this.imageIds[9] = Integer.valueOf(R.drawable.spo10);
        this.imageView10.setImageResource(R.drawable.spo10);
        this.imageIds[10] = Integer.valueOf(R.drawable.spo11);
        this.imageView11.setImageResource(R.drawable.spo11);
        this.imageIds[11] = Integer.valueOf(R.drawable.spo12);
        this.imageView12.setImageResource(R.drawable.spo12);
    }

    /**
     * Same slot-to-view pairing, using the trck drawables; loadbook also reaches this method for
     * any unrecognised type code.
     */
    private void loadTruckImages() {
        this.imageIds = new Integer[12];
        this.imageIds[0] = Integer.valueOf(R.drawable.trck1);
        this.imageView1.setImageResource(R.drawable.trck1);
        this.imageIds[1] = Integer.valueOf(R.drawable.trck2);
        this.imageView2.setImageResource(R.drawable.trck2);
        this.imageIds[2] = Integer.valueOf(R.drawable.trck3);
        this.imageView3.setImageResource(R.drawable.trck3);
        this.imageIds[3] = Integer.valueOf(R.drawable.trck4);
        this.imageView4.setImageResource(R.drawable.trck4);
        this.imageIds[4] = Integer.valueOf(R.drawable.trck5);
        this.imageView5.setImageResource(R.drawable.trck5);
        this.imageIds[5] = Integer.valueOf(R.drawable.trck6);
        this.imageView6.setImageResource(R.drawable.trck6);
        this.imageIds[6] = Integer.valueOf(R.drawable.trck7);
        this.imageView7.setImageResource(R.drawable.trck7);
        this.imageIds[7] = Integer.valueOf(R.drawable.trck8);
        this.imageView8.setImageResource(R.drawable.trck8);
        this.imageIds[8] = Integer.valueOf(R.drawable.trck9);
        this.imageView9.setImageResource(R.drawable.trck9);
        this.imageIds[9] = Integer.valueOf(R.drawable.trck10);
        this.imageView10.setImageResource(R.drawable.trck10);
        this.imageIds[10] = Integer.valueOf(R.drawable.trck11);
        this.imageView11.setImageResource(R.drawable.trck11);
        this.imageIds[11] = Integer.valueOf(R.drawable.trck12);
        this.imageView12.setImageResource(R.drawable.trck12);
    }



    /**
     * Passes the drawable resource id as the int extra "id". This activity is not finished here,
     * so it stays on the back stack beneath the drawing screen.
     */
    private void opendrawing(int i) {

        startActivity(new Intent(this, DrawingActivity.class).putExtra("id", i));
    }



    /**
     * Must run after setContentView(R.layout.activity_cars). findViewById returns null for ids
     * absent from the current layout, and the later setImageResource and setText calls would then
     * throw.
     */
    public void bindViews() {
        this.txtname = findViewById(R.id.txtname);
        this.imageView1 = findViewById(R.id.img1);
        this.imageView2 = findViewById(R.id.img2);
        this.imageView3 = findViewById(R.id.img3);
        this.imageView4 = findViewById(R.id.img4);
        this.imageView5 = findViewById(R.id.img5);
        this.imageView6 = findViewById(R.id.img6);
        this.imageView7 = findViewById(R.id.img7);
        this.imageView8 = findViewById(R.id.img8);
        this.imageView9 = findViewById(R.id.img9);
        this.imageView10 = findViewById(R.id.img10);
        this.imageView11 = findViewById(R.id.img11);
        this.imageView12 = findViewById(R.id.img12);
    }

    public void setupInterstitialAd(){
       // The ad is built with this activity as its context; nothing is shown until onBackPressed
       // calls show.
       interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // This finish is what ends the screen after a back press that showed the ad.
                // Without it, closing the ad would leave the user back on this screen.
                finish();
            }

            // Only logs the error. The ad then does not report itself as loaded, so a later back
            // press takes the plain finish branch.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Loading is asynchronous and the listener is attached through the load config, so the
        // callbacks above fire later, after onCreate has returned.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    public void loadbook() {
        // The starting intent must carry the "type" extra. getStringExtra returns null when it is
        // absent, and the equals calls below would then throw.
        String type = getIntent().getStringExtra("type");
        if (type.equals("sp")) {
            loadSportsImages();
            txtname.setText("Sports Car Book");
        } else if (type.equals("mo")) {
            loadModernImages();
            txtname.setText("Modern Car Book");
        } else if (type.equals("bi")) {
            loadBikeImages();
            txtname.setText("MoterBikes Book");
        } else if (type.equals("po")) {
            loadPoliceImages();
            txtname.setText("Police Car Book");
        } else {
            // Any code other than "sp", "mo", "bi" or "po" (for example "tr", or a mistyped "Sp")
            // lands here and loads the truck book.
            loadTruckImages();
            txtname.setText("Truck Coloring Book");
        }

    }

    /**
     * The twelve handlers are declared out of numeric order (1, 10, 11, 12, 2, ...), but handler N
     * always reads imageIds[N-1]. The public void name(View) form is the shape Android's
     * android:onClick attribute requires; the View argument is not used.
     */
    public void movetodrawing1(View view) {

        opendrawing(imageIds[0]);

    }

    /**
     * Tenth picture, index 9.
     */
    public void movetodrawing10(View view) {

        opendrawing(imageIds[9]);

    }

    public void movetodrawing11(View view) {

        opendrawing(imageIds[10]);

    }

    public void movetodrawing12(View view) {

        opendrawing(imageIds[11]);

    }

    public void movetodrawing2(View view) {

        opendrawing(imageIds[1]);

    }

    public void movetodrawing3(View view) {

        opendrawing(imageIds[2]);

    }

    public void movetodrawing4(View view) {

        opendrawing(imageIds[3]);

    }

    public void movetodrawing5(View view) {

        opendrawing(imageIds[4]);

    }

    public void movetodrawing6(View view) {

        opendrawing(imageIds[5]);

    }

    public void movetodrawing7(View view) {

        opendrawing(imageIds[6]);

    }

    public void movetodrawing8(View view) {

        // The Integer read here is unboxed to int for opendrawing, so it must be filled by
        // loadbook before any tap.
        opendrawing(imageIds[7]);

    }

    public void movetodrawing9(View view) {

        opendrawing(imageIds[8]);

    }

    @Override
    public void onBackPressed() {
        // Show the interstitial if loaded; it finishes the activity when dismissed
        if (interstitialAd.isAdLoaded()) {
            // Ad preloaded and ready to be displayed
            interstitialAd.show();
        }
        else{
            // Reached while the ad is still loading or after it failed, so the user is never held
            // on this screen waiting for an ad.
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cars);
        // Starting the interstitial first gives it the whole time the user spends on this screen
        // to load, and it guarantees interstitialAd is non-null before any back press.
        setupInterstitialAd();
        // setup Banner Ad
         adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is attached to its container first and then loaded, so it is already in the
        // layout when the ad content arrives.
        adContainer.addView(adView);
        //  load ad into the ad view.
        adView.loadAd();
        // bindViews must run before loadbook, because the book loading methods and txtname.setText
        // use the fields it fills. setContentView above must come first so that findViewById can
        // find these views.
        bindViews();
        // Runs last because it needs both the bound views and the intent extra. It is called once
        // per creation, so a recreated activity reloads the same book from the same intent.
        loadbook();
    }


    /**
     * Only defers to the superclass; the ads get no pause handling here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only defers to the superclass; nothing is reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases both ad objects when the activity is destroyed, whether it ended through the
     * interstitial dismiss callback or a direct finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreate has assigned these fields.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
