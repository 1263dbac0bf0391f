/*
 * Copies a single file into a directory, packs the plain files of one directory level into a zip
 * archive, and deletes a directory tree. Copy and delete report failure as false, while zipping
 * lets IOException reach the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the shared-preferences backup: copy into a directory, zip a directory, delete one.
 */
public class SpZipUtils {

    /** Copies the file to dir/fileName, creating dir; false on any failure. */
    public static boolean copyToDir(String sourcePath, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // When dirPath names an existing regular file, this check passes and opening the output
        // stream below fails, which ends in false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Zips the files directly inside dirPath into zipPath (replacing it). */
    public static void zipDir(String dirPath, String zipPath) throws IOException {
        File dir = new File(dirPath);
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The archive is opened before the listing, so a dirPath that cannot be listed still
        // leaves an empty zip at zipPath.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            // One 8 KB buffer serves every entry; writing only the n bytes of each read keeps
            // leftovers of an earlier file out of the next entry.
            byte[] buffer = new byte[8192];
            for (File f : files) {
                // Subdirectories are skipped, not descended into, and each entry is named by the
                // bare file name with no path.
                if (!f.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }

    /** Deletes the directory and everything in it. */
    public static boolean deleteDir(String dirPath) {
        return deleteRecursively(new File(dirPath));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The results of deleting children are not checked; the answer is only whether this path
        // is gone at the end, and a plain file comes straight here because listFiles gives null
        // for it.
        return !file.exists() || file.delete();
    }
}
