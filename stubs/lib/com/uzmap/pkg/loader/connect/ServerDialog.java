/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the dialog that picks the development
 * server; a plain Dialog with a message line and a list of the known servers. */
package com.uzmap.pkg.loader.connect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ServerDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(String appName);
    }

    private TextView messageView;

    private OnSelectListener onSelectListener;

    private final List<String> servers = new ArrayList<>();

    public ServerDialog(Context context, Object extra) {
        super(context);
    }

    public void init() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(getContext());
        layout.addView(messageView);
        String server = ServerSettings.get(getContext()).getServer();
        if (server != null) {
            servers.add(server);
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, servers));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(servers.get(position));
                }
            }
        });
        layout.addView(list);
        setContentView(layout);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void reset() {
        setMessage(null);
    }

    public void close() {
        dismiss();
    }
}
