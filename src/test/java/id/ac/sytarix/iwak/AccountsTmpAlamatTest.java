package id.ac.sytarix.iwak;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class AccountsTmpAlamatTest {
    @Test
    public void deletingLastAddressLeavesEmpty() throws Exception {
        String r = TestSupport.http("POST", "/rest-api/pengguna", "pengguna_nama=Alm&pengguna_email=alm" + System.nanoTime() + "@mail.test&pengguna_password=123456");
        int id = Integer.parseInt(r.replaceAll("(?s).*\"pengguna_id\":\"?(\\d+).*", "$1"));
        TestSupport.http("POST", "/rest-api/alamat", "pengguna_id=" + id + "&nama_pemilik=Alm&alamat_lengkap=Jalan+Panjang+1");
        ModelPengguna m = new ModelPengguna();
        m.setPengguna_id(id);
        PreferencesManager.initPreferences().setUserInfo(m);
        Bundle b = new Bundle();
        b.putString("EXTRA_METHOD", "chooser");
        AlamatActivity a = Robolectric.buildActivity(AlamatActivity.class, new Intent().putExtras(b)).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.rv_alamat);
        TestSupport.pass(1100);
        TestSupport.waitFor("list", () -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.ll_hapus).performClick();
        TestSupport.pass(1100);
        TestSupport.waitFor("empty", () -> a.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);
        TestSupport.pass(3000);
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pb_alamat).getVisibility());
    }
}
