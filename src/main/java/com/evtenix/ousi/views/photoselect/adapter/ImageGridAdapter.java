/*
 * Shows a grid of picture cells from a list of Image objects. When the camera cell is on, every
 * position is shifted by one so that position 0 is a camera cell whose item is null. Selection is
 * kept in a separate list: select and setDefaultSelected change it, and getView reads it to set
 * the tick box and the mask; matching uses Image.equals, which compares paths. Each picture cell
 * tags its ImageView with the path it shows and starts a background decode only when that tag
 * differs. The decoded bitmap is applied only if the tag still matches.
 */
package com.evtenix.ousi.views.photoselect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.views.photoselect.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square picture cells, each with a tick box showing whether it is selected. With the
 * camera cell on, position 0 is a "take a photo" cell whose item is null. Pictures are decoded
 * off the main thread, scaled down to the cell size.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final boolean showCamera;
    /**
     * Replaced by setData, which keeps the caller's list itself rather than a copy.
     */
    private List<Image> mImages = new ArrayList<Image>();
    /**
     * Kept in the order items were ticked; contains and remove match by path through Image.equals.
     */
    private final List<Image> mSelectedImages = new ArrayList<Image>();
    /**
     * Stays 0 until setItemSize is called; getView then falls back to the image_size dimension.
     */
    private int mItemSize;
    /**
     * Stays null until setItemSize is called, so applyItemSize leaves cells unchanged before that.
     */
    private AbsListView.LayoutParams mItemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.showCamera = showCamera;
    }

    /**
     * Ticks the image if it was not selected, unticks it if it was.
     */
    public void select(Image image) {
        // A different Image object with the same path counts as the same entry here.
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Ticks the images with these paths.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        // Paths with no matching image in mImages are skipped, so this only works after setData
        // has loaded the list.
        for (String path : resultList) {
            Image image = getImageByPath(path);
            // The contains check keeps the same path from being added twice when it was already
            // ticked.
            if (image != null && !mSelectedImages.contains(image)) {
                mSelectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<Image> images) {
        // The selection list is not cleared here, so ticked images from an earlier list stay in
        // it.
        mImages = images != null ? images : new ArrayList<Image>();
        notifyDataSetChanged();
    }

    /**
     * Side length in pixels of every cell.
     */
    public void setItemSize(int columnWidth) {
        // An unchanged size returns early, so the grid is not refreshed for nothing.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first image whose path matches; an image with a null path
     * never matches.
     */
    private Image getImageByPath(String path) {
        for (Image image : mImages) {
            if (image.path != null && image.path.equals(path)) {
                return image;
            }
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return showCamera ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // One extra position for the camera cell.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int position) {
        if (showCamera) {
            // Maps positions past the camera cell down by one; for example, position 3 returns
            // mImages[2].
            return position == 0 ? null : mImages.get(position - 1);
        }
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The camera cell has no holder; its view is only resized and returned.
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.photoselect_item_camera, parent, false);
            }
            applyItemSize(convertView);
            return convertView;
        }

        Holder holder;
        // The holder caches the child lookups in the view's tag, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photoselect_item_image, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.photoselectImage);
            holder.check = (CheckBox) convertView.findViewById(R.id.photoselectCheck);
            holder.mask = convertView.findViewById(R.id.photoselectMask);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        applyItemSize(convertView);

        Image image = getItem(position);
        boolean selected = mSelectedImages.contains(image);
        holder.check.setChecked(selected);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // When a recycled cell already shows this path, it keeps its bitmap and no decode starts.
        // A null path always starts a decode, which returns nothing and leaves the cell blank.
        if (image.path == null || !image.path.equals(holder.image.getTag())) {
            holder.image.setTag(image.path);
            // Clears the previous picture so a reused cell does not show the wrong image while the
            // new one decodes.
            holder.image.setImageDrawable(null);
            int size = mItemSize > 0 ? mItemSize
                    : mContext.getResources().getDimensionPixelSize(R.dimen.image_size);
            // The thread pool lets several cells decode in parallel instead of one after another.
            new ThumbnailTask(holder.image, image.path, size).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return convertView;
    }

    private void applyItemSize(View view) {
        // Resizes only when params were set and the cell's height is not yet the chosen size.
        if (mItemLayoutParams != null && view.getLayoutParams() != null
                && view.getLayoutParams().height != mItemSize) {
            view.setLayoutParams(mItemLayoutParams);
        }
    }

    private static class Holder {
        ImageView image;
        CheckBox check;
        View mask;
    }

    /**
     * Decodes a picture file scaled down to about the cell size and puts it in the cell, unless
     * the cell has been reused for another picture meanwhile.
     */
    private static class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView imageView;
        private final String path;
        private final int size;

        ThumbnailTask(ImageView imageView, String path, int size) {
            this.imageView = imageView;
            this.path = path;
            this.size = size;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // A null path yields a null bitmap, and onPostExecute then returns before it reads the
            // path.
            if (path == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the width and height and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size while both sides would stay at least size. For example, a
            // 4000x3000 file with size 300 goes 2, 4, 8 and stops because 4000/16 is 250; it
            // decodes at 500x375.
            while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The tag check drops the bitmap if the view has since been rebound to another path.
            if (bitmap != null && path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
