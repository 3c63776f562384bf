/*
 * Parcelable server reply for the chat partner list: a status flag, a message, and the list of
 * Chatwith entries that ChatPresenter passes on.
 */
package id.ac.sytarix.iwak.ui.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatResponse implements Parcelable {
    /**
     * Boxed Boolean, written with writeValue so a null status survives parceling.
     */
    private Boolean status;
    private String message;
    private List<Chatwith> data;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Chatwith> getData() {
        return data;
    }

    public void setData(List<Chatwith> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order status, message, data must match the Parcel constructor. Data goes as a typed
        // list, so each Chatwith writes its own fields.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        dest.writeTypedList(data);
    }

    public ChatResponse() {
    }

    protected ChatResponse(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        // Rebuilds the list through Chatwith.CREATOR, giving a new ArrayList, or null if a null
        // list was written.
        this.data = in.createTypedArrayList(Chatwith.CREATOR);
    }

    public static final Parcelable.Creator<ChatResponse> CREATOR = new Parcelable.Creator<ChatResponse>() {
        @Override
        public ChatResponse createFromParcel(Parcel source) {
            return new ChatResponse(source);
        }

        @Override
        public ChatResponse[] newArray(int size) {
            return new ChatResponse[size];
        }
    };
}
