/*
 * Shows a fixed list of six kategori labels and sends the one the user taps back to the activity
 * that started it. onCreate binds the views first, wraps each label string in a LineItem, and
 * passes the list to a RecyclerView adapter. The adapter's click callback puts the chosen string
 * into the result Intent's data Uri and finishes the screen.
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

public class ChooserKategoriActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_kategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_kategori);

        // Must run before setupRVkategori, because it assigns rv_kategori; reversing the order
        // would call setLayoutManager on a null field.
        setupView();

        List<String> kateList = new ArrayList<>();
        kateList.add("ikan laut");
        kateList.add("udang");
        kateList.add("cumi - cumi");
        kateList.add("kepiting");
        kateList.add("kerang");
        kateList.add("rumput laut");

        List<LineItem> listx = new ArrayList<>();
        // Builds one LineItem per label in insertion order, so the rows appear in the order the
        // labels were added.
        for (String lan: kateList) {
            LineItem item = new LineItem();
            item.setLabel(lan);
            listx.add(item);
        }

        setupRVkategori(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_kategori = findViewById(R.id.rv_kategori);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way sets no result, so the caller receives RESULT_CANCELED with no
                // data.
                finish();
            }
        });
    }

    private void setupRVkategori(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_kategori.setLayoutManager(new LinearLayoutManager(this));
        rv_kategori.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // The label travels as the Uri's string form; Uri.parse keeps the text as given,
                // so the caller's getData().toString() yields the same label, e.g. "cumi - cumi".
                returnIntent.setData(Uri.parse(lineItem));
                // Set before finish() so the caller receives RESULT_OK together with this Intent.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
