/*
 * Shows the names of a list of video sources in a plain list inside a dialog, and hands the tapped
 * row's position back to a listener. Call initList before showing the dialog. Names are added in
 * the same order as the data, so the reported position is also an index into the list the caller
 * passed.
 */
package com.norvafen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sources by name; picking one closes the dialog and reports its position.
 */
public class SwitchVideoTypeDialog extends Dialog {
    private final ListView listView;

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }

    public SwitchVideoTypeDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
    }

    public void initList(List<SwitchVideoModel> data, final OnListItemClickListener onItemClickListener) {
        List<String> names = new ArrayList<>();
        for (SwitchVideoModel model : data) {
            names.add(model.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is already dismissed by the time the listener runs. A listener that
                // shows another dialog therefore never stacks it on this one.
                dismiss();
                onItemClickListener.onItemClick(position);
            }
        });
    }
}
