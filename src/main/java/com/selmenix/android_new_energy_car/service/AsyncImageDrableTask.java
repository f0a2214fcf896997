/*
 * Downloads an image from a URL on a background thread and shows it in the given ImageView, with
 * no caching. The URL is the first argument to execute. doInBackground reads the URL's content as
 * a stream and decodes it into a Drawable. onPostExecute then runs on the UI thread and sets the
 * image.
 */
package com.selmenix.android_new_energy_car.service;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 实现：加载网络图片
 */
public class AsyncImageDrableTask extends AsyncTask<String, Integer, Drawable> {

    private ImageLoadSuccessListener imageLoadSuccessListener;
    private ImageView iconImage;

    public AsyncImageDrableTask(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Drawable doInBackground(String... params) {
        InputStream is = null;
        try {
            URL url = new URL(params[0]);
            is = (InputStream) url.getContent();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(is, "src");
        return drawable;
    }


    @Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        // The image is set only when both the view and the Drawable are non-null, so a failed
        // download or decode leaves the view's current image unchanged.
        if (iconImage != null && result != null) {
            iconImage.setImageDrawable(result);
        }
    }

    public void setImageLoadSuccessListener(ImageLoadSuccessListener imageLoadSuccessListener) {
        this.imageLoadSuccessListener = imageLoadSuccessListener;
    }
}
