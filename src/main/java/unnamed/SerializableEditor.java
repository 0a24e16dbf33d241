/*
 * Extends the preferences editor with putSerializable, which returns the same editor type so calls
 * can chain; value may be null.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.io.Serializable;

public interface SerializableEditor extends SharedPreferences.Editor
{
    SerializableEditor putSerializable(String key, @Nullable Serializable value);
}
