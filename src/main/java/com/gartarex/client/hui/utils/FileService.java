/*
 * Downloads an image over HTTP into the cache folder named in FiledMark and removes the file
 * whenever the download fails part way. createDir makes the folder first. saveImg then streams the
 * response into a file named after the given cache name and rethrows any I/O error to its caller.
 */
package com.gartarex.client.hui.utils;

import android.content.Context;

import com.gartarex.client.hui.common.FiledMark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片缓存文件的读写
 */
public class FileService {

	public FileService(Context context) {
	}

	/**
	 * 下载图片存为 FiledMark.CACHE_IMAGE_FILE + name + ".png"；下载失败时不留下残缺的文件
	 */
	public void saveImg(String url, String name) throws IOException {
		// If the folders cannot be made, mkdirs just returns false. Opening the file below then
		// throws FileNotFoundException, an IOException, and the cleanup path handles it.
		createDir(FiledMark.CACHE_IMAGE_FILE);
		File file = new File(FiledMark.CACHE_IMAGE_FILE + name + FiledMark.CACHE_IMAGE_SUFFIX);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = null;
		OutputStream os = null;
		try {
			conn.setDoInput(true);
			conn.connect();
			// A non-200 answer is thrown as an IOException inside the try, so it also takes the
			// delete path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			is = conn.getInputStream();
			os = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1)
				os.write(buf, 0, len);
			// Closing here and then nulling os stops the catch from closing it a second time. An
			// error raised by this close still deletes the file.
			os.close();
			os = null;
		} catch (IOException e) {
			if (os != null)
				os.close();
			// This runs even when the file was never created; delete then just returns false.
			file.delete();
			throw e;
		} finally {
			// The input stream and the connection are released on every path, after the catch has
			// removed any partial file.
			if (is != null)
				is.close();
			conn.disconnect();
		}
	}

	/**
	 * 创建文件夹（含上级），已存在时不做什么
	 */
	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
	}
}
