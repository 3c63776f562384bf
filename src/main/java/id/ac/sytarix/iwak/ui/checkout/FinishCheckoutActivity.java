/*
 * Shows the confirmation screen after an order is posted, with a title and instructions chosen by
 * the payment method passed in EXTRA_PAYMETHOD. The toolbar arrow, the back key and the orders row
 * all go through clearSavedActivity to return to MainActivity. The orders row also sets
 * DataStatic.MOVE_TO_PESANAN before leaving.
 */
package id.ac.sytarix.iwak.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.DataStatic;
import id.ac.sytarix.iwak.ui.MainActivity;

public class FinishCheckoutActivity extends AppCompatActivity {

    String pay_method;

    Toolbar toolbar;
    TextView tv_pay_method, tv_ket;
    LinearLayout ll_goto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_checkout);

        // getStringExtra returns null when the extra is missing, and setupView calls equals on
        // this value.
        pay_method = getIntent().getStringExtra("EXTRA_PAYMETHOD");

        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        ll_goto = findViewById(R.id.ll_goto);
        tv_pay_method = findViewById(R.id.tv_pay_method);
        tv_pay_method.setText(pay_method);
        tv_ket = findViewById(R.id.tv_ket);

        // Any value other than transfer or cod leaves the layout's default title and text in
        // place.
        if (pay_method.equals("transfer")) {
            toolbar.setTitle("Pembayaran Via Transfer");
            tv_ket.setText("Pembayaran dilakukan melalui transfer tunai ke rekening kami a.n Iwak App dengan nomor rekening 1234567890123 (Bank Mandiri). Nelayan akan mengirimkan pesanan anda ke tempat anda apabila sudah dilakukan pembayaran transfer tunai.");
        } else if (pay_method.equals("cod")) {
            toolbar.setTitle("Pembayaran Di Tempat");
            tv_ket.setText("Pembayaran akan dilakukan setelah pihak nelayan mengantarkan pesanan anda ditempat. Pembayaran langsung ke pihak nelayan.");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSavedActivity();
            }
        });

        ll_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a static field, so the flag stays set after this activity is gone.
                DataStatic.MOVE_TO_PESANAN = true;
                clearSavedActivity();
            }
        });
    }

    private void clearSavedActivity() {
        Intent goMain = new Intent(FinishCheckoutActivity.this, MainActivity.class);
        // Using CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task and
        // closes the activities above it, rather than stacking a new one.
        goMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goMain);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and then MainActivity is started with the same flags
        // as the other exits.
        super.onBackPressed();
        clearSavedActivity();
    }
}
