package com.norvefen.bit.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an app icon from its address in the background and hands it on in onLoaded; nothing is
 * handed on when it can't be read.
 */
public abstract class IconLoader extends AsyncTask<String, Void, Bitmap> {

	private final Context context;

	public IconLoader(Context context) {
		this.context = context;
	}

	public abstract void onLoaded(Drawable icon);

	@Override
	protected Bitmap doInBackground(String... url) {
		try {
			InputStream in = new URL(url[0]).openStream();
			try {
				// Data that is not an image decodes to null, which onPostExecute drops just like a
				// failed read.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("IconLoader", "no icon: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			// onLoaded runs on the main thread. The context's resources set the drawable's
			// density.
			onLoaded(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
