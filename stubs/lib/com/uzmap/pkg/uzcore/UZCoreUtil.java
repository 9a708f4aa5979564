/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): writes a text file (UTF-8), making its
 * folders. */
package com.uzmap.pkg.uzcore;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class UZCoreUtil {

    public static boolean writeString(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            Log.e("UZCoreUtil", "write " + path, e);
            return false;
        }
    }
}
