/*
 * Shows a bottom sheet of sort options for the product list in SemuaProdukActivity. Picking a
 * radio button sends that button's id to the activity's sortProduk and closes the sheet. Each
 * showing is a new fragment, so the choice is not kept between showings.
 */
package id.ac.sytarix.iwak.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.radiobutton.MaterialRadioButton;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.lihatsemua.SemuaProdukActivity;

public class BottomSheetFilterProduk extends BottomSheetDialogFragment {

    RadioGroup radioGroup;
    MaterialRadioButton radio_low_to_high, radio_high_to_low, radio_a_to_z, radio_z_to_a;

    public BottomSheetFilterProduk() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_filter_produk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    /**
     * Binds the radio group and its four buttons by id from bottom_sheet_filter_produk; a choice
     * sorts the host's list and closes the sheet.
     */
    private void setupView(View view){
        radioGroup = view.findViewById(R.id.radio_grup);
        radio_low_to_high = view.findViewById(R.id.radio_low_to_high);
        radio_high_to_low = view.findViewById(R.id.radio_high_to_low);
        radio_a_to_z = view.findViewById(R.id.radio_a_to_z);
        radio_z_to_a = view.findViewById(R.id.radio_z_to_a);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ((SemuaProdukActivity) getActivity()).sortProduk(checkedId);
                dismiss();
            }
        });
    }
}
