package com.dallaro.removeduplicate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dallaro.removeduplicate.activity.MainActivity;

/**
 * The launcher: shows the app's name for a moment, then hands on to the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread, so the hand-off runs on the UI thread about
        // 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing takes the splash off the back stack, so Back on the home screen does
                // not return here.
                finish();
            }
        }, 1000);
    }
}
