/*
 * A pengguna record that Android components can pass through a Parcel: one int id and nine String
 * fields. The public no-arg constructor leaves the id at 0 and every string null until the setters
 * fill them. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry the platform calls to
 * rebuild an object or an array from a Parcel.
 */
package id.ac.sytarix.iwak.database.pengguna;

import android.os.Parcel;
import android.os.Parcelable;

public class Pengguna implements Parcelable {

    private int pengguna_id;
    private String pengguna_nama;
    private String pengguna_email;
    private String pengguna_telp;
    private String pengguna_foto;
    private String pengguna_jenkel;
    private String pengguna_password;
    private String pengguna_level;
    private String verifed;
    private String status_nelayan;


    /**
     * The only public constructor, since the Parcel one is protected. It sets nothing, so fields
     * keep their defaults until set.
     */
    public Pengguna(){

    }

    /**
     * Reads must follow writeToParcel field by field. Reading one out of order or skipping one
     * would shift every later value into the wrong field.
     */
    protected Pengguna(Parcel in) {
        this.pengguna_id = in.readInt();
        this.pengguna_nama = in.readString();
        this.pengguna_email = in.readString();
        this.pengguna_telp = in.readString();
        this.pengguna_foto = in.readString();
        this.pengguna_jenkel = in.readString();
        this.pengguna_password = in.readString();
        this.pengguna_level = in.readString();
        // Kept as a String, read in ninth place, right after pengguna_level.
        this.verifed = in.readString();
        this.status_nelayan = in.readString();
    }

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
    }

    public String getPengguna_nama() {
        return pengguna_nama;
    }

    public void setPengguna_nama(String pengguna_nama) {
        this.pengguna_nama = pengguna_nama;
    }

    public String getPengguna_email() {
        return pengguna_email;
    }

    public void setPengguna_email(String pengguna_email) {
        this.pengguna_email = pengguna_email;
    }

    public String getPengguna_telp() {
        return pengguna_telp;
    }

    public void setPengguna_telp(String pengguna_telp) {
        this.pengguna_telp = pengguna_telp;
    }

    public String getPengguna_foto() {
        return pengguna_foto;
    }

    public void setPengguna_foto(String pengguna_foto) {
        this.pengguna_foto = pengguna_foto;
    }

    public String getPengguna_jenkel() {
        return pengguna_jenkel;
    }

    public void setPengguna_jenkel(String pengguna_jenkel) {
        this.pengguna_jenkel = pengguna_jenkel;
    }

    public String getPengguna_password() {
        return pengguna_password;
    }

    public void setPengguna_password(String pengguna_password) {
        this.pengguna_password = pengguna_password;
    }

    public String getPengguna_level() {
        return pengguna_level;
    }

    public void setPengguna_level(String pengguna_level) {
        this.pengguna_level = pengguna_level;
    }

    public String getVerifed() {
        return verifed;
    }

    public void setVerifed(String verifed) {
        this.verifed = verifed;
    }

    public String getStatus_nelayan() {
        return status_nelayan;
    }

    public void setStatus_nelayan(String status_nelayan) {
        this.status_nelayan = status_nelayan;
    }

    /**
     * Parcelable classes must expose a static field named CREATOR. createFromParcel delegates to
     * the protected constructor, and newArray only allocates a null-filled array of the given
     * size.
     */
    public static final Creator<Pengguna> CREATOR = new Creator<Pengguna>() {
        @Override
        public Pengguna createFromParcel(Parcel in) {
            return new Pengguna(in);
        }

        @Override
        public Pengguna[] newArray(int size) {
            return new Pengguna[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id goes first, followed by the nine strings. writeString accepts null and
        // readString returns it, so unset fields come back null.
        dest.writeInt(this.pengguna_id);
        dest.writeString(this.pengguna_nama);
        dest.writeString(this.pengguna_email);
        dest.writeString(this.pengguna_telp);
        dest.writeString(this.pengguna_foto);
        dest.writeString(this.pengguna_jenkel);
        dest.writeString(this.pengguna_password);
        dest.writeString(this.pengguna_level);
        dest.writeString(this.verifed);
        dest.writeString(this.status_nelayan);
    }
}
