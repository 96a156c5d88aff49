/*
 * Builds a context whose resources use the saved language, defaulting to English when none is
 * saved.
 */
package com.mibero.apps.nes.util;

import android.content.Context;
import android.content.res.Configuration;

import com.mibero.apps.nes.config.Config;
import com.mibero.apps.nes.constant.AppConstants;

import java.util.Locale;

/**
 * Applies the language saved under LANG_PREFERENCE (en, hi or mr) to a screen's context.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        String language = context.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.LANG_PREFERENCE, AppConstants.ENGLISH_LANG);
        // The configuration is copied so the context's own stays unchanged; the caller must use
        // the returned context for the language to apply.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
