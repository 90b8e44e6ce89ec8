/*
 * Shows a list of bitmaps as image items; tapping an image opens YGZPhotoPreviewActivityJieTu with
 * the tapped position and the title given here.
 */
package com.norvafen.jietu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evtenix.ousi.R;

import java.util.ArrayList;

public class MyHorizontalAdapter extends ArrayAdapter {
    private Context context;
    private ArrayList<Bitmap> listBitmap;
    private String title;
    public MyHorizontalAdapter(Context context, int resource, ArrayList<Bitmap> listBitmap, String title) {
        // The bitmaps are not handed to ArrayAdapter, so getCount is overridden to report
        // listBitmap's size.
        super(context, resource);
        this.context = context;
        this.listBitmap = listBitmap;
        this.title = title;
    }
    @Override
    public int getCount() {
        return listBitmap.size();
    }
    @Override
    public Object getItem(int position) {
        // Gives no item and no id: callers must go through listBitmap by position.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView. Passing a null parent means
        // the item root's layout params are not applied.
        View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
        ImageView imgView = (ImageView) retval.findViewById(R.id.image);
        imgView.setImageBitmap(listBitmap.get(position));
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YGZPhotoPreviewActivityJieTu.class);
                intent.putExtra("position", position);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
        return retval;
    }

}
