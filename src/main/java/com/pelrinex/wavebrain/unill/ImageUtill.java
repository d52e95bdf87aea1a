/*
 * Loads resource images as bitmaps, and swaps or clears an ImageView's bitmap while recycling the
 * old one to free its pixel memory at once. The swap and release helpers cast the view's drawable
 * to BitmapDrawable, so any other drawable type throws a ClassCastException.
 */
package com.pelrinex.wavebrain.unill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtill {

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha, which halves memory for
        // opaque images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setImageViewBitMap(ImageView imageView, Bitmap bitmap) {
        if (imageView.getDrawable() != null) {
            Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // The view lets go of the drawable before the bitmap is recycled, so it never draws a
            // recycled bitmap.
            imageView.setImageDrawable(null);
            if (bm != null) {
                bm.recycle();
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    public static void releaseImageView(ImageView imageView) {
        if (imageView.getDrawable() != null) {
            Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            imageView.setImageDrawable(null);
            if (bm != null) {
                bm.recycle();
            }
        }
    }
}
