/*
 * One-to-one chat screen over the Firebase realtime client. The current user and partner names are
 * put in the static UserChat fields. Then two references are built: messages/<me>_<partner> and
 * messages/<partner>_<me>. A sent message is pushed to both paths, so each side keeps its own
 * copy. This screen listens only on its own path and adds a bubble for each child it is told
 * about.
 */
package id.ac.sytarix.iwak.ui.chatroom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.UserChat;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

public class ChattingActivity extends AppCompatActivity {
    LinearLayout layout;
    RelativeLayout layout_2;
    ScrollView sv_chatting;
    LinearLayout sendButton;
    EditText messageArea;

    Toolbar toolbar;

    Firebase refPengguna;
    Firebase refWith;
    // Kept so that the screen stops listening when it is destroyed.
    ChildEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        // load data
        UserChat.pengguna_nama = PreferencesManager.initPreferences().getUserInfo().getPengguna_nama();
        // The partner name comes from the EXTRA_WITH extra set by ChatroomFragment; it is null if
        // the activity is opened without that extra.
        UserChat.pengguna_with = getIntent().getStringExtra("EXTRA_WITH");

        // Views must be found here before the toolbar title is set on the next line.
        setupView();
        toolbar.setTitle(UserChat.pengguna_with);

        // The Firebase client needs its Android context set before any Firebase reference is
        // created.
        Firebase.setAndroidContext(this);
        // The path joins the names with an underscore. For example, user ani and partner budi give
        // messages/ani_budi here and messages/budi_ani for refWith.
        refPengguna = new Firebase(EndPoint.FIREBASE_URL + "messages/" + UserChat.pengguna_nama + "_" + UserChat.pengguna_with);
        refWith = new Firebase(EndPoint.FIREBASE_URL + "messages/" + UserChat.pengguna_with + "_" + UserChat.pengguna_nama);
        chatListener = refPengguna.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Map map = dataSnapshot.getValue(Map.class);
                String message = map.get("message").toString();
                String userName = map.get("user").toString();
                // Messages whose user field matches the current user go right as type 1. All
                // others go left as type 2, labelled with the partner's name.
                if(userName.equals(UserChat.pengguna_nama)){
                    addMessageBox("Saya :\n" + message, 1);
                }
                else{
                    addMessageBox(UserChat.pengguna_with + " :\n" + message, 2);
                }
            }

            @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on refPengguna and chatListener having been set in onCreate.
        refPengguna.removeEventListener(chatListener);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        layout = findViewById(R.id.layout1);
        layout_2 = findViewById(R.id.layout2);
        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        sv_chatting = findViewById(R.id.sv_chatting);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChattingActivity.this.finish();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String messageText = messageArea.getText().toString();

                // Only the exact empty string is skipped; the text is not trimmed first.
                if(!messageText.equals("")){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("message", messageText);
                    map.put("user", UserChat.pengguna_nama);
                    // Each push makes a new child key, so the same message gets a separate key
                    // under each of the two paths.
                    refPengguna.push().setValue(map);
                    refWith.push().setValue(map);
                    messageArea.setText("");
                }
                
                // The keyboard is hidden on every tap, even when nothing was sent.
                IwakApp.hideSoftInput(ChattingActivity.this, messageArea);
            }
        });
    }

    /**
     * Builds one bubble. Type 1 is right-aligned with the own-message background; any other value
     * is left-aligned with the partner background.
     */
    public void addMessageBox(String message, int type){
        TextView textView = new TextView(this);
        textView.setText(message);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;

        if(type == 1) {
            lp.gravity = Gravity.RIGHT;
            // Margins are in pixels; the wider 80 margin sits on the side away from the bubble's
            // alignment.
            lp.setMargins(80, 8, 30, 8);
            textView.setBackgroundResource(R.drawable.bg_chatme);
        }
        else{
            lp.gravity = Gravity.LEFT;
            lp.setMargins(30, 8, 80, 8);
            textView.setBackgroundResource(R.drawable.bg_chatwith);
        }
        textView.setTextColor(getResources().getColor(R.color.grey_dark));
        textView.setPadding(18, 18, 18, 18);
        textView.setLayoutParams(lp);

        layout.addView(textView);
        // Scrolls the chat to its bottom after each added bubble.
        sv_chatting.fullScroll(View.FOCUS_DOWN);
    }
}
