// Stand-in for AwesomeImagePicker's album screen: lists the device's pictures and returns the
// picked ones (up to the "limit" extra) as the "images" extra.
package in.myinnos.awesomeimagepicker.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.myinnos.awesomeimagepicker.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class AlbumSelectActivity extends AppCompatActivity {
    private final ArrayList<File> files = new ArrayList<>();
    private final ArrayList<Image> picked = new ArrayList<>();
    private ArrayAdapter<File> adapter;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 10);
        final int pad = (int) (16 * getResources().getDisplayMetrics().density);
        adapter = new ArrayAdapter<File>(this, 0, files) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(16);
                row.setText(getItem(position).getName());
                row.setBackgroundColor(indexOf(getItem(position)) >= 0 ? 0xFFBBDEFB : 0);
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(files.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(20);
        title.setText("Pilih gambar");
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (limit > 1) {
            Button done = new Button(this);
            done.setText("Selesai");
            done.setOnClickListener(v -> {
                if (picked.isEmpty()) finish();
                else returnPicked();
            });
            root.addView(done);
        }
        setContentView(root);
        load();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        load();
    }

    private void load() {
        files.clear();
        // Only the public Pictures and DCIM folders are scanned, by file extension, and files are
        // listed as names without thumbnails, whereas the library reads images from MediaStore and
        // groups them into albums.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Newest first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter.notifyDataSetChanged();
    }

    private void scan(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) scan(f);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) files.add(f);
        }
    }

    private int indexOf(File f) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).path.equals(f.getAbsolutePath())) return i;
        }
        return -1;
    }

    private void pick(File f) {
        int i = indexOf(f);
        if (i >= 0) picked.remove(i);
        else if (picked.size() < limit) picked.add(new Image(f.getAbsolutePath()));
        if (limit == 1 && !picked.isEmpty()) returnPicked();
        else adapter.notifyDataSetChanged();
    }

    private void returnPicked() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        finish();
    }
}
