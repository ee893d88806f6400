package com.talveren.greeaccount.util;

import android.net.Uri;

import com.talveren.greeaccount.activity.AccountApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtil {

    /**
     * Reads the image at the URL and saves it as name.jpg under the app's files; returns the saved
     * file's Uri.
     */
    public static Uri getImgAndSave(String url, String name) throws Exception {
        File file = new File(AccountApplication.context.getFilesDir(), name + ".jpg");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return Uri.fromFile(file);
    }
}
