/*
 * Positive-button listener for the save-image prompt. It closes the dialog, derives the large
 * image's file name from the teacher's file name, and checks whether that file exists. If it does
 * not, it starts an ImageDownloadTask bound to the fragment's image view and progress bar. If it
 * does, it shows the saved path.
 */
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

    SaveImageConfirmListener(TeacherImageFragment teacherImageFragment)
    {
        this.fragment = teacherImageFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        String fileName = this.fragment.teacher.getFileName();
        // The name must contain a dot. For photo.jpg, dotIndex is 5, the extension is .jpg and
        // largeFileName is photo_large.jpg. Without a dot, lastIndexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException.
        int dotIndex = fileName.lastIndexOf(".");
        String extension = fileName.substring(dotIndex);
        String largeFileName = fileName.substring(0, dotIndex) + "_large" + extension;
        // Downloads only when the large file is missing under AppConfig.appDir. Otherwise it
        // just reports the existing path.
        if (!new File(AppConfig.appDir + largeFileName).exists())
        {
            // The last argument is the same saved-path text shown in the toast when the file
            // already exists.
            ImageDownloadTask downloadTask = new ImageDownloadTask(this.fragment.context, this.fragment.imageView, largeFileName, this.fragment.progressBar, "图片已保存到：" + AppConfig.appDir + largeFileName);
            // execute takes a String varargs array, and an empty one is passed.
            String[] args = new String[0];
            downloadTask.execute(args);
            return;
        }
        Toast.makeText(this.fragment.context, "图片已保存到：" + AppConfig.appDir + largeFileName, Toast.LENGTH_SHORT).show();
    }
}
