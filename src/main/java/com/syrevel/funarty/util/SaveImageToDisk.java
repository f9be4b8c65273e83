/*
 * A background task that shrinks a bitmap to 100 pixels wide, keeping its aspect ratio, and saves
 * it as a JPEG named after the given string in the app's private imageDir directory.
 * doInBackground writes the file and reports success, and onPostExecute recycles the bitmap only
 * when the save failed.
 */
package com.syrevel.funarty.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SaveImageToDisk extends AsyncTask<Bitmap, Void, Boolean> {

    Bitmap mBitmap;
    Context mContext;
    String mImageUrl;

    public SaveImageToDisk(Context context, String imageUrl) {
        mContext = context;
        mImageUrl = imageUrl;
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        mBitmap = params[0];
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The given string is used as the file name unchanged, with .jpg appended.
        File myPath = new File(directory, mImageUrl + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(myPath);
            // The image is compressed twice: once at quality 100 inside compressResizeImage, then
            // at quality 30 here for the stored file.
            compressResizeImage(mBitmap).compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!result) {
            mBitmap.recycle();
            System.out.print("SaveImageToDisk: There has been an error saving photo to disk...");
        }
    }

    private Bitmap compressResizeImage(Bitmap originalImage) {
        int newWidth = 100;
        int originalImageWidth = originalImage.getWidth();
        int originalImageHeight = originalImage.getHeight();
        // Example: a 400x300 bitmap gives a multiplier of 0.25 and a 100x75 result, and floor
        // rounds any fractional height down.
        double compressMultiplier = (double) newWidth / originalImageWidth;
        int newHeight = (int) Math.floor(originalImageHeight * compressMultiplier);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalImage, newWidth, newHeight, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding to bytes and decoding them back returns a bitmap that has already passed
        // through JPEG once.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] newBitmapData = out.toByteArray();
        return BitmapFactory.decodeByteArray(newBitmapData, 0, newBitmapData.length);
    }
}
