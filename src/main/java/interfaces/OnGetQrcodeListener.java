/*
 * Single-method callback that receives a QR code value as a string.
 */
package interfaces;

public interface OnGetQrcodeListener {
    void OngetQrcode(String qrcode);
}
