/*
 * Shows the nelayan toko layout and nothing else. It reads no extras, loads no data and returns no
 * result.
 */
package id.ac.sytarix.iwak.ui.detail.nelayan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.ac.sytarix.iwak.R;

public class NelayanTokoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nelayan_toko);
    }
}
