/*
 * Builds QR payload strings of the form action + ":" + login id and passes them straight to the
 * listener; separately, it renders any string into a square black-and-white Bitmap with zxing.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import interfaces.OnGetQrcodeListener;

/**
 * 用于生成二维码的工具类
 */

public class Qrcodeutil {

    //获取专用于收款的二维码
    public void qrcodeshoukuan(OnGetQrcodeListener listener) {
        // The listener runs synchronously and receives only the text; a caller that needs an image
        // draws it with createBitmap.
        listener.OngetQrcode(content("shoukuan"));
    }

    //获取专用于付款的二维码
    public void qrcodefukuan(OnGetQrcodeListener listener) {
        listener.OngetQrcode(content("fukuan"));
    }

    //获取专用于添加好友的二维码
    public void  qrcodeaddfrienf(OnGetQrcodeListener listener){
        listener.OngetQrcode(content("addfriend"));
    }

    //二维码内容：操作加上用户的loginid（SplashActivity存在GuangChangSetting里）
    private String content(String action) {
        // With no saved "loginid" the payload ends at the colon, for example "fukuan:".
        return action + ":" + UIUtils.getContext().getSharedPreferences("GuangChangSetting", 0).getString("loginid", "");
    }

    //用zxing把内容画成size×size的黑白二维码
    public static Bitmap createBitmap(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so module (x, y) goes to index y * size + x; a
                    // size of 200 gives 40000 entries.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure yields null instead of a Bitmap.
            return null;
        }
    }

}
