/*
 * Lists the device's configured locales as strings such as en_US. It reads the current
 * configuration from the held Context on each getLocaleNames call, so the result reflects any
 * locale change.
 */
package app.playcore.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DeviceLocales {
    private final Context context;

    public DeviceLocales(Context context) {
        this.context = context;
    }

    // Formats a locale as "language" or "language_COUNTRY"
    private static String formatLocale(Locale locale) {
        // Locale("pt", "BR") gives "pt_BR", and a locale with no country, such as Locale("de"),
        // gives just "de".
        StringBuilder sb = new StringBuilder(String.valueOf(locale.getLanguage()));
        if (!locale.getCountry().isEmpty()) {
            String country = String.valueOf(locale.getCountry());
            sb.append(country.length() != 0 ? "_".concat(country) : new String("_"));
        }
        return sb.toString();
    }

    public final List getLocaleNames() {
        Configuration configuration = this.context.getResources().getConfiguration();
        // From API 24 the configuration holds a ranked locale list, which is returned in its
        // order. Older versions expose only the single primary locale, which is wrapped in an
        // immutable one-item list.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = configuration.getLocales();
            ArrayList localeNames = new ArrayList(locales.size());
            for (int i = 0; i < locales.size(); i++) {
                Locale locale = locales.get(i);
                localeNames.add(formatLocale(locale));
            }
            return localeNames;
        }
        Locale locale = configuration.locale;
        return Collections.singletonList(formatLocale(locale));
    }
}
