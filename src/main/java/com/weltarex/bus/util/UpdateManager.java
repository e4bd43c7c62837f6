/*
 * Offers an app upgrade, downloads the APK and hands it to the system installer. checkUpdate has
 * to run first, because its call to prepareApkFile sets the paths that startDownload, downloadApk
 * and installApk depend on. It then shows either an optional dialog, whose download reports
 * through a notification, or a forced one, whose download reports through a non-cancelable
 * progress dialog. Download callbacks store sizes and percent in fields and post codes 0 to 3 to
 * the handler, which updates the UI and installs. installApk and the download success path both
 * check that the APK matches the running app's package name and signatures, and delete it
 * otherwise.
 */
package com.weltarex.bus.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.config.Config;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 升级更新
 *
 */
public class UpdateManager {
    /**
     * 升级提示中
     */
    public static final int STATE_OPTIONAL_PROMPT = 1;
    /**
     * 下载开始
     */
    public static final int STATE_DOWNLOAD_STARTED = 2;
    /**
     * 强制升级提示中
     */
    public static final int STATE_FORCE_PROMPT = 3;
    /**
     * 强制升级下载中
     */
    public static final int STATE_FORCE_DOWNLOAD = 4;


    /**
     * isForceUpdate on this config selects the dialog, progress display, error display and
     * dismissal behaviour throughout the class.
     */
    private AppUpgradeConfigModel upgradeConfig;
    private Context context;

    /**
     * All five names and paths start empty and are set only by prepareApkFile. The two paths stay
     * empty when external storage is not mounted.
     */
    private String apkFileName = "";
    private String tmpFileName = "";
    private String updateDir = "";
    private String apkFilePath = "";
    private String tmpFilePath = "";

    /*升级下载dialog*/
    private Dialog progressDialog;
    /**
     * progressBar and progressText exist only after showProgressDialog, so only the forced-update
     * branches of the handler touch them.
     */
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Written by onLoading and read by the handler for message 1.
     */
    private int progressPercent;
    private String totalSizeText;
    private String downloadedSizeText;
    /**
     * Created lazily on the first download and reused for later ones.
     */
    private HttpUtils httpClient;

    public UpdateManager(Context context, AppUpgradeConfigModel upgradeConfig) {
        this.context = context;
        this.upgradeConfig = upgradeConfig;
    }

    /**
     * Receives the public STATE_ constants as the upgrade flow moves between prompt and download.
     */
    public interface UpdateListener {
        void onStateChanged(int state);
    }

