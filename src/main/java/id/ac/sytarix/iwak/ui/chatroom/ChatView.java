/*
 * Contract between the chat list screen and its presenter: the presenter loads partners for a user
 * name and answers through the MainView callbacks.
 */
package id.ac.sytarix.iwak.ui.chatroom;

import java.util.List;

public class ChatView {
    public interface MainView {
        void onStartProgress();
        void onStopProgress();
        void onChatLoaded(List<Chatwith> data);
        void onChatFailed(String message);
        void onOffline();
        void onFailure(String message);
    }

    public interface MainPresenter {
        void getChatwith(String pengguna_nama);
    }
}
