/*
 * Offers three fixed satuan labels and returns the tapped one to the caller. The views are bound
 * first, the strings are wrapped as LineItems for the adapter, and the adapter's click callback
 * sets the chosen string as the result Intent's data Uri before finishing. The toolbar's
 * navigation button leaves without setting a result.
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

public class ChooserSatuanActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rv_satuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser_satuan);

        // Has to precede setupRVsatuan, which uses the rv_satuan field assigned inside it.
        setupView();

        List<String> satList = new ArrayList<>();
        satList.add("kilogram");
        satList.add("gram");
        satList.add("pack");

        List<LineItem> listx = new ArrayList<>();
        // Maps each unit string to its own LineItem, keeping satList order on screen.
        for (String lan: satList) {
            LineItem item = new LineItem();
            item.setLabel(lan);
            listx.add(item);
        }

        setupRVsatuan(listx);
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_satuan = findViewById(R.id.rv_satuan);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setupRVsatuan(List<LineItem> list){
        LineItemRecyclerViewAdapter adapter = new LineItemRecyclerViewAdapter(this, list);
        rv_satuan.setLayoutManager(new LinearLayoutManager(this));
        rv_satuan.setAdapter(adapter);
        adapter.setCallback(new LineItemRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(String lineItem) {
                Intent returnIntent = new Intent();
                // The unit string becomes the Uri text as given; the caller recovers it with
                // getData().toString(), e.g. "kilogram".
                returnIntent.setData(Uri.parse(lineItem));
                // Placed before finish() so RESULT_OK and this Intent reach the caller.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
