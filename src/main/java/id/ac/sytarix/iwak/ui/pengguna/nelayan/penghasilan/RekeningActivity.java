/*
 * Displays the activity_rekening layout with a toolbar whose navigation button finishes the
 * activity; no data is loaded or bound here.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.penghasilan;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;

public class RekeningActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekening);

        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        // Finishing removes this activity, so the previous screen in the task shows again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
