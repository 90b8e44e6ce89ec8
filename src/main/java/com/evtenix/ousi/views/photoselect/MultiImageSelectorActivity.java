/*
 * Keeps the chosen paths in resultList, which feeds the result intent, the commit counter and the
 * preselected ticks. Start-up reads the extras and sets up the grid. It then loads the gallery, or
 * first asks for read access and loads once that is granted. Gallery rows are read on a worker
 * thread and handed to the adapter on the UI thread. The camera cell writes to a file created
 * here, and the file's path survives recreation through saved state. A successful shot is added to
 * the list and returned at once.
 */
package com.evtenix.ousi.views.photoselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.ousi.R;
import com.evtenix.ousi.views.photoselect.adapter.ImageGridAdapter;
import com.evtenix.ousi.views.photoselect.bean.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery (MediaStore), newest first, in a grid.
 * Extras: "show_camera" (boolean, a first cell that takes a new photo), "max_select_count" (int),
 * "select_count_mode" (0 single: a tap returns at once; 1 multi: taps tick up to the maximum and
 * the finish button returns), "default_list" (ArrayList of paths ticked at the start).
 * Returns RESULT_OK with the ArrayList of chosen paths in "select_result".
 */
public class MultiImageSelectorActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    private static final int DEFAULT_COUNT = 9;

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 101;
    private static final String STATE_TMP_FILE = "tmp_file";
    /**
     * FileProvider.getUriForFile accepts only an authority registered for the app.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.evtenix.ousi.fileProvider";

    /**
     * Chosen paths in the order they were picked, returned as they stand.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    private int mDesireImageCount;
    private int mMode;
    private boolean mShowCamera;
    /**
     * Target file of the current camera shot; restored from saved state, since the activity may be
     * recreated while the camera app is in front.
     */
    private File mTmpFile;

    private GridView mGrid;
    private TextView mCommitText;
    private ImageGridAdapter mImageAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_activity_selector);

        Intent intent = getIntent();
        // Defaults when the extras are absent: nine pictures, multi mode and a camera cell.
        mDesireImageCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_COUNT);
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Preselected paths are used only in multi mode; single mode ignores them.
        if (mMode == MODE_MULTI && intent.getSerializableExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            resultList.addAll((ArrayList<String>) intent.getSerializableExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        if (savedInstanceState != null && savedInstanceState.getString(STATE_TMP_FILE) != null) {
            mTmpFile = new File(savedInstanceState.getString(STATE_TMP_FILE));
        }

        mGrid = (GridView) findViewById(R.id.photoselectGrid);
        mCommitText = (TextView) findViewById(R.id.photoselectCommit);
        findViewById(R.id.photoselectBack).setOnClickListener(this);
        mCommitText.setOnClickListener(this);
        // Single mode has no commit button, because each tap there returns at once.
        mCommitText.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
        updateCommitText();

        mImageAdapter = new ImageGridAdapter(this, mShowCamera);
        mGrid.setAdapter(mImageAdapter);
        mGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mGrid.getWidth();
                if (width <= 0) {
                    return;
                }
                // Falls back to 3 columns when the grid does not report a positive count.
                int columns = mGrid.getNumColumns() > 0 ? mGrid.getNumColumns() : 3;
                int space = getResources().getDimensionPixelOffset(R.dimen.space_size);
                // Cell size = (width - gaps) / columns, e.g. 1080px, 3 columns and 6px spacing:
                // (1080 - 12) / 3 = 356px.
                mImageAdapter.setItemSize((width - space * (columns - 1)) / columns);
                // Removed after the first layout with a real width, so the size is set once.
                mGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = mImageAdapter.getItem(position);
                // A null item is taken as the camera cell.
                if (image == null) {
                    openCamera();
                } else {
                    selectImage(image);
                }
            }
        });

        String permission = getReadPermission();
        // Loading waits for read access; onRequestPermissionsResult resumes it on a grant, and a
        // refusal loads nothing.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString(STATE_TMP_FILE, mTmpFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled, and index 0 is checked because a single permission
        // was asked for.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photoselectBack) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.photoselectCommit) {
            returnResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests are ignored here, and so is a camera result that comes with no temp file.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        // A shot counts only if the file exists and is non-empty. The scanner broadcast makes the
        // new picture visible to the gallery, and in multi mode the shot joins the ticked paths
        // before all are returned.
        if (resultCode == RESULT_OK && mTmpFile.exists() && mTmpFile.length() > 0) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
            resultList.add(mTmpFile.getAbsolutePath());
            returnResult();
        } else if (mTmpFile.exists()) {
            mTmpFile.delete();
        }
        mTmpFile = null;
    }

    private String getReadPermission() {
        // API 33 and above ask for the image-only media permission, and older levels ask for
        // external storage read access.
        if (Build.VERSION.SDK_INT >= 33) {
            return "android.permission.READ_MEDIA_IMAGES";
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Reads the device's JPEG and PNG pictures, newest first, on a background thread.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Image> images = new ArrayList<Image>();
                String[] projection = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
                // Reads only JPEG and PNG rows, newest DATE_ADDED first; the projection order
                // fixes the column indexes 0, 1 and 2 read below.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows without a file path are skipped.
                            if (path != null) {
                                images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished while the query ran, and then its views
                        // are left alone.
                        if (isFinishing()) {
                            return;
                        }
                        mImageAdapter.setData(images);
                        if (!resultList.isEmpty()) {
                            // Ticks the preselected paths once the adapter holds the images they
                            // refer to.
                            mImageAdapter.setDefaultSelected(resultList);
                        }
                    }
                });
            }
        }).start();
    }

    private void selectImage(Image image) {
        if (mMode == MODE_SINGLE) {
            resultList.add(image.path);
            returnResult();
            return;
        }
        // Tapping a ticked picture unticks it. At the limit a new tick is refused with a toast,
        // and the adapter is left unchanged.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else {
            if (resultList.size() >= mDesireImageCount) {
                Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(image.path);
        }
        // Reached only when resultList changed, so the adapter's tick toggles in step with the
        // list.
        mImageAdapter.select(image);
        updateCommitText();
    }

    private void openCamera() {
        // In multi mode the camera is refused at the limit, since its shot would be added to the
        // list.
        if (mMode == MODE_MULTI && resultList.size() >= mDesireImageCount) {
            Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles image capture, so nothing is started.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.photoselect_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and then internal
        // storage is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp keeps the names of successive shots apart.
        mTmpFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, mTmpFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mTmpFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void updateCommitText() {
        // The format string gets the number picked and the maximum.
        mCommitText.setText(getString(R.string.photoselect_commit, resultList.size(), mDesireImageCount));
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }
}
