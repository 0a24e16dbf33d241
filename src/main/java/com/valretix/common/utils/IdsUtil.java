package com.valretix.common.utils;

import com.valretix.ValretixAdsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File names taken from URLs, and unpacking of the downloaded template archives.
 */
public class IdsUtil {

    /** The last path segment of the URL, query left out: "a/b/tpl.zip?x=1" gives "tpl.zip". */
    public static String getFileAllNameByUrl(String url) {
        if (url == null) {
            // A null URL gives an empty name rather than an exception.
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // With no '/' the whole path is the name. A trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name without its extension: "tpl.zip" gives "tpl". */
    public static String getFileNameByUrl(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".zip" stays ".zip", and "a.b.zip" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Unpacks the template downloaded from this URL into its folder under AD_HTML_ROOT_PATH. */
    public static boolean gunzip(String url) {
        // The archive is read from root + "tpl.zip" and unpacked into root + "tpl". No separator
        // is added, so the root must end with one.
        return uncompressZip(ValretixAdsConfig.AD_HTML_ROOT_PATH + getFileAllNameByUrl(url),
                ValretixAdsConfig.AD_HTML_ROOT_PATH + getFileNameByUrl(url));
    }

    public static boolean uncompressZip(String zipPath, String dirPath) {
        File dir = new File(dirPath);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose canonical path falls outside the folder, such as "../x", are
                // skipped. The trailing separator keeps a sibling "tplX" from passing as "tpl".
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for each file, as an archive need not list its folders first.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // zis.read ends at the end of the current entry, so each file gets only its
                    // own bytes.
                    while ((n = zis.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
            // Skipped entries still count as success. Any exception logs and gives false, and
            // files already written stay.
            return true;
        } catch (Exception e) {
            LogUtil.w("ValretixAds_IdsUtil", "Failed to unpack " + zipPath + ": " + e);
            return false;
        }
    }
}
