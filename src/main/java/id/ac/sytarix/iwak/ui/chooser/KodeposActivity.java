/*
 * Shows the kodepos layout with a toolbar whose navigation button closes the screen. No data is
 * loaded or returned.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;

public class KodeposActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kodepos);
        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);

        // finish() here sets no result, so a caller waiting for one gets RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
