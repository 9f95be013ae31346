package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 未安装语音组件时提示用户，确认后到应用市场搜索下载
 */
public class ApkInstaller {

    /**
     * The same Activity hosts the dialog and starts the market intent, so it must still be alive
     * when the user taps a button.
     */
    private Activity mActivity;

    public ApkInstaller(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns as soon as the dialog is shown; the caller is never told which button was chosen.
     */
    public void install() {
        // The cancel button has a null listener, so tapping it only dismisses the dialog and does
        // nothing else.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("未安装语音组件，是否前往下载安装？")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=" + Uri.encode("语音组件")));
                        try {
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mActivity, "未找到应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
