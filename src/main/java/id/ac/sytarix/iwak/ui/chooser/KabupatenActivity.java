/*
 * Shows a single fixed kabupaten label and returns it to the caller when tapped. onCreate binds
 * the toolbar and list, then builds a one-item list for the adapter. The adapter's click callback
 * sends the clicked string back as the result Intent's data Uri before finishing. The toolbar's
 * navigation button closes the screen without setting a result.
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

public class KabupatenActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_kabupaten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kabupaten);

        // Runs first because setupRVkabupaten uses the rv_kabupaten field assigned here.
        setupView();

        // Only one choice is offered, so the list always has exactly one row.
        LineItem item = new LineItem();
        item.setLabel("Cilacap");

        List<LineItem> listx = new ArrayList<>();
        listx.add(item);

        setupRVkabupaten(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_kabupaten = findViewById(R.id.rv_kabupaten);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupRVkabupaten(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_kabupaten.setLayoutManager(new LinearLayoutManager(this));
        rv_kabupaten.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // Uri.parse keeps the text as given, so the caller reads the label back with
                // getData().toString().
                returnIntent.setData(Uri.parse(lineItem));
                // Set before finish() so the caller receives RESULT_OK with this data; the toolbar
                // path yields RESULT_CANCELED instead.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
