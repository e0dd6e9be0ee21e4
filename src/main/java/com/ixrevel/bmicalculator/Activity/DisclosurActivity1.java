/*
 * Shows the terms disclosure and waits for one of two taps. The privacy text passes strPrivacyUri
 * and this activity to Ad_Global.privacyuriparse. The accept button records acceptance through
 * PrefFile_calculation, then opens DialogActivity when PrefFile_calculation reports a first launch
 * and MainActivity otherwise, and finally finishes this screen.
 */
package com.ixrevel.bmicalculator.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrevel.bmicalculator.MainActivity;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.Ad_Global;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

/**
 * Terms disclosure shown until the user accepts it: what the app keeps on the device, that it shows
 * ads, and a link to the privacy policy.
 */
public class DisclosurActivity1 extends AppCompatActivity {

    /**
     * Placeholder: no real privacy-policy address is known.
     */
    public static String strPrivacyUri = "https://example.com/privacy-policy";

    /**
     * Set to this activity in onCreate, before the listeners that read it are attached.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosur1);
        context = this;

        TextView txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ad_Global.privacyuriparse(strPrivacyUri, context);
            }
        });

        Button btnAccept = (Button) findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefFile_calculation.setIsTermsAccept(context, true);
                // Same routing as the splash once the terms are accepted.
                if (PrefFile_calculation.isFirstLaunch()) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    // With CLEAR_TOP, if a DialogActivity is already in the task, the activities
                    // above it are closed instead of stacking another copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                }
                // Finishing removes the disclosure from the back stack, so Back on the next screen
                // does not return to it.
                finish();
            }
        });
    }
}
