/*
 * Fills chat list rows, showing each message and its formatted send time in either the Contador
 * panel or the Cliente panel of the row. The panel is chosen by comparing the message's sender id
 * with the client info's accountant id, or with its commercial chat id when the accountant id is
 * null. getRowView supplies a recycled or freshly inflated row, and getView sets the visibility of
 * both panels on every call so that no earlier state shows through.
 */
package com.ralsara.billio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.entity.Chat;
import com.ralsara.billio.entity.Clientinfo;
import com.selnovia.util.DateUtils;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private List<Chat> chats;
    BaseActivity activity ;
    /**
     * Supplies the id that each message's sender id is compared with; it is read again on every
     * getView call.
     */
    Clientinfo clientInfo;

    public ChatAdapter(List<Chat> _chats, BaseActivity _context, Clientinfo _ci) {
        this.chats = _chats;
        this.activity = _context;
        this.clientInfo = _ci;
    }

    @Override
    public int getCount() {
        return this.chats.size();
    }

    @Override
    public Object getItem(int position) {

        return this.chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to particular messages.
        return position;
    }

    private ViewGroup getRowView(final View convertView, final ViewGroup parentView) {
        final ViewGroup view;
        if (convertView instanceof ViewGroup) {
            view = (ViewGroup)convertView;
        } else {
            view = (ViewGroup)LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_row_chat, null);
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewGroup view = getRowView(convertView, parent);

        try {
            Chat chat = this.chats.get(position);

            LinearLayout linearContador = (LinearLayout) view.findViewById(R.id.ir_chat_linearContador);
            LinearLayout linearCliente = (LinearLayout) view.findViewById(R.id.ir_chat_linearCliente);
            TextView txtContador = (TextView) view.findViewById(R.id.ir_chat_txtContador);
            TextView txtCliente = (TextView) view.findViewById(R.id.ir_chat_txtCliente);
            TextView txtDateCliente = (TextView) view.findViewById(R.id.ir_chat_txtClienteDate);
            TextView txtDateContador = (TextView) view.findViewById(R.id.ir_chat_txtContadorDate);


            // Falls back to the commercial chat id only when the accountant id is null; if both
            // are null the equals call below throws, and the empty catch returns the row as it
            // already was.
            String senderUserId = (clientInfo.getAccountantId() != null ? clientInfo.getAccountantId(): clientInfo.getChatComercialId());
            // A sender equal to that id goes to the Contador panel; any other sender, including a
            // null sender id, goes to the Cliente panel.
            if(senderUserId.equals(chat.getSenderUserId()))
            {
                // Both visibilities are set in each branch because a recycled row may still be
                // showing the other panel.
                linearContador.setVisibility(View.VISIBLE);
                linearCliente.setVisibility(View.GONE);

                txtContador.setText(chat.getMessage());
                // The stored send date is parsed as ISO text and then formatted for display with
                // DateUtils.
                txtDateContador.setText(DateUtils.formatDateTime(DateUtils.parseIsoDate(chat.getDateSent())));
            }else
            {
                linearContador.setVisibility(View.GONE);
                linearCliente.setVisibility(View.VISIBLE);

                txtCliente.setText(chat.getMessage());
                txtDateCliente.setText(DateUtils.formatDateTime(DateUtils.parseIsoDate(chat.getDateSent())));

            }

        } catch (Exception ex) {
        }
        return view;
    }
}
