package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole file.
 */
public class FileReadUtils {

    /**
     * Returns the file's bytes, or null when it is missing or can't be read.
     */
    public static byte[] readFile2BytesByStream(String path) {
        File file = new File(path);
        // A directory or a missing path gives null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KiB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read error partway through gives null, never the bytes read so far.
            return null;
        }
    }
}
