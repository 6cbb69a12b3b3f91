/*
 * Downloads an update package and hands it to the system installer. onHandleIntent runs on the
 * IntentService worker thread and streams the updatepath URL into a file named from app_name plus
 * .apk in the app's external files folder. Only after the copy completes does it start an
 * ACTION_VIEW activity for that file with the package-archive type.
 */
package com.dravevel.android.education.xizang.common;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 说明: 下载新版本安装包 (app_name, updatepath), 下载完成后交给系统安装程序
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getExternalFilesDir(null), intent.getStringExtra("app_name") + ".apk");
        try (InputStream in = new URL(intent.getStringExtra("updatepath")).openStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any network or file error stops here, so the installer is not opened after a failed
            // download; a partly written file may stay behind.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because this context is a service, not an activity, and the platform refuses to
        // start an activity from it without a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
