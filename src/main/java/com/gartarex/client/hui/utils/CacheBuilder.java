/*
 * Loads bitmaps by URL through three layers: an in-memory map of soft references, files on
 * external storage tracked by a FileDao table that maps URLs to names, and direct HTTP download.
 * loadBitmap answers from memory at once when it can. Otherwise it queues work on a five-thread
 * pool and delivers the result through a Handler on the calling thread. The pool runs
 * isImageCache, which chooses between local file, re-download and network, then the result is
 * stored back in the memory map.
 */
package com.gartarex.client.hui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.db.FileDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//缓存帮助类
public class CacheBuilder {

	private FileService fs;
	private FileDao fd;
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; an entry whose bitmap was
	 * reclaimed is treated as a miss and loaded again.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache;

	public CacheBuilder(Context context) {
		fs = new FileService(context);
		fd = new FileDao(context, FiledMark.DB_CACHE_NAME, FiledMark.DB_CACHE_VERSION);
		// written by the pool's threads, read on the main thread
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	}

	private ExecutorService executorService = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务

	public interface ImageCallback {
		public void imageLoaded(Bitmap Bitmap, String imageUrl);
	}

	/**
	 * 得到本地或者网络上的bitmap imgUrl - 网络路径
	 *
	 * sampleSize 图片压缩比例
	 */
	public Bitmap loadBitmap(final String imgUrl, final int sampleSize,
			final ImageCallback imageCallback) {
		// 如果缓存过就从缓存中取出数据
		if (imageCache.containsKey(imgUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imgUrl);

			try {
				Bitmap bitmap = softReference.get();
				if (bitmap != null) {
					return bitmap;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Created with no Looper argument, the Handler binds to the calling thread's Looper, so
		// loadBitmap must be called from a thread that has one, normally the UI thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				if (imageCallback != null) {
					imageCallback.imageLoaded((Bitmap) message.obj, imgUrl);
				}
			}
		};
		executorService.submit(new Runnable() {
			public void run() {
				try {
					Bitmap bitmap = isImageCache(
							imgUrl,
							CommonUtils.getImgName(imgUrl),
							sampleSize);
					imageCache.put(imgUrl, new SoftReference<Bitmap>(bitmap));
					Message message = handler.obtainMessage(1, bitmap);
					handler.sendMessage(message);
				} catch (Exception e) {

					// On any failure the callback still fires, with a blank 1x1 bitmap, and
					// nothing is cached, so the next call retries.
					handler.sendMessage(handler.obtainMessage(
							1,
							Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

				}
			}
		});
		// Null means the bitmap arrives later through the callback.
		return null;
	}

	/**
	 * 从网络获取bitmap
	 *
	 * param url
	 * return Bitmap
	 */
	public static Bitmap returnBitMap(String url) throws IOException {
		URL myFileUrl;
		Bitmap bitmap = null;

		myFileUrl = new URL(url);

		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
		conn.setDoInput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		bitmap = BitmapFactory.decodeStream(is);
		is.close();
		conn.disconnect();

		return bitmap;
	}

	/*
	 * 计算本地保存图片的bitmap
	 * @param name 图片名称
	 */
	public Bitmap localBitmap(String name, int sampleSize)
			throws IllegalArgumentException, IOException {
		FileInputStream fis = new FileInputStream("/sdcard/gartarex/image/"
				+ name + ".png");
		InputStream is = new ByteArrayInputStream(
				getBytesFromStream(fis));
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		// A sampleSize of 2 halves width and height, leaving a quarter of the pixels; 1 decodes at
		// full size.
		opt.inSampleSize = sampleSize;
		bitmap = BitmapFactory.decodeStream(is, null, opt);
		fis.close();
		is.close();
		return bitmap;
	}

	/*
	 * 从输入流中获取字节流
	 */
	public static byte[] getBytesFromStream(InputStream inStream)
			throws IllegalArgumentException, IOException {
		if (inStream == null) {
			throw new IllegalArgumentException("the inputStream is null !");
		}
		// Copies in chunks of up to 4096 bytes, so a 10000-byte file takes at least three reads;
		// the input stream is closed here.
		byte[] buf = new byte[4096];
		int len;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buf)) != -1) {
			outStream.write(buf, 0, len);
		}
		byte[] data = outStream.toByteArray();
		inStream.close();
		outStream.close();
		return data;
	}

	/**
	 * 判断图片缓存中有没有，有就拿出来，没有就生成一个新的 url - 网络路径 name - 本地名称
	 */
	public synchronized Bitmap isImageCache(String url, String name,
			int sampleSize) throws IllegalArgumentException, IOException {
		// Because the method is synchronized, pool threads check and fill the table one at a time.
		Bitmap bitmap;
		String localname;
		if (isSDRead()) {
			try {
				localname = fd.findCacheFile(url);
			} catch (Exception e) {
				// If the table lookup throws, the image comes straight from the network and is
				// neither saved nor recorded.
				bitmap = returnBitMap(url);
				return bitmap;
			}
			// An empty name means the table has no entry for this URL.
			if (!"".equals(localname)) {

				try {
					bitmap = localBitmap(localname, sampleSize);
				} catch (FileNotFoundException e) {
					// The table names a file that is gone, so it is downloaded again under the
					// same name and then decoded; a second failure propagates.
					try {
						fs.saveImg(url, localname);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					bitmap = localBitmap(localname, sampleSize);
				}

			} else {
				// First sighting of this URL: save under the name derived from it, record the
				// pairing, then decode the saved file.
				fs.saveImg(url, name);
				fd.addFileCache(url, name);
				bitmap = localBitmap(name, sampleSize);

			}
		} else {
			// Without mounted storage, every load goes to the network.
			bitmap = returnBitMap(url);
		}
		return bitmap;
	}

	/**
	 * 判断SDCard是否可以正常读写可用
	 *
	 *
	 * return 是否可用
	 */
	public static boolean isSDRead() {
		// Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
