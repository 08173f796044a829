/*
 * Home menu that opens the Cars screen with one of five type codes passed as the "type" extra.
 * When an interstitial is loaded, a tap shows it and stores the code in carType, and the ad
 * listener opens Cars with that code once the ad is dismissed. Otherwise Cars opens at once. In
 * both cases a fresh ad is then loaded. Back must be pressed twice to leave.
 */
package com.jalveria.carcolouring;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Type code waiting to be opened after the interstitial is dismissed; showAdThenOpenCars sets
     * it.
     */
    String carType = "sp";
    AdView banner_ad;
    /**
     * A value of 1 means the next back press only warns; onResume resets it to 1.
     */
    int backPressCount = 1;

    private void showAdThenOpenCars(String type) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            carType = type;
            return;
        }
        Intent carActivity = new Intent(this, Cars.class)
                .putExtra("type", type);
        startActivity(carActivity);
        // Starts loading a new ad for the next tap.
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("ContentValues", "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("ContentValues", "Interstitial ad dismissed.");
                // Opens Cars with the code stored when the ad was shown, then loads the next ad.
                startActivity(new Intent(MainActivity.this, Cars.class)
                        .putExtra("type", carType));
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("ContentValues", "Interstitial ad impression logged!");
            }
        };
        // The previous ad object is destroyed before a new one replaces it, so only one is held.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void movetocar1(View view) {
        showAdThenOpenCars("sp");
    }

    public void movetocar2(View view) {
        showAdThenOpenCars("mo");
    }

    public void movetocar3(View view) {
        showAdThenOpenCars("bi");
    }

    public void movetocar4(View view) {
        showAdThenOpenCars("po");
    }

    public void movetocar5(View view) {
        showAdThenOpenCars("tr");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.banner_ad != null) {
            this.banner_ad.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from another screen, two presses are needed again.
        this.backPressCount = 1;
    }

    @Override
    public void onBackPressed() {
        // The first press warns and counts up to 2. The second press goes to the default back
        // handling, which finishes the activity.
        if (this.backPressCount == 1) {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            this.backPressCount++;
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        loadInterstitialAd();
        this.banner_ad = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.banner_ad);
        this.banner_ad.loadAd();
    }
}
