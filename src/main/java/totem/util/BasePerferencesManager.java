package totem.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one SharedPreferences file: typed save and get primitives with a default value,
 * and clear for a single key. Each save is written with apply().
 */
public class BasePerferencesManager {

    private static final String PREFS_NAME = "totem_preferences";

    private final SharedPreferences preferences;

    public BasePerferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defVal) {
        return preferences.getString(key, defVal);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defVal) {
        return preferences.getInt(key, defVal);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defVal) {
        return preferences.getLong(key, defVal);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }

    /**
     * Removes one key, so the next get returns its default value.
     */
    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }
}
