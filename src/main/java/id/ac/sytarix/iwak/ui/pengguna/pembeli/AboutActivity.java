/*
 * Shows a static about screen from the activity_about layout and closes when the toolbar's
 * navigation button is tapped. setupView looks the views up, so it has to run after setContentView
 * has inflated the layout.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.FavoritCounterViewModel;

public class AboutActivity extends AppCompatActivity {
    ScrollView scroll_view;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setupView();
    }

    private FavoritCounterViewModel favoritCounter;
    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        scroll_view = findViewById(R.id.scroll_view);

        // Calling finish() pops this activity off the back stack, which returns the user to the
        // screen that started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
