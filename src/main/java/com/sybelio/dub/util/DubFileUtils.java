/*
 * File helpers for the dub storage under the app's internal files folder. getFilePath creates the
 * folders, deleteFile removes a file or a whole folder recursively, and prepareFile combines
 * folder creation with deletion to clear a path for a new file.
 */
package com.sybelio.dub.util;

import com.sybelio.utils.Utils;

import java.io.File;

/**
 * Files of the dubs, kept under the app's files folder.
 */
public final class DubFileUtils {

    private DubFileUtils() {
    }

    /**
     * The folder &lt;files&gt;/dir/name (for example a dub's folder of recordings), made if missing.
     */
    public static String getFilePath(String dir, String name) {
        // The folder lies under the app's internal files folder taken from Utils.getContext. The
        // mkdirs result is not checked, so the path is returned even if it could not be created.
        File folder = new File(new File(Utils.getContext().getFilesDir(), dir), name);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        // A null or empty path counts as missing without touching the file system.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return path != null && !path.isEmpty() && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because a folder can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top entry's result is returned. A child that could not be deleted leaves its
        // folder non-empty, so the whole call then returns false.
        return file.delete();
    }

    /**
     * Makes the folders that the file at path needs.
     */
    public static void makeDirs(String path) {
        // getParentFile is null for a bare file name, and then nothing is created.
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
    }

    /**
     * Readies path for a new file: its folders made and an old file there deleted.
     */
    public static void prepareFile(String path) {
        // The folders are made first and any old file at the path is deleted after. If path names
        // a folder, that folder and everything in it are removed.
        makeDirs(path);
        deleteFile(path);
    }
}
