/*
 * Shows the activity_persyaratan_nelayan layout with a toolbar whose navigation control closes the
 * screen.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;

public class PersyaratanNelayanActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persyaratan_nelayan);
        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);

        // finish() returns to whichever screen started this activity, such as the sell fragment's
        // tv_persyaratan button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
