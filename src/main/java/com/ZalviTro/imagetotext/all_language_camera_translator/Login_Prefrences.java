/*
 * Static wrapper around one private SharedPreferences file that stores string values by key. init
 * must run before read, write or Clear_Pref, because those use the static field directly. Later
 * init calls keep the first instance.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import android.content.Context;
import android.content.SharedPreferences;

public class Login_Prefrences {

    public static SharedPreferences preferences;


    public static void init(Context context)
    {
        if(preferences==null)
        {
            preferences = context.getSharedPreferences("login_perefrences",context.MODE_PRIVATE);

        }
    }

    public static String read (String key,String defaultValue)
    {
        return preferences.getString(key,defaultValue);
    }

    public static void write (String key,String value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
        return;
    }


    public static void Clear_Pref()
    {
        preferences.edit().clear().commit();
        return;
    }
}
