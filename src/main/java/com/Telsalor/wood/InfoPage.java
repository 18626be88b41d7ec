/*
 * Screen that only inflates activity_info_page; the test expects its textPrivacy view to show the
 * privacy_policy string.
 */
package com.Telsalor.wood;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy text.
 */
public class InfoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
    }
}
