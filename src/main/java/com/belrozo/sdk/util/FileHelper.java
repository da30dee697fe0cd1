package com.belrozo.sdk.util;

import com.belrozo.sdk.exception.SDNotEnouchSpaceException;
import com.belrozo.sdk.exception.SDUnavailableException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File reads and writes for the caches and the log.
 */
public class FileHelper {

	/** Replaces the file with data, making its folder; other I/O errors are only logged. */
	public static void writeFile(byte[] data, String path)
			throws SDUnavailableException, SDNotEnouchSpaceException {
		File file = new File(path);
		File dir = file.getAbsoluteFile().getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new SDUnavailableException("存储不可用: " + dir);
		}
		if (dir.getUsableSpace() < data.length) {
			throw new SDNotEnouchSpaceException("存储空间不足: " + path);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Appends data; returns the bytes written, or -1 on failure or without a file. */
	public static int writeFile(RandomAccessFile file, byte[] data)
			throws SDUnavailableException, SDNotEnouchSpaceException {
		if (file == null) {
			return -1;
		}
		try {
			file.seek(file.length());
			file.write(data);
			return data.length;
		} catch (IOException e) {
			return -1;
		}
	}

	/** The file as UTF-8 text, or null when it cannot be read. */
	public static String readFile(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	public static boolean isFileExist(File file) {
		return file != null && file.exists();
	}

	/** Bytes of every file under dir; throws when a folder cannot be listed. */
	public static long getDirSize(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("无法读取目录: " + dir);
		}
		long size = 0;
		for (File f : files) {
			size += f.isDirectory() ? getDirSize(f) : f.length();
		}
		return size;
	}
}
