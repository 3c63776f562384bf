/*
 * Shows a product's description text in a tab page. The text comes from a static field that the
 * hosting product screen fills before the pager creates this fragment, and the field is cleared
 * once read.
 */
package id.ac.sytarix.iwak.ui.detail.produk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.DataStatic;

public class DeskripsiFragment extends Fragment {

    TextView tv_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deskripsi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_content = view.findViewById(R.id.tv_content);
        // The static value is consumed here and then reset to an empty string, so any later
        // onViewCreated shows empty text unless the host stores a new value first.
        setContent(DataStatic.TEMP_DESKRIPSI_PRODUK);
        DataStatic.TEMP_DESKRIPSI_PRODUK = "";
    }

    /**
     * Works only after onViewCreated has bound tv_content.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }
}
