/*
 * Encodes text with ZXing as a 300 by 300 QR matrix, paints each module black or white into a
 * bitmap one pixel at a time, and sets the result on the given ImageView. It touches the view, so
 * it must run on the UI thread.
 */
package com.lib.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * function:生成二维码并显示
 */
public class QrCodeUtil {
    public static void showQrCode(ImageView imageView, String content) {
        BitMatrix matrix;
        try {
            // On a WriterException the reason is toasted and the ImageView keeps its previous
            // image.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            ToastUtil.showShort(e.getMessage());
            return;
        }
        // RGB_565 is enough because only black and white are drawn. A 300 by 300 matrix means
        // 90,000 setPixel calls.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        imageView.setImageBitmap(bitmap);
    }
}
