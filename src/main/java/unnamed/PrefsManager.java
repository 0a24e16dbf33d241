/*
 * Saves values in Android SharedPreferences by Java-serializing each one and storing the bytes as
 * a Base64 string, then reverses both steps to read it. open wraps a named preferences file from
 * the app context. edit returns an Editor whose put calls stage writes, and these reach the store
 * only when apply runs. A value that fails to serialize or deserialize is logged: a failed write
 * is skipped and a failed read returns the default.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A named preferences store of AdUnion that keeps Serializable values (serialized, Base64 text).
 */
public class PrefsManager {

    private final SharedPreferences prefs;

    private PrefsManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsManager open(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return new PrefsManager(AppConfig.getContext().getSharedPreferences(name, 0));
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public Object get(String key, Object defaultValue) {
        // A null string means the key is missing, so the default is returned without decoding
        // anything.
        String text = prefs.getString(key, null);
        if (text == null) {
            return defaultValue;
        }
        // NO_WRAP matches the flag put uses. Text that is not valid Base64, or not a serialized
        // object, lands in the catch and yields the default.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            UnionLog.logMessage("PrefsManager", "can not read " + key + ": " + e);
            return defaultValue;
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor put(String key, Object value) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // A value that is not Serializable fails this cast and leaves the key untouched. A
                // null value is written as a null reference, so get later returns null, not the
                // default.
                out.writeObject((Serializable) value);
            } catch (Exception e) {
                UnionLog.logMessage("PrefsManager", "can not write " + key + ": " + e);
                return this;
            }
            // This runs after the stream is closed, so the buffered object data is complete.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            return this;
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        public void apply() {
            // apply writes to disk asynchronously and reports no failure.
            editor.apply();
        }
    }
}
