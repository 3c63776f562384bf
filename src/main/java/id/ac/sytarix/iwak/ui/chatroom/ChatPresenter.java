/*
 * Fetches the list of chat partners for a user name from the server and reports the outcome to a
 * ChatView.MainView. With no network it calls onOffline at once. Otherwise it sends a GET and maps
 * the reply: status true goes to onChatLoaded with the data, status false goes to onChatFailed
 * with the server message, and a network or parse error goes to onFailure.
 */
package id.ac.sytarix.iwak.ui.chatroom;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class ChatPresenter implements ChatView.MainPresenter {
    ChatView.MainView mainView;
    Context context;

    public ChatPresenter(Context context, ChatView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getChatwith(String pengguna_nama) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.GET_CHATWITH)
                    .addQueryParameter("pengguna_nama", pengguna_nama)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_CHATWITH")
                    .build()
                    .getAsObject(ChatResponse.class, new ParsedRequestListener<ChatResponse>() {
                        @Override
                        public void onResponse(ChatResponse response) {
                            if (response.getStatus())  {
                                mainView.onChatLoaded(response.getData());
                            } else {
                                mainView.onChatFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Error detail and body are joined with no separator between them.
                            mainView.onFailure("Error : " + anError.getErrorDetail() + anError.getErrorBody());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

}
