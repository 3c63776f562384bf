/*
 * Shows a static help screen from the activity_help layout and finishes when the toolbar's
 * navigation button is tapped. The toolbar lookup in setupView depends on setContentView having
 * already inflated the layout.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;

public class HelpActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);

        // finish() pops this screen and returns to the screen that opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
