/*
 * Shows the screen reached after registration. Its explore button opens the main screen and closes
 * this one.
 */
package id.ac.sytarix.iwak.ui.konfirmasi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.MainActivity;

public class FinishRegisterActivity extends AppCompatActivity {
    MaterialButton mbtn_eksplore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_register);

        mbtn_eksplore = findViewById(R.id.mbtn_eksplore);

        mbtn_eksplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FinishRegisterActivity.this, MainActivity.class));
                // Finishing here keeps Back on the main screen from returning to this screen.
                finish();
            }
        });
    }
}
