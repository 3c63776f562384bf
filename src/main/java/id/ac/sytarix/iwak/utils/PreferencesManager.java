/*
 * Wraps the app's SharedPreferences for first-launch status, the cached signed-in user's fields, a
 * favourites list stored as JSON, and the nelayan id. The preferences handle is a static field
 * that only initPreferences sets, so it must be called before any instance method is used. Every
 * writer calls apply, which commits to memory at once and to disk in the background.
 */
package id.ac.sytarix.iwak.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.Favorit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferencesManager {

    /**
     * Static, so every instance shares the handle set by the most recent initPreferences call.
     */
    private static SharedPreferences preferences;

    public static PreferencesManager initPreferences() {
        preferences = IwakApp.getInstance().getSharedPreferences();
        return new PreferencesManager();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constan.IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.apply();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until false is stored.
        return preferences.getBoolean(Constan.IS_FIRST_TIME_LAUNCH, true);
    }

    public void setUserInfo(ModelPengguna pengguna) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constan.PREF_PENGGUNA_ID, pengguna.getPengguna_id());
        editor.putString(Constan.PREF_PENGGUNA_NAMA, pengguna.getPengguna_nama());
        editor.putString(Constan.PREF_PENGGUNA_EMAIL, pengguna.getPengguna_email());
        editor.putString(Constan.PREF_PENGGUNA_TELP, pengguna.getPengguna_telp());
        editor.putString(Constan.PREF_PENGGUNA_FOTO, pengguna.getPengguna_foto());
        editor.putString(Constan.PREF_PENGGUNA_JENKEL, pengguna.getPengguna_jenkel());
        // The password key is removed rather than written, so getUserInfo afterwards yields an
        // empty password.
        editor.remove(Constan.PREF_PENGGUNA_PASSWORD);
        editor.putString(Constan.PREF_PENGGUNA_LEVEL, pengguna.getPengguna_level());
        editor.putInt(Constan.PREF_NELAYAN_ID, pengguna.getNelayan_id());
        editor.putString(Constan.PREF_STATUS_NELAYAN, pengguna.getStatus_nelayan());
        editor.apply();
    }

    /**
     * Returns a raw editor. Changes take effect only once the caller calls apply or commit.
     */
    public SharedPreferences.Editor editUserInfo() {
        return preferences.edit();
    }

    public List<Favorit> getFavoritList() {
        Type listType = new TypeToken<ArrayList<Favorit>>(){}.getType();
        String listJSON = preferences.getString(Constan.PREF_FAVORIT_LIST, "");
        List <Favorit> listFav = new ArrayList<>();
        // A missing key reads as "", which gives an empty list instead of parsing.
        if (!(listJSON.equals("")))
            listFav = new Gson().fromJson(listJSON,listType);
        return listFav;
    }

    public void setFavoritList(List <Favorit> listFav)
    {
        // The whole list is serialised and replaces the stored JSON, so callers pass the complete
        // list, not just the changes.
        String listJSON = new Gson().toJson(listFav);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constan.PREF_FAVORIT_LIST, listJSON);
        editor.apply();
    }


    public ModelPengguna getUserInfo() {
        // Missing keys default to 0 for ids and "" for strings, so a user who was never saved
        // comes back with id 0.
        ModelPengguna pengguna = new ModelPengguna();
        pengguna.setPengguna_id(preferences.getInt(Constan.PREF_PENGGUNA_ID, 0));
        pengguna.setPengguna_nama(preferences.getString(Constan.PREF_PENGGUNA_NAMA, ""));
        pengguna.setPengguna_email(preferences.getString(Constan.PREF_PENGGUNA_EMAIL, ""));
        pengguna.setPengguna_telp(preferences.getString(Constan.PREF_PENGGUNA_TELP, ""));
        pengguna.setPengguna_foto(preferences.getString(Constan.PREF_PENGGUNA_FOTO, ""));
        pengguna.setPengguna_jenkel(preferences.getString(Constan.PREF_PENGGUNA_JENKEL, ""));
        pengguna.setPengguna_password(preferences.getString(Constan.PREF_PENGGUNA_PASSWORD, ""));
        pengguna.setPengguna_level(preferences.getString(Constan.PREF_PENGGUNA_LEVEL, ""));
        pengguna.setNelayan_id(preferences.getInt(Constan.PREF_NELAYAN_ID, 0));
        pengguna.setStatus_nelayan(preferences.getString(Constan.PREF_STATUS_NELAYAN, ""));
        return pengguna;
    }

    /**
     * Updates only the nelayan id and leaves the other user fields as they are.
     */
    public void setNelayanID(int nelayan_id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constan.PREF_NELAYAN_ID,nelayan_id);
        editor.apply();
    }

}
