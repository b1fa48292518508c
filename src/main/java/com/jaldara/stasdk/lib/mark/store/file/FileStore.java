/*
 * Stores log text on external storage under vendorapp/logs/<directory>/. write appends to a cache
 * file through one PrintStream kept open between calls, and commit closes it, appends the cache to
 * the main file and deletes the cache. read returns only the main file, so text written since the
 * last commit is not seen until commit runs. All public methods synchronize on the instance, so
 * the writer and the cache-to-main move stay consistent across threads.
 */
package com.jaldara.stasdk.lib.mark.store.file;

import android.os.Environment;

import com.jaldara.stasdk.lib.mark.store.Store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 以文件方式存储的日志类: logName_cache 缓存文件，提高写入效率；logName
 * 日志文件，commit 时缓存文件内容会追加到这个文件中
 */
public class FileStore implements Store {

	private String logName;
	private String directory;
	/**
	 * Open on the cache file from the first write until commit, and null otherwise.
	 */
	private PrintStream writer;

	public FileStore(String directory, String logName) {
		this.directory = directory;
		this.logName = logName;
	}

	/**
	 * Copies until end of stream and returns whether the whole stream was copied. Errors are printed,
	 * not thrown, and both streams are closed only when autoClose is set.
	 */
	private static boolean copyStream(InputStream in, OutputStream out, boolean autoClose) {
		try {
			// Copies in 1024-byte chunks until read reports -1.
			byte[] buff = new byte[1024];
			int length = -1;
			while ((length = in.read(buff)) != -1) {
				out.write(buff, 0, length);
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (autoClose) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Creates missing parent directories and returns null instead of throwing when opening fails.
	 */
	private FileOutputStream openAppendStream(String path) {
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}

			fos = new FileOutputStream(file, true);
		} catch (Throwable e) {
			e.printStackTrace();
			fos = null;
		}
		return fos;
	}

	private String cacheFilePath(String directory) {
		return basePath(directory) + logName + "_cache";
	}

	private String mainFilePath(String directory) {
		return basePath(directory) + logName;
	}

	private String basePath(String directory) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/vendorapp/logs/" + directory + "/";
	}

	@Override
	public synchronized String read() {
		String text = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			File main = new File(mainFilePath(directory));
			// A missing main file returns null, not an empty string.
			if (main.exists()) {
				copyStream(new FileInputStream(main), out, true);
				byte[] bs = out.toByteArray();
				text = new String(bs, "UTF-8");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public synchronized void write(String data) {
		try {
			// When external storage is not mounted, the data is dropped without error.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (writer == null) {
					writer = new PrintStream(openAppendStream(cacheFilePath(directory)), true, "UTF-8");
				}
				writer.print(data);
				writer.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void commit() {
		if (writer != null) {

			try {
				// Closing first flushes the cache file and lets the next write reopen it.
				writer.close();
				writer = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			File cache = new File(cacheFilePath(directory));
			if (cache.exists()) {
				// If this open fails, fos is null, the copy fails on write and the cache is kept.
				FileOutputStream fos = openAppendStream(mainFilePath(directory));
				// The cache is appended to the main file and then deleted, so cached lines are
				// moved only once. A failed copy keeps the cache for the next commit.
				if (copyStream(new FileInputStream(cache), fos, true)) {
					new File(cacheFilePath(directory)).delete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void clear() {
		// Only the main file is removed; uncommitted cache contents survive a clear.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				new File(mainFilePath(directory)).delete();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
