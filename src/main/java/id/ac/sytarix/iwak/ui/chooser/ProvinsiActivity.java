/*
 * Offers a provinsi list and returns the tapped label to the caller. onCreate builds the list from
 * one fixed LineItem, Jawa Tengah, and shows it through LineItemRecyclerViewAdapter. That
 * adapter's click callback sets the result and finishes the screen.
 */
package id.ac.sytarix.iwak.ui.chooser;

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

public class ProvinsiActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_provinsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provinsi);
        setupView();
        // Only one entry is listed, so the returned choice is always this label.
        LineItem item = new LineItem();
        item.setLabel("Jawa Tengah");
        List<LineItem> itemList = new ArrayList<>();
        itemList.add(item);
        setupRVprovinsi(itemList);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        rv_provinsi = findViewById(R.id.rv_provinsi);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupRVprovinsi(List<LineItem> dataSet) {
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, dataSet);
        rv_provinsi.setLayoutManager(new LinearLayoutManager(this));
        rv_provinsi.setAdapter(adapter);

        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String label) {
                Intent intent = new Intent();
                // The label travels as the intent's data Uri rather than as an extra. Uri.parse
                // does not check it, and the caller gets the same text back from the Uri's string
                // form.
                intent.setData(Uri.parse(label));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
