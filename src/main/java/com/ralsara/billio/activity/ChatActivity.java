/*
 * Shows a chat conversation with one counterpart, keeping the messages in the local Realm store
 * and pulling new ones from the server. Each time the screen resumes, it draws the stored messages
 * at once and then starts a server fetch. fetchMessages writes the server items into Realm and
 * then redraws from Realm, so the list always shows the local copy, never the response directly. A
 * send hides the send button until its request answers and refetches on success. A local broadcast
 * also triggers a fetch while the activity exists. chatUserId is chosen in onCreate and used by
 * both requests.
 */
package com.ralsara.billio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.adapter.ChatAdapter;
import com.ralsara.billio.entity.Chat;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.ws.chat.ChatAccess;
import com.ralsara.billio.ws.chat.ChatResponse;
import com.ralsara.billio.ws.chat.SendChatAccess;
import com.ralsara.billio.ws.chat.SendChatResponse;

import io.realm.Realm;
import io.realm.Sort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity {

    ListView chatList;
    String messageText;
    EditText messageInput;
    TextView sendButton;
    ProgressBar progressBar;
    Clientinfo clientInfo;
    /**
     * Counterpart id: sendMessage uses it as both account user and recipient, and fetchMessages
     * uses it as the query key. It stays empty until onCreate picks it.
     */
    String chatUserId = "";

    /**
     * Registered in onCreate and unregistered in onDestroy, so any local broadcast with action
     * "pushChatReceiver" in that span starts a server fetch.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchMessages();
        }
    };
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread. The network callbacks use it to touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver,
                new IntentFilter("pushChatReceiver"));

        clientInfo = SyncHelper.loadClientInfo();

        // With an accountant assigned, the chat is with that accountant, and SyncHelper.clearChats
        // is called with the commercial chat id. Otherwise the commercial adviser's id is used
        // under a fixed title.
        if(clientInfo.getAccountantId() != null) {
            setToolbarTitle(clientInfo.getAccountantName() + " " + clientInfo.getAccountantLastName());
            chatUserId = clientInfo.getAccountantId();
            SyncHelper.clearChats(clientInfo.getChatComercialId());
        } else {
            chatUserId = clientInfo.getChatComercialId();
            setToolbarTitle("Asesor comercial");
        }

        chatList = (ListView)findViewById(R.id.ac_chat_list);

        messageInput = (EditText) findViewById(R.id.ac_chat_editText);
        sendButton = (TextView) findViewById(R.id.ac_chat_btnSend);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored in a field because sendMessage reads messageText, not the
                // input view.
                messageText = messageInput.getText().toString();

                // Hiding the button while the request is in flight blocks a second tap. Both send
                // listeners show it again.
                sendButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                sendMessage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Local messages first, so the list fills at once. The fetch then redraws it once the
        // server answers.
        loadLocalMessages();
        fetchMessages();
    }

    void sendMessage() {
        Chat chat = new Chat();

        chat.setAccountUserId(chatUserId);
        chat.setMessage(messageText);
        chat.setToUserId(chatUserId);


        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((SendChatResponse)response);
            }

            public void handleResponse(SendChatResponse response) {
                // The view changes are posted to the main-thread handler from a short-lived
                // thread, so they run on the UI thread.
                Runnable updateUi = new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                sendButton.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // The input is cleared only on success, so a failed message stays
                                // editable for another try.
                                messageInput.setText("");
                                hideKeyboard(ChatActivity.this);
                                // Refetching pulls the sent message back from the server, so it
                                // appears in the list.
                                fetchMessages();
                            }
                        });
                    }
                };
                new Thread(updateUi).start();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Runnable updateUi = new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                sendButton.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                new Thread(updateUi).start();
                // The dialog text is the Volley error message, which may be null.
                showConfirmDialog(getString(R.string.error), error.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        Map<String, String> headers = new HashMap<String, String>();
        // The request needs SessionManager.getSession() to be non-null, and its token goes in the
        // Authorization header.
        headers.put("Authorization", SessionManager.getSession().getTokenRequest());

        new SendChatAccess(responseListener, errorListener, chat, headers).queueCall(AppContext.getInstance());
    }

    void loadLocalMessages() {
        Realm realm = Realm.getDefaultInstance();
        // The query reads every stored Chat row, not only those for chatUserId, in ascending id
        // order. copyFromRealm detaches the rows, so the list stays usable after realm.close().
        List<Chat> list = realm.copyFromRealm(realm.where(Chat.class).sort("id", Sort.ASCENDING).findAll());
        realm.close();

        // A new adapter is built on each call, so the whole list is redrawn.
        ChatAdapter adapter = new ChatAdapter(list, ChatActivity.this, SyncHelper.loadClientInfo());
        chatList.setAdapter(adapter);
    }

    void fetchMessages() {
        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ChatResponse) response);
            }

            public void handleResponse(ChatResponse response) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // All received items are written in one transaction before the redraw.
                realm.insertOrUpdate(response.getItems());
                realm.commitTransaction();
                realm.close();

                Runnable updateUi = new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                // The redraw goes through loadLocalMessages, so it shows stored
                                // and newly fetched messages together.
                                loadLocalMessages();
                            }
                        });
                    }
                };
                new Thread(updateUi).start();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {

                            }
                        });
                    }
                };
                new Thread(runnable).start();
                showConfirmDialog(getString(R.string.error), error.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", SessionManager.getSession().getTokenRequest());

        // The request is queued on the application-wide context.
        new ChatAccess(responseListener, errorListener, chatUserId, headers).queueCall(AppContext.getInstance());
    }
}
