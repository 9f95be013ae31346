/*
 * Static helpers that resize a Bitmap to exact pixel dimensions and write a Bitmap as a PNG file
 * into a directory.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与保存
 */
public class ImageTools {

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The x and y scales are independent, so the aspect ratio is not kept: 200x100 scaled to
        // 50x50 uses factors 0.25 and 0.5.
        matrix.postScale((float) width / w, (float) height / h);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 保存为 path/photoName.png
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(path, photoName + ".png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            // PNG is lossless, so the quality argument 100 has no effect; on an IOException the
            // partial file is deleted.
            photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            photoFile.delete();
            e.printStackTrace();
        }
    }
}
