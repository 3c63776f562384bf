/*
 * Shows four fixed tipe labels and returns the chosen one to the caller. After binding the toolbar
 * and list, each label is wrapped in a LineItem for the adapter. The adapter's click callback
 * sends the string back as the result Intent's data Uri and finishes; the toolbar's navigation
 * button closes the screen with no result.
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

public class ChooserTipeActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_tipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_tipe);

        // Runs before setupRVtipe, which needs the rv_tipe field that this assigns.
        setupView();

        List<String> tipeList = new ArrayList<>();
        tipeList.add("rumah");
        tipeList.add("toko");
        tipeList.add("kantor");
        tipeList.add("gedung");

        List<LineItem> listx = new ArrayList<>();
        // Turns each tipe string into one LineItem, preserving list order.
        for (String lan: tipeList) {
            LineItem item = new LineItem();
            item.setLabel(lan);
            listx.add(item);
        }

        setupRVtipe(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_tipe = findViewById(R.id.rv_tipe);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving here sets no result, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setupRVtipe(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_tipe.setLayoutManager(new LinearLayoutManager(this));
        rv_tipe.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // The label is carried as the Uri text without encoding; the caller reads it back
                // via getData().toString(), e.g. "kantor".
                returnIntent.setData(Uri.parse(lineItem));
                // Must precede finish() so the caller gets RESULT_OK and the Intent.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
