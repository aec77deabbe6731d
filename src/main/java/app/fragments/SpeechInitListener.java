/*
 * Configures a TextToSpeech engine once it reports its initialization, for one of five settings
 * classes. Each constructor stores its settings object as an untyped target and fixes a mode, and
 * onInit uses that mode to cast the target back and reach its engine field. If the status is not
 * -1 it picks Russian when the device's default display language is listed in
 * FridgeCategoriesActivity.cyrillicLocales and US English otherwise, then sets pitch 1.4 and
 * speech rate 0.6. On status -1 nothing is changed. The engine field is read when the callback
 * runs, so the target must already hold its engine by then.
 */
package app.fragments;

import android.speech.tts.TextToSpeech;

import com.fenreto.fridgex.Activity.FridgeCategoriesActivity;

import java.util.Locale;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    /**
     * Typed Object so one field can serve all five settings classes; the cast in onInit is correct
     * only because each constructor pairs this with the matching mode.
     */
    public final Object target;
    /**
     * 0 ColumnSettings, 1 RowSettings, 2 CellSettings, 3 HeaderSettings, 4 FooterSettings (handled
     * by the default branch).
     */
    public final int mode;

    @Override
    public final void onInit(int status) {
        switch (this.mode) {
            case 0:
                ColumnSettings columnSettings = (ColumnSettings) this.target;
                int columnIndex = ColumnSettings.INITIAL_INDEX;
                // -1 is TextToSpeech.ERROR; any other status, including SUCCESS (0), goes on to
                // configure the engine.
                if (status != -1) {
                    TextToSpeech speech;
                    Locale locale;
                    // getDisplayLanguage returns a human-readable language name, not a code such
                    // as "ru", so cyrillicLocales has to hold names in that form for this test to
                    // match.
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage())) {
                        speech = columnSettings.textToSpeech;
                        locale = Locale.US;
                    } else {
                        speech = columnSettings.textToSpeech;
                        // Any language found in the set gets the Russian voice, not only Russian
                        // itself.
                        locale = new Locale("ru");
                    }
                    speech.setLanguage(locale);
                    // Both values are relative to the normal 1.0: 1.4 raises the pitch and 0.6
                    // slows the speech to a bit over half the normal rate.
                    columnSettings.textToSpeech.setPitch(1.4f);
                    columnSettings.textToSpeech.setSpeechRate(0.6f);
                    return;
                }
                return;
            case 1:
                RowSettings rowSettings = (RowSettings) this.target;
                int rowIndex = RowSettings.DEFAULT_MODE;
                if (status != -1) {
                    TextToSpeech speech;
                    Locale locale;
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage())) {
                        speech = rowSettings.speech;
                        locale = Locale.US;
                    } else {
                        speech = rowSettings.speech;
                        locale = new Locale("ru");
                    }
                    speech.setLanguage(locale);
                    rowSettings.speech.setPitch(1.4f);
                    rowSettings.speech.setSpeechRate(0.6f);
                    return;
                }
                return;
            case 2:
                CellSettings cellSettings = (CellSettings) this.target;
                int cellIndex = CellSettings.ZERO;
                if (status != -1) {
                    TextToSpeech speech;
                    Locale locale;
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage())) {
                        speech = cellSettings.tts;
                        locale = Locale.US;
                    } else {
                        speech = cellSettings.tts;
                        locale = new Locale("ru");
                    }
                    speech.setLanguage(locale);
                    cellSettings.tts.setPitch(1.4f);
                    cellSettings.tts.setSpeechRate(0.6f);
                    return;
                }
                return;
            case 3:
                HeaderSettings headerSettings = (HeaderSettings) this.target;
                int headerIndex = HeaderSettings.settingsIndex;
                if (status != -1) {
                    TextToSpeech speech;
                    Locale locale;
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage())) {
                        speech = headerSettings.speech;
                        locale = Locale.US;
                    } else {
                        speech = headerSettings.speech;
                        locale = new Locale("ru");
                    }
                    speech.setLanguage(locale);
                    headerSettings.speech.setPitch(1.4f);
                    headerSettings.speech.setSpeechRate(0.6f);
                    return;
                }
                return;
            // Reached for mode 4, which only the FooterSettings constructor sets.
            default:
                FooterSettings footerSettings = (FooterSettings) this.target;
                int footerIndex = FooterSettings.DEFAULT_INDEX;
                if (status != -1) {
                    TextToSpeech speech;
                    Locale locale;
                    if (!FridgeCategoriesActivity.cyrillicLocales.contains(Locale.getDefault().getDisplayLanguage())) {
                        speech = footerSettings.speech;
                        locale = Locale.US;
                    } else {
                        speech = footerSettings.speech;
                        locale = new Locale("ru");
                    }
                    speech.setLanguage(locale);
                    footerSettings.speech.setPitch(1.4f);
                    footerSettings.speech.setSpeechRate(0.6f);
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor sets the mode that onInit needs to cast its target back to the same type.
     */
    public SpeechInitListener(HeaderSettings headerSettings) {
        this.mode = 3;
        this.target = headerSettings;
    }

    public SpeechInitListener(FooterSettings footerSettings) {
        this.mode = 4;
        this.target = footerSettings;
    }

    public SpeechInitListener(ColumnSettings columnSettings) {
        this.mode = 0;
        this.target = columnSettings;
    }

    public SpeechInitListener(RowSettings rowSettings) {
        this.mode = 1;
        this.target = rowSettings;
    }

    public SpeechInitListener(CellSettings cellSettings) {
        this.mode = 2;
        this.target = cellSettings;
    }
}
