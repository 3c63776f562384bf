/*
 * Lists four fixed kondisi labels and returns the tapped one to the calling activity. After the
 * views are bound, each string becomes a LineItem for the adapter, whose click callback stores the
 * chosen string as the result Intent's data Uri and finishes. The toolbar's navigation button
 * closes the screen without a result.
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

public class ChooserKondisiActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_kondisi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_kondisi);

        // Runs first because setupRVkondisi relies on the rv_kondisi field assigned here.
        setupView();

        List<String> kondisiList = new ArrayList<>();
        kondisiList.add("segar");
        kondisiList.add("beku");
        kondisiList.add("kaleng");
        kondisiList.add("diasinkan");

        List<LineItem> listx = new ArrayList<>();
        // Produces one row per string, in the same order as kondisiList.
        for (String lan: kondisiList) {
            LineItem item = new LineItem();
            item.setLabel(lan);
            listx.add(item);
        }

        setupRVkondisi(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_kondisi = findViewById(R.id.rv_kondisi);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call on this path, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setupRVkondisi(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_kondisi.setLayoutManager(new LinearLayoutManager(this));
        rv_kondisi.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // Uri.parse does not encode the label, so getData().toString() on the caller side
                // returns the text unchanged, e.g. "diasinkan".
                returnIntent.setData(Uri.parse(lineItem));
                // The result must be in place before finish() so it is delivered when the screen
                // closes.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
