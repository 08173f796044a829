/*
 * Start screen that asks for permissions through PermissionHelper when it is created, and opens
 * MainActivity when gotomain is called from a view. Permission results are handed back to the same
 * helper that made the request.
 */
package com.jalveria.carcolouring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import runtime.permission.request.core.PermissionHelper;

public class PlayScreen extends AppCompatActivity {
    PermissionHelper permissionHelper;

    public void gotomain(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_screen);
        this.permissionHelper = new PermissionHelper() {

        };
        permissionHelper.request(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the helper created in onCreate, which made the request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
