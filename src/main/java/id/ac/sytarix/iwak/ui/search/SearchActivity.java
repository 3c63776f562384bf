/*
 * Shows a search screen whose text field gets a randomly chosen hint. When the keyboard's search
 * action fires, it broadcasts "finish_activity", then passes the trimmed, lower-cased keyword to
 * SemuaProdukActivity and closes itself. The toolbar's navigation button simply finishes the
 * screen.
 */
package id.ac.sytarix.iwak.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.lihatsemua.SemuaProdukActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends AppCompatActivity {

    EditText ed_search;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupView();


    }

    /**
     * Must run after setContentView, because both views are looked up in the inflated layout.
     */
    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        ed_search = findViewById(R.id.ed_search);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //acak hint namanya
        List<String> hints = new ArrayList<>();
        hints.add("Bandeng...");
        hints.add("Cumi cumi...");
        hints.add("Udang...");
        hints.add("Bawal...");
        hints.add("Tongkol...");
        hints.add("Tenggiri...");
        Random random = new Random();
        // nextInt(size) returns 0 to size-1, so with six hints pos is 0..5 and always a valid
        // index.
        int pos = random.nextInt(hints.size());
        ed_search.setHint(hints.get(pos));
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it, and false leaves
                // any other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The broadcast goes out before doSearch, so it is sent before the results
                    // screen starts.
                    Intent intent = new Intent("finish_activity");
                    sendBroadcast(intent);

                    doSearch(ed_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Lower-casing the keyword puts it in one case for SemuaProdukActivity. Finishing afterwards
     * removes the search screen, so Back from the results does not come back here.
     */
    private void doSearch(String keyword) {
        Intent intent = new Intent(this, SemuaProdukActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra("EXTRA_RESULT", keyword.toLowerCase());
        startActivity(intent);
        finish();
    }
}
