/*
 * Builds the project's poster from four strings in the intent extras set by start. The owner's
 * avatar, the title and the start date are shown as given, and the link is encoded into a QR code
 * drawn as a square bitmap 200dp on a side. encode throws an unchecked exception when the link
 * can't be encoded, and that exception reaches onCreated.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;

/**
 * The project's poster: the owner's avatar, the title, the start date and the project's link as a
 * QR code.
 */
public class ProjectQRCodeActivity extends BaseActivity {

    public static void start(Context context, String avatarUrl, String title, String addTime, String link) {
        Intent intent = new Intent(context, ProjectQRCodeActivity.class);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("title", title);
        intent.putExtra("addtime", addTime);
        intent.putExtra("link", link);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_project_qrcode;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        CommonUtils.loadImage(this, intent.getStringExtra("avatar"), (ImageView) findViewById(R.id.qrcode_iv_avatar));
        ((TextView) findViewById(R.id.qrcode_tv_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.qrcode_tv_time)).setText(intent.getStringExtra("addtime"));
        // 200dp is converted to pixels so the QR code is drawn at the screen's density.
        int side = DisplayUtil.getInstance(this).dpToPx(200);
        ((ImageView) findViewById(R.id.qrcode_iv_code)).setImageBitmap(encode(intent.getStringExtra("link"), side));
    }

    /**
     * QRCodeWriter scales the code to the requested width and height, so the matrix has side by
     * side cells and maps one to one onto the bitmap's pixels.
     */
    static Bitmap encode(String text, int side) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            // The checked WriterException is wrapped in an unchecked one, so callers need no try
            // block.
            throw new IllegalArgumentException(e);
        }
        // RGB_565 has no alpha and uses two bytes per pixel, which is enough for black and white.
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
        // Every pixel is set one by one: a 600-pixel side means 360,000 setPixel calls on the
        // calling thread.
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
