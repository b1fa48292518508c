/*
 * Keeps a single StoreManager that creates one Store per directory on first request and returns
 * that same object afterwards. Stores are built reflectively from storeClass's (String, String)
 * constructor, given the directory and the manager's rootPath.
 */
package com.jaldara.stasdk.lib.mark.store;

import com.jaldara.stasdk.lib.mark.store.file.FileStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 管理所有日志文件类
 */
public class StoreManager {
	private static StoreManager instance;
	private String rootPath;
	private HashMap<String, Store> stores;
	private static Class storeClass = FileStore.class;

	/**
	 * 实例存储path的根目录，可以根据不同存储载体来区分存放路径
	 */
	public static synchronized StoreManager getInstance(String rootPath) {
		// Only the first call's rootPath is kept; later arguments are ignored.
		if (instance == null) {
			instance = new StoreManager(rootPath);
		}
		return instance;
	}

	private StoreManager(String rootPath) {
		super();
		this.rootPath = rootPath;
		stores = new HashMap<String, Store>();
	}

	public void registerAll(String[] directories) throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		for (int i = 0; directories != null && i < directories.length; i++) {
			getStore(directories[i]);
		}
	}

	public synchronized Store getStore(String directory) throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		Store store = stores.get(directory);
		if (store == null) {
			Constructor constructor = storeClass.getConstructor(String.class, String.class);
			// With FileStore, rootPath lands in the logName parameter, so it names the log file
			// inside each directory.
			store = (Store) constructor.newInstance(directory, rootPath);
			stores.put(directory, store);
		}
		return store;
	}
}
