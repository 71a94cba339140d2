package cn.selrivo.android.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.selrivo.android.network.ImageDownloadTask;
import cn.selrivo.android.util.AppConfig;

import java.io.File;

class SaveImageConfirmListener
        implements DialogInterface.OnClickListener
{
    final TeacherImageFragment fragment;

    SaveImageConfirmListener(TeacherImageFragment paramTeacherImageFragment)
    {
        this.fragment = paramTeacherImageFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        String str1 = this.fragment.teacher.getFileName();
        // The file name must contain a dot, or substring(-1) throws. Example: a.jpg becomes
        // a_large.jpg.
        int i = str1.lastIndexOf(".");
        String str2 = str1.substring(i);
        String str3 = str1.substring(0, i) + "_large" + str2;
        // Downloads only when the large file is missing under AppConfig.appDir. Otherwise it
        // just reports the existing path.
        if (!new File(AppConfig.appDir + str3).exists())
        {
            ImageDownloadTask localImageDownloadTask = new ImageDownloadTask(this.fragment.context, this.fragment.imageView, str3, this.fragment.progressBar, "图片已保存到：" + AppConfig.appDir + str3);
            // The task gets everything through its constructor, so no arguments are passed.
            String[] arrayOfString = new String[0];
            localImageDownloadTask.execute(arrayOfString);
            return;
        }
        Toast.makeText(this.fragment.context, "图片已保存到：" + AppConfig.appDir + str3, Toast.LENGTH_SHORT).show();
    }
}
