/*
 * Static helpers for storage paths, digit checks and image decoding, plus a reader that loads a
 * comma-separated text file and spreads its fields over six parallel static lists. readerFlie
 * joins the file's lines and hands the text to splitSTR, which appends each field to one list by
 * its position in a six-field record. The lists keep growing across calls until delectListData
 * clears all six.
 */
package com.norvafen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evtenix.ousi.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    //序号数据
    public static List<String> strHeadList = new ArrayList<>();
    public static List<String> urlList = new ArrayList<>();
    public static List<String> jkNameList = new ArrayList<>();
    public static List<String> entranceList = new ArrayList<>();
    public static List<String> devideIDList = new ArrayList<>();
    public static List<String> isXunjianList = new ArrayList<>();

    // 获得SD卡目录路径
    public static String getSDPath() {
        String SDpath = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            SDpath = Environment.getExternalStorageDirectory().toString();// 获取根目录

        } else {
            // When external storage is not mounted, the download cache directory is returned
            // instead.
            SDpath = Environment.getDownloadCacheDirectory().toString();
        }
        return SDpath;
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits match, and the whole string must match: "123" gives true, while "-1"
        // and "1.5" give false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    // 读取图片文件
    public static Bitmap showImg(String uri) throws IOException {
        FileInputStream fs = new FileInputStream(uri);
        BufferedInputStream bs = new BufferedInputStream(fs);
        // decodeStream returns null when the data cannot be decoded as an image, so callers can
        // receive null as well as an IOException.
        Bitmap btp = BitmapFactory.decodeStream(bs);
        bs.close();
        fs.close();

        return btp;

    }

    // 读取URL文件
    public static void readerFlie(String fileName) {
        String ss = "";
        try {
            // Reads <app files>/com.evtenix.ousi.jk/0/<fileName>, which holds the cameras' log-ins
            // and so stays in the app's own storage; a missing or unreadable file is only logged.
            File urlFile = new File(MyApplication.getContext().getFilesDir().getPath() + "/com.evtenix.ousi.jk/" +"0"+ "/"+ fileName);

            InputStreamReader isr = new InputStreamReader(new FileInputStream(urlFile), "UTF-8");
            try (BufferedReader br = new BufferedReader(isr)) {

            String mimeTypeLine = null;
            // Lines are joined with no separator, so a line break does not end a field: "a,b"
            // followed by "c" becomes "a,bc".
            while ((mimeTypeLine = br.readLine()) != null) {
                ss += mimeTypeLine;
            }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the method returns without touching the lists.
            return;
        }
        if (ss != null) {
            splitSTR(ss);
        }


    }

    /**
     *
     *
     * @param str
     *            本地存储数据
     */
    public static void splitSTR(String str) {

        // split drops trailing empty fields, so a final record whose last fields are empty leaves
        // the later lists shorter.
        String[] strDate = str.split(",");

        for (int i = 0; i < strDate.length; i++) {
            // i % 6 picks the list: for 13 fields, indexes 0, 6 and 12 go to strHeadList and 1 and
            // 7 to urlList, so strHeadList holds 3 entries and each other list holds 2.
            if (i == 0 || i % 6 == 0) {
                strHeadList.add(strDate[i]);
            }   else if (i == 1 || i %  6 == 1) {
                urlList.add(strDate[i]);
            } else if (i == 2 || i % 6 == 2) {

                jkNameList.add(strDate[i]);
            }  else if (i == 3 || i % 6 == 3) {
                //岗亭名称
                entranceList.add(strDate[i]);
            } else if (i == 4 || i % 6 == 4) {
                //岗亭设备
                devideIDList.add(strDate[i]);
            } else if (i == 5 || i % 6 == 5) {
                //是否巡检
                isXunjianList.add(strDate[i]);
            }
        }

    }

    /**
     * splitSTR only appends, so reading a file a second time without calling this first adds
     * duplicate records.
     */
    public static void delectListData(){
       strHeadList.clear();
        urlList.clear();
        jkNameList.clear();
        entranceList.clear();
        devideIDList.clear();
        isXunjianList.clear();
    }
}
