/*
 * A plain holder for one pengguna record, with a getter and setter for each field. Unlike Pengguna
 * in the same package, it has no Parcel support and no verifed field, but it does carry
 * nelayan_id. Only the default constructor exists, so any field not set keeps its default: 0 for
 * the ints and null for the strings.
 */
package id.ac.sytarix.iwak.database.pengguna;

public class ModelPengguna {

    /**
     * An int, so a record whose id was never set reads 0 and can't be told apart from a real id of
     * 0.
     */
    private int pengguna_id;
    private String pengguna_nama;
    private String pengguna_email;
    private String pengguna_telp;
    private String pengguna_foto;
    private String pengguna_jenkel;
    private String pengguna_password;
    private String pengguna_level;
    /**
     * Also an int defaulting to 0. Code that compares nelayan ids with == treats an unset value as
     * id 0.
     */
    private int nelayan_id;
    /**
     * A String, so an unset status reads null rather than empty, and callers comparing it must
     * allow for null.
     */
    private String status_nelayan;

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

    public int getNelayan_id() {
        return nelayan_id;
    }

    public void setNelayan_id(int nelayan_id) {
        this.nelayan_id = nelayan_id;
    }

    public String getStatus_nelayan() {
        return status_nelayan;
    }

    public void setStatus_nelayan(String status_nelayan) {
        this.status_nelayan = status_nelayan;
    }
}
