package unnamed;

/**
 * Where EnvConfig finds its encrypted config file, and the key it is read with.
 */
public class EnvConstants {
    // Folder and name of the file on external storage.
    public static final String CONFIG_PATH = "NewColorful";
    public static final String CONFIG_NAME = "env.config";
    // The key is not in the first commit and stays hidden; with it empty the file is never decrypted.
    public static final String RSA_PUBLIC_KEY = "";
}
