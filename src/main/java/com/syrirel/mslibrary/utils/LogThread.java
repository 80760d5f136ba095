/*
 * Runs as a background thread that copies this process's logcat output into a file on external
 * storage. run resolves "<storage root>/<package>/logs/server.log" through getSDCardPath. If the
 * file exceeds 5 MB it is renamed to server_old.log first, and a fresh file is opened for
 * appending. Lines are then read from a logcat process and written, flushed each time, when they
 * contain this process's id. The loop ends when logcat's output ends or when stopLogThread clears
 * the static isPrintLog flag.
 */
package com.syrirel.mslibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.syrirel.mslibrary.base.MSApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

public class LogThread extends Thread {

    private static final String TAG = "LogThread";

    /**
     * Static, so it is shared by every LogThread; once cleared, any running or later thread stops
     * after its next line unless it is set back to true.
     */
    public static boolean isPrintLog = true;

    @SuppressWarnings("deprecation")
    @Override
    public void run() {

        File file;
        String filePath = getSDCardPath("logs" + File.separator + "server.log");
        if (!TextUtils.isEmpty(filePath)) {

            // Matching is a plain substring test, so any line whose text contains these digits is
            // kept.
            String pid = "" + android.os.Process.myPid();
            List<String> cmds = new ArrayList<String>();
            cmds.add("logcat");
            cmds.add("-c");

            FileWriter fw = null;
            BufferedWriter bw = null;
            Process process = null;
            BufferedReader bufferedReader = null;

            try {
                file = new File(filePath);
                if (file.exists()) {
                    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. After the rename, the
                    // FileWriter below creates a new file at filePath.
                    if (file.length() > 1024 * 1024 * 5) {
                        String parent = file.getParent();
                        file.renameTo(new File(parent + File.separator
                                + "server_old.log"));
                    }
                } else {
                    file.createNewFile();
                }
                fw = new FileWriter(filePath, true);
                bw = new BufferedWriter(fw);

                process = Runtime.getRuntime().exec("logcat -v time |grep ");

                bufferedReader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                String line = null;
                // isPrintLog is checked only after a line arrives, so a stop takes effect on the
                // next logcat line, not at once.
                while ((line = bufferedReader.readLine()) != null
                        && isPrintLog) {
                    if (line.contains(pid)) {
                        bw.write(line);
                        bw.newLine();
                        bw.flush();
                    }
                }
            } catch (IOException e) {
                KJLoger.debug(TAG, e);
            } finally {
                // The buffered writer is closed before the FileWriter it wraps, and the logcat
                // process is destroyed last so it does not outlive the thread.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (bw != null) {
                        bw.close();
                    }
                    if (fw != null) {
                        fw.close();
                    }
                    if (process != null) {
                        process.destroy();
                    }
                } catch (IOException e) {
                    KJLoger.debug(TAG, e);
                }
            }
        } else {
            KJLoger.debug("sd load error");
        }

    }

    /**
     * Always returns true; it only clears the shared flag and does not interrupt a thread waiting
     * in readLine.
     */
    public boolean stopLogThread() {
        isPrintLog = false;
        return true;
    }

    /**
     * Prefers the primary external storage when it is mounted and writable. Otherwise, on API 9
     * and later, it uses the first writable volume from getExtralcard. It also creates the parent
     * directories and an empty file, so callers receive an existing path, or null if no root is
     * found or creation fails.
     */
    public String getSDCardPath(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String path = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            if (android.os.Environment.getExternalStorageDirectory()
                    .canWrite()) {
                path = android.os.Environment.getExternalStorageDirectory()
                        .getPath();
            }
        }
        if (TextUtils.isEmpty(path) && Build.VERSION.SDK_INT >= 9) {
            path = getExtralcard();
        }
        if (path != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(path);
            buffer.append(File.separator);
            buffer.append(MSApp.getApp().getPackageName());
            buffer.append(File.separator);
            buffer.append(name);
            try {
                File file = new File(buffer.toString());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                return buffer.toString();
            } catch (IOException e) {
                KJLoger.debug(TAG, e);
            }
        }
        return null;
    }

    @TargetApi(9)
    private static String getExtralcard() {
        StorageManager sm = (StorageManager) MSApp.getApp().getSystemService(Context.STORAGE_SERVICE);
        String sdcardPath = null;
        // getVolumePaths is hidden, so it is called by reflection
        String[] paths = null;
        try {
            Method getVolumePathsMethod =
                    sm.getClass()
                            .getMethod("getVolumePaths", new Class[]{});
            paths = (String[]) getVolumePathsMethod.invoke(sm,
                    new Object[]{});
        } catch (Exception e) {
            KJLoger.debug(TAG, e);
        }
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    if (file.canWrite()) {
                        sdcardPath = path;
                        return sdcardPath;
                    }
                }
            }
        }
        return sdcardPath;
    }
}
