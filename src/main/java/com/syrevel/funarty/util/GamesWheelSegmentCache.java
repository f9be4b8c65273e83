/*
 * A lazily created, shared cache that holds the games wheel's segment models and their images as
 * drawables keyed by file name. preload rebuilds the segment list, then decodes each non-hidden
 * file in the private bitmap directory into the map without writing it back. The two-argument
 * addDrawable stores a bitmap in memory and writes it as PNG to that directory on a background
 * task. getDrawable looks images up by key plus ".png", so files must be named that way to be
 * found. getInstance has to run before preload, which works through the static instance field.
 */
package com.syrevel.funarty.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.syrevel.funarty.FunartyApplication;
import com.syrevel.funarty.model.GameModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamesWheelSegmentCache {

    private static GamesWheelSegmentCache sInstance;
    public List<GameModel> mSegmentsList;
    /**
     * Keyed by file name, extension included.
     */
    public HashMap<String, Drawable> mImageCacheHashMap;
    static public String BITMAP_DIR = "segments_bitmap_dir/";

    /**
     * Synchronized, so concurrent first calls create only one instance, with an empty list and an
     * empty map.
     */
    public static synchronized GamesWheelSegmentCache getInstance() {
        if (sInstance == null) {
            sInstance = new GamesWheelSegmentCache();
            sInstance.mImageCacheHashMap = new HashMap<>();
            sInstance.mSegmentsList = new ArrayList<>();
        }
        return sInstance;
    }

    public void preload(Context context) {

        // build segments list
        sInstance.buildSegmentsList(context);

        File bitmapDir = new File(context.getFilesDir() + File.separator + BITMAP_DIR);

        // Creating the directory here gives later background saves a place to write, since
        // AsyncSaveToDisk does not create it.
        if (!bitmapDir.exists()) {
            bitmapDir.mkdirs();
        }

        File[] files = bitmapDir.listFiles();

        // listFiles returns null when the path is not a readable directory; that case and an empty
        // directory both leave the map unchanged.
        if ((files != null) && (files.length != 0)) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    if (!file.getName().startsWith(".")) {
                        Bitmap b = processBitmap(file);
                        // Passing false stops files that are already on disk from being written
                        // again.
                        addDrawable(file, b, false);
                    }
                }
            }
        }
    }

    private void buildSegmentsList(Context context) {
        // The list is replaced on each call, so repeated preloads do not duplicate segments; the
        // four models are added in this fixed order.
        mSegmentsList = new ArrayList<>();
        GameModel mamemimomuGame = Util.buildGameModelObject(context, GameModel.GameType.MAMEMIMOMU);
        GameModel artyGame = Util.buildGameModelObject(context, GameModel.GameType.ARTY);
        GameModel darkRoomGame = Util.buildGameModelObject(context, GameModel.GameType.DARK_ROOM);
        GameModel guessWhatGame = Util.buildGameModelObject(context, GameModel.GameType.GUESS_WHAT);
        mSegmentsList.add(mamemimomuGame);
        mSegmentsList.add(artyGame);
        mSegmentsList.add(darkRoomGame);
        mSegmentsList.add(guessWhatGame);
    }

    public class AsyncSaveToDisk extends AsyncTask<File, Void, Void> {
        private Bitmap mBitmap;

        @Override
        protected Void doInBackground(File... files) {

            FileOutputStream out = null;
            try {
                // Only the first file's name is used, and the bitmap is written under that name in
                // the bitmap directory, whatever folder the file came from.
                File mediaFile = files[0];
                File storageDir = new File(FunartyApplication.getAppContext().getFilesDir() + File.separator + BITMAP_DIR);
                File image = new File(storageDir, mediaFile.getName());
                out = new FileOutputStream(image);
                // PNG is lossless, so the quality value of 100 has no effect.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
        }
    }

    public void addDrawable(File imageFile, Bitmap bitmap) {
        addDrawable(imageFile, bitmap, true);
    }

    public void addDrawable(File imageFile, Bitmap bitmap, boolean saveToDisk) {
        if (saveToDisk) {
            AsyncSaveToDisk saveTask = new AsyncSaveToDisk();
            saveTask.setBitmap(bitmap);
            saveTask.execute(imageFile);
        }
        // The in-memory entry is stored right away, before the background save finishes, so
        // lookups work immediately.
        putToHash(imageFile.getName(), convertBitmapToDrawable(bitmap));
    }

    public Drawable getDrawable(String key) {
        String imgName = key + ".png";
        return mImageCacheHashMap.get(imgName);
    }

    public GameModel getGameModel(GameModel.GameType gameType) {
        for (GameModel gameModel : mSegmentsList) {
            if (gameModel.getGameType() == gameType) {
                return gameModel;
            }
        }
        // An unknown type yields a new, empty GameModel rather than null.
        return new GameModel();
    }

    public Bitmap processBitmap(File imageFile) {
        Bitmap bitmapImage = null;
        if (imageFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This returns null when the file is missing or cannot be decoded.
            bitmapImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        }
        return bitmapImage;
    }

    public Drawable convertBitmapToDrawable(Bitmap imgBitmap) {
        return new BitmapDrawable(FunartyApplication.getAppContext().getResources(), imgBitmap);
    }

    public void putToHash(String key, Drawable drawable) {
        mImageCacheHashMap.put(key, drawable);
    }

}
