/*
 * Shows a string extra from the launching Intent as plain text inside a scroll view, in a vertical
 * LinearLayout built in code rather than from a layout resource.
 */
package com.belnono.tunnel.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

public class ExceptionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);
        // The TextView sits inside the ScrollView, so text longer than the screen can be scrolled.
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        scrollView.addView(textView);
        linearLayout.addView(scrollView);
        // If the Intent lacks this extra, getStringExtra returns null and the TextView shows
        // nothing.
        textView.setText(getIntent().getStringExtra(AppUtils.decryptString("", "")));
    }
}
