/*
 * Replacement for the resource client of the old Drive Android API (no longer served), written
 * from its callers GDriveFolder, ExportContacts and ImportContacts. It keeps the folders and files
 * on this machine under the store folder chosen by Drive.getDriveResourceClient:
 *
 *   root/                     the root folder
 *     meta.properties         title, mimeType, starred
 *     1/ 2/ ...               children, numbered in creation order; a file keeps its bytes in
 *                             "content" beside its meta.properties
 *
 * Every call does its work at once and answers with a completed Task: a result, or the exception
 * the file system gave. A resource whose meta.properties is missing is not listed.
 */
package com.google.android.gms.drive;

import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

public class DriveResourceClient {

	static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
	private static final String META = "meta.properties";
	private static final String CONTENT = "content";

	private final File root;

	DriveResourceClient(File root) {
		this.root = root;
	}

	public Task<DriveFolder> getRootFolder() {
		try {
			if (!new File(root, META).isFile()) {
				if (!root.isDirectory() && !root.mkdirs()) {
					throw new IOException("Cannot create " + root);
				}
				writeMeta(root, "root", FOLDER_MIME_TYPE, false);
			}
			return Tasks.forResult(new DriveFolder(root));
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}

	public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changeSet) {
		File dir = null;
		try {
			dir = newChild(parent);
			writeMeta(dir, changeSet.title, FOLDER_MIME_TYPE, changeSet.starred);
			return Tasks.forResult(new DriveFolder(dir));
		} catch (IOException e) {
			deleteTree(dir);
			return Tasks.forException(e);
		}
	}

	/** Stores what was written to contents, then its metadata, as a new child of parent. */
	public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
		File dir = null;
		try {
			dir = newChild(parent);
			OutputStream out = new FileOutputStream(new File(dir, CONTENT));
			try {
				out.write(contents.writtenBytes());
			} finally {
				out.close();
			}
			String mimeType = changeSet.mimeType != null ? changeSet.mimeType : "application/octet-stream";
			writeMeta(dir, changeSet.title, mimeType, changeSet.starred);
			return Tasks.forResult(new DriveFile(dir));
		} catch (IOException e) {
			deleteTree(dir);
			return Tasks.forException(e);
		}
	}

	public Task<MetadataBuffer> listChildren(DriveFolder folder) {
		try {
			return Tasks.forResult(children(folder));
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}

	/** The only query the code builds is empty, and an empty query matches every child. */
	public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
		return listChildren(folder);
	}

	/** Removes the resource and, for a folder, everything in it. */
	public Task<Void> delete(DriveResource resource) {
		if (!new File(resource.dir, META).isFile()) {
			return Tasks.forException(new FileNotFoundException("No such resource: " + resource.dir));
		}
		if (!deleteTree(resource.dir)) {
			return Tasks.forException(new IOException("Cannot delete " + resource.dir));
		}
		return Tasks.forResult(null);
	}

	/** New, empty contents for createFile. */
	public Task<DriveContents> createContents() {
		return Tasks.forResult(new DriveContents());
	}

	/**
	 * Opens the stored bytes of file (read only, whatever the mode) and hands them to callback
	 * before returning, so callbacks come in the order of the calls.
	 */
	public Task<DriveContents> openFile(DriveFile file, int mode, OpenFileCallback callback) {
		File content = new File(file.dir, CONTENT);
		DriveContents contents;
		try {
			contents = new DriveContents(new FileInputStream(content));
		} catch (IOException e) {
			callback.onError(e);
			return Tasks.forException(e);
		}
		callback.onProgress(content.length(), content.length());
		callback.onContents(contents);
		return Tasks.forResult(contents);
	}

	/** The listed children of folder, in creation order. */
	private MetadataBuffer children(DriveFolder folder) throws IOException {
		requireFolder(folder);
		TreeMap<Integer, File> numbered = new TreeMap<Integer, File>();
		File[] files = folder.dir.listFiles();
		if (files == null) {
			throw new IOException("Cannot list " + folder.dir);
		}
		for (File child : files) {
			int number = childNumber(child);
			if (number > 0 && new File(child, META).isFile()) {
				numbered.put(number, child);
			}
		}
		List<Metadata> entries = new ArrayList<Metadata>();
		for (File child : numbered.values()) {
			Properties meta = readMeta(child);
			boolean isFolder = FOLDER_MIME_TYPE.equals(meta.getProperty("mimeType"));
			entries.add(new Metadata(meta.getProperty("title", ""), isFolder, new DriveId(child, isFolder)));
		}
		return new MetadataBuffer(entries);
	}

	/** Makes the directory of a new child of parent, numbered after its last child. */
	private File newChild(DriveFolder parent) throws IOException {
		requireFolder(parent);
		File[] files = parent.dir.listFiles();
		if (files == null) {
			throw new IOException("Cannot list " + parent.dir);
		}
		int last = 0;
		for (File child : files) {
			last = Math.max(last, childNumber(child));
		}
		File dir = new File(parent.dir, String.valueOf(last + 1));
		if (!dir.mkdir()) {
			throw new IOException("Cannot create " + dir);
		}
		return dir;
	}

	private void requireFolder(DriveFolder folder) throws IOException {
		if (!new File(folder.dir, META).isFile()
				|| !FOLDER_MIME_TYPE.equals(readMeta(folder.dir).getProperty("mimeType"))) {
			throw new FileNotFoundException("No such folder: " + folder.dir);
		}
	}

	/** The number a child directory is named with, or 0 for anything else. */
	private static int childNumber(File child) {
		if (!child.isDirectory()) {
			return 0;
		}
		try {
			return Integer.parseInt(child.getName());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Properties readMeta(File dir) throws IOException {
		Properties meta = new Properties();
		InputStream in = new FileInputStream(new File(dir, META));
		try {
			meta.load(in);
		} finally {
			in.close();
		}
		return meta;
	}

	private static void writeMeta(File dir, String title, String mimeType, boolean starred) throws IOException {
		Properties meta = new Properties();
		meta.setProperty("title", title != null ? title : "");
		meta.setProperty("mimeType", mimeType);
		meta.setProperty("starred", String.valueOf(starred));
		OutputStream out = new FileOutputStream(new File(dir, META));
		try {
			meta.store(out, null);
		} finally {
			out.close();
		}
	}

	/** Deletes dir and everything under it; true when nothing is left. */
	private static boolean deleteTree(File dir) {
		if (dir == null) {
			return true;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteTree(file);
				} else {
					file.delete();
				}
			}
		}
		return dir.delete() || !dir.exists();
	}
}
