/*
 * Lists three fixed stok labels and hands the tapped one back to the starting activity. onCreate
 * binds the views and then fills the adapter with one LineItem per label. A tap writes the chosen
 * string into the result Intent's data Uri and finishes, while the toolbar's navigation button
 * only finishes.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.LineItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooserStokActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_stok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_stok);

        // Must come before setupRVstok, since rv_stok is null until this assigns it.
        setupView();

        List<String> stokList = new ArrayList<>();
        stokList.add("tersedia");
        stokList.add("terbatas");
        stokList.add("habis");

        List<LineItem> listx = new ArrayList<>();
        // Creates one row per stok string, in the order listed above.
        for (String lan: stokList) {
            LineItem item = new LineItem();
            item.setLabel(lan);
            listx.add(item);
        }

        setupRVstok(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_stok = findViewById(R.id.rv_stok);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no result set, the caller sees RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setupRVstok(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_stok.setLayoutManager(new LinearLayoutManager(this));
        rv_stok.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // Uri.parse stores the label unencoded, so getData().toString() on the caller side
                // returns it unchanged, e.g. "terbatas".
                returnIntent.setData(Uri.parse(lineItem));
                // The result is set first so finish() delivers RESULT_OK with this data.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
