/*
 * Declares a SharedPreferences subtype that adds no members of its own.
 */
package unnamed;

import android.content.SharedPreferences;

public interface AdPreferences extends SharedPreferences{
}
