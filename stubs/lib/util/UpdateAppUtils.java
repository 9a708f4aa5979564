/* Replacement for the UpdateAppUtils library (not served here): when the server's version differs from (by name) or
 * is newer than (by code) the installed one, shows the update's notes in a dialog; "update" hands the APK's address
 * to the system (ACTION_VIEW: the browser / download manager fetches it). */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class UpdateAppUtils {

    public static final int CHECK_BY_VERSION_NAME = 1001;
    public static final int CHECK_BY_VERSION_CODE = 1002;

    private final Activity activity;
    private int checkBy = CHECK_BY_VERSION_CODE;
    private String serverVersionName = "";
    private int serverVersionCode;
    private String apkPath;
    private String updateInfo = "";
    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    /** CHECK_BY_VERSION_NAME or CHECK_BY_VERSION_CODE. */
    public UpdateAppUtils checkBy(int checkBy) {
        this.checkBy = checkBy;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    /** A forced update can't be put off: the dialog has no "later" button and can't be cancelled. */
    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public void update() {
        String localName = "";
        int localCode = 0;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            localName = info.versionName;
            localCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }
        boolean newer = checkBy == CHECK_BY_VERSION_NAME
                ? serverVersionName != null && !serverVersionName.equals(localName)
                : serverVersionCode > localCode;
        if (!newer || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本：" + serverVersionName)
                .setMessage(updateInfo)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以下载更新的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