    private UpdateListener listener;
    /**
     * Both are set only by showDownloadNotification, so the non-forced handler, complete and error
     * paths need it to have run first.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private int state;
    private int lastNotifyId = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_DONE = 3;

    public void setListener(UpdateListener listener) {
        // As in most methods here, a non-null ASMUtils.getInterface result takes the call and the
        // body below is skipped. Ints and booleans are boxed into the argument array.
        if (ASMUtils.getInterface(851, 1) != null) {
            ASMUtils.getInterface(851, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void setState(int state) {
        if (ASMUtils.getInterface(851, 2) != null) {
            ASMUtils.getInterface(851, 2).dispatch(2, new Object[]{new Integer(state)}, this);
            return;
        }
        this.state = state;
    }

    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs this UpdateManager.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface(852, 1) != null) {
                ASMUtils.getInterface(852, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            // 0 means no download path (storage not mounted), 1 means progress, 2 means a verified
            // download, and 3 means a download failure or signature mismatch.
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // Forced updates show progress in the dialog; optional ones update
                    // notification id 0, the same id used by every notification in this class.
                    if (upgradeConfig.isForceUpdate()) {
                        progressBar.setProgress(progressPercent);
                        progressText.setText(downloadedSizeText + "/" + totalSizeText);
                    } else {
                        notificationBuilder.setProgress(100, progressPercent, false);
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                    break;
                case 2:
                    // installApk starts the installer and then exits the app, so the completion
                    // notification is posted first.
                    dismissForcedDialog();
                    if (!upgradeConfig.isForceUpdate()) {
                        showDownloadComplete();
                    }
                    installApk();
                    break;
                case 3:
                    showDownloadError("下载错误", "下载出错");
                    break;

            }
        }
    };

    /**
     * 获取更新升级
     */
    public boolean checkUpdate() {
        if (ASMUtils.getInterface(851, 3) != null) {
            return ((Boolean) ASMUtils.getInterface(851, 3).dispatch(3, new Object[0], this)).booleanValue();
        }
        try {
            // Returns false without any prompt when offline or when the config says not to remind.
            if (!AppUtil.isNetworkAvailable(context) || !upgradeConfig.isRemind()) {
                return false;
            }

            //判断本地是否有升级文件
            boolean readyToInstall = prepareApkFile();
            // Returns true only for a forced update; the optional path and any exception return
            // false.
            if (!upgradeConfig.isForceUpdate()) {
                if (listener != null) {
                    listener.onStateChanged(STATE_OPTIONAL_PROMPT);
                }

                showOptionalDialog(readyToInstall);
                return false;
            } else {
                showForceDialog(readyToInstall);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Kept in its own try so that a listener exception cannot change the true result after the
        // forced dialog is shown.
        try {
            if (listener != null) {
                listener.onStateChanged(STATE_FORCE_PROMPT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 显示非强制更新的升级提示dialog
     *
     * @param readyToInstall 升级所需文件是否下载好
     */
    private void showOptionalDialog(final boolean readyToInstall) {
        if (ASMUtils.getInterface(851, 4) != null) {
            ASMUtils.getInterface(851, 4).dispatch(4, new Object[]{new Byte(readyToInstall ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The fourth argument passed is false here and true in showForceDialog, the only
        // difference between the two dialog builds.
        UpgradeDialog.Builder builder = new UpgradeDialog.Builder(context,
                upgradeConfig.getUpgradeTitle(),
                upgradeConfig.getUpgradeDesc(),
                false,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface(853, 1) != null) {
                            ASMUtils.getInterface(853, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        // readyToInstall was fixed when the dialog was built, so a file that
                        // appears later is still found by startDownload's existence check.
                        if (readyToInstall) {
                            installApk();
                        } else {
                            if (listener != null) {
                                listener.onStateChanged(STATE_DOWNLOAD_STARTED);
                            }

                            startDownload();
                            ToastView.showToast("正在下载最新版本...", context);
                        }
                    }
                });

        builder.build().show();
    }

    /**
     * 显示强制更新的升级提示
     *
     * @param readyToInstall 升级文件是否已下载好
     */
    private void showForceDialog(final boolean readyToInstall) {
        if (ASMUtils.getInterface(851, 5) != null) {
            ASMUtils.getInterface(851, 5).dispatch(5, new Object[]{new Byte(readyToInstall ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        UpgradeDialog.Builder builder = new UpgradeDialog.Builder(context,
                upgradeConfig.getUpgradeTitle(),
                upgradeConfig.getUpgradeDesc(),
                true,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface(854, 1) != null) {
                            ASMUtils.getInterface(854, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        if (readyToInstall) {
                            installApk();
                        } else {
                            // The forced path does not call startDownload directly;
                            // showProgressDialog builds the progress views first and then starts
                            // it.
                            showProgressDialog();
                            if (listener != null) {
                                listener.onStateChanged(STATE_FORCE_DOWNLOAD);
                            }
                        }
                    }
                });

        builder.build().show();
    }

    /**
     * 准备开始下载时建立目录和文件路径
     *
     * @return 升级文件是否已准备好
     */
    private boolean prepareApkFile() {
        if (ASMUtils.getInterface(851, 6) != null) {
            return ((Boolean) ASMUtils.getInterface(851, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        // Names are derived from versionName, so "2.1.0" gives weltarex_ark_2.1.0.apk and
        // weltarex_ark_2.1.0.tmp in the update directory.
        apkFileName = "weltarex_ark_" + upgradeConfig.getVersionName() + ".apk";
        tmpFileName = "weltarex_ark_" + upgradeConfig.getVersionName() + ".tmp";

        //判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // When storage is not mounted the paths keep their previous values, initially empty, so
        // the existence check below fails and startDownload later posts message 0.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            updateDir = Config.FILE_PATH + "/update/";
            File file = new File(updateDir);

            if (!file.exists()) {
                file.mkdirs();
            }

            apkFilePath = updateDir + apkFileName;
            tmpFilePath = updateDir + tmpFileName;
        }

        // A leftover APK counts as ready only if its signature check passes; one that fails is
        // deleted so it is downloaded again.
        File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            return false;
        }
        if (!isSignedLikeInstalledApp(apkFile)) {
            apkFile.delete();
            return false;
        }
        return true;
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing archive or an empty signature list on either side is treated as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The signatures are compared as sets, so their order and duplicates do not matter,
            // and the package names must match as well.
            return context.getPackageName().equals(archive.packageName)
                    && new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception while reading package info, including the installed package not being
            // found, counts as a mismatch.
            return false;
        }
    }

    /**
     * 开始下载、安装
     */
    public void startDownload() {
        if (ASMUtils.getInterface(851, 7) != null) {
            ASMUtils.getInterface(851, 7).dispatch(7, new Object[0], this);
            return;
        }
        //非空判断
        if (StringUtil.strIsEmpty(apkFilePath)) {
            handler.sendEmptyMessage(0);
            return;
        }

        //下载文件
        File apkFile = new File(apkFilePath);
        // An APK already at the final path is installed without downloading. The forced dialog is
        // dismissed first because installApk exits the app.
        if (apkFile.exists()) {
            dismissForcedDialog();
            installApk();
        } else {
            if (!upgradeConfig.isForceUpdate()) {
                showDownloadNotification();
            }

            // The download goes to tmpFilePath, and apkFile is the rename target once it finishes.
            downloadApk(upgradeConfig.getUpgradeUrl(), apkFile);
        }
    }

    /**
     * 下载升级apk
     *
     * @param url 下载apk的url
     */
    public void downloadApk(String url, final File file) {
        if (ASMUtils.getInterface(851, 8) != null) {
            ASMUtils.getInterface(851, 8).dispatch(8, new Object[]{url, file}, this);
            return;
        }
        if (httpClient == null) {
            httpClient = new HttpUtils();
        }

        // Writing to the temporary name means the final APK path exists only after a complete
        // download has been renamed into place.
        httpClient.download(url, tmpFilePath, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (ASMUtils.getInterface(855, 3) != null) {
                    ASMUtils.getInterface(855, 3).dispatch(3, new Object[]{responseInfo}, this);
                    return;
                }
                File tmpFile = responseInfo.result;
                if (tmpFile.renameTo(file)) {
                    // The renamed file is checked again before message 2 is posted. On a mismatch
                    // it is deleted and reported as a download error.
                    if (isSignedLikeInstalledApp(file)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        file.delete();
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (ASMUtils.getInterface(855, 2) != null) {
                    ASMUtils.getInterface(855, 2).dispatch(2, new Object[]{new Long(total), new Long(current), new Byte(isUploading ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                super.onLoading(total, current, isUploading);
                DecimalFormat format = new DecimalFormat("0.00");
                // Example: current 5242880 and total 10485760 give "5.00MB", "10.00MB" and 50
                // percent.
                downloadedSizeText = format.format((float) current / 1024.0F / 1024.0F) + "MB";
                totalSizeText = format.format((float) total / 1024.0F / 1024.0F) + "MB";
                // The float cast makes this float division. With a total of 0 the result is NaN or
                // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                progressPercent = (int) (((float) current / total) * 100);
                // A message is posted on every progress callback, so the handler shows the most
                // recent stored values.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (ASMUtils.getInterface(855, 1) != null) {
                    ASMUtils.getInterface(855, 1).dispatch(1, new Object[]{error, msg}, this);
                    return;
                }
                //下载失败
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 强制升级下载完成时取消dialog
     */
    private void dismissForcedDialog() {
        if (ASMUtils.getInterface(851, 9) != null) {
            ASMUtils.getInterface(851, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Only forced updates create progressDialog, which is set by showProgressDialog before it
        // calls startDownload.
        if (upgradeConfig.isForceUpdate()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 直接退出应用
     */
    private void exitApp() {
        if (ASMUtils.getInterface(851, 10) != null) {
            ASMUtils.getInterface(851, 10).dispatch(10, new Object[0], this);
            return;
        }
        AppManager.getAppManager().AppExit(context);
    }

    private void showProgressDialog() {
        if (ASMUtils.getInterface(851, 11) != null) {
            ASMUtils.getInterface(851, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Built without a layout, then given the custom layout through its window after show(),
        // because an AlertDialog installs its own content when first shown.
        progressDialog = new android.app.AlertDialog.Builder(context).create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Window window = progressDialog.getWindow();
        window.setContentView(R.layout.download_progress_dialog);
        progressBar = (ProgressBar) window.findViewById(R.id.progress);
        progressText = (TextView) window.findViewById(R.id.update_progress_text);
        TextView title = (TextView) window.findViewById(R.id.dialog_title);
        title.setText("正在下载新版本");
        // The dialog cannot be cancelled by the back key or an outside touch, so a forced update
        // cannot be dismissed while downloading.
        progressDialog.setCancelable(false);
        startDownload();
    }

    /**
     * 安装升级
     */
    private void installApk() {
        if (ASMUtils.getInterface(851, 12) != null) {
            ASMUtils.getInterface(851, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Nothing happens when the file is absent. A file that fails the signature check is
        // deleted instead of being installed.
        File file = new File(apkFilePath);
        if (file.exists()) {
            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
            // The installer is launched with a file Uri to the APK, and the app then exits through
            // AppManager.
            context.startActivity(intent);
            exitApp();
        }
    }

    /**
     * 显示进度条
     */
    private void showDownloadNotification() {
        if (ASMUtils.getInterface(851, 13) != null) {
            ASMUtils.getInterface(851, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Both branches build an empty Intent, so tapping the notification while downloading
        // launches that empty intent.
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        //设置点击条目时intent
        Activity curActivity = AppManager.getAppManager().currentActivity();
        Intent intent;
        if (curActivity != null && !curActivity.isFinishing()) {
            intent = new Intent();
        } else {
            intent = new Intent();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        notificationBuilder.setContentTitle("正在下载")
                .setTicker("开始下载");

        // Zero maximum with indeterminate true shows a spinning bar until the first message 1
        // replaces it with a 0 to 100 bar.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(0, notificationBuilder.build());
    }

    protected void showDownloadComplete() {
        if (ASMUtils.getInterface(851, 14) != null) {
            ASMUtils.getInterface(851, 14).dispatch(14, new Object[0], this);
            return;
        }
        //点击安装PendingIntent
        Uri uri = Uri.fromFile(new File(apkFilePath));
        // Auto cancel and the removal of progress turn the ongoing download notification into a
        // tappable one that goes away when tapped.
        notificationBuilder.setContentTitle("下载完成").setContentText("点击进行安装").setTicker("下载完成")
                .setAutoCancel(true).setProgress(0, 0, false);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping opens the package installer on the same file path that installApk uses.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pi);

        notificationManager.notify(0, notificationBuilder.build());
    }

    protected void showDownloadError(String info, String tickerText) {
        if (ASMUtils.getInterface(851, 15) != null) {
            ASMUtils.getInterface(851, 15).dispatch(15, new Object[]{info, tickerText}, this);
            return;
        }
        // Forced updates report the error by toast after closing the progress dialog, because no
        // notification was created for them.
        if (upgradeConfig.isForceUpdate()) {
            dismissForcedDialog();
            Toast.makeText(context, info, Toast.LENGTH_LONG).show();
            return;
        }
        // The non-forced error updates notification id 0, removes progress, makes it auto-cancel
        // and vibrates, with a one-shot empty intent.
        notificationBuilder.setContentTitle(info).setTicker(tickerText)
                .setAutoCancel(true).setProgress(0, 0, false).setDefaults(Notification.DEFAULT_VIBRATE);

        Intent intent = new Intent();
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setContentIntent(mPendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
