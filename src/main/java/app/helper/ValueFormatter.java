/*
 * Static helpers that turn calculator and display modes into short status labels, and that launch
 * two outside activities: an email chooser filled with device and preference diagnostics, and a
 * browser view of a web page. The methods share no state and can be called in any order.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ShareCompat;
import android.widget.Toast;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.ToastUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import app.AppPreferences;
import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.ModeType;
import app.output.ConversionMode;

import java.util.Locale;

public class ValueFormatter {
    protected StringBuffer buffer;

    /**
     * Maps a conversion mode to its status tag. NORMAL and any unmatched value give an empty
     * string, so no tag shows; ENG(SI) is a fixed literal, while the other tags come from string
     * resources.
     */
    public static String getModeLabel(Context context, ConversionMode mode) {
        switch (mode) {
            case NORMAL:
                return "";
            case ENG:
                return context.getString(R.string.eng);
            case ENG_SI:
                return "ENG(SI)";
            case SCI:
                return context.getString(R.string.sci);
            case FIXED:
                return context.getString(R.string.fix);
        }
        return "";
    }

    /**
     * Checks run top to bottom and the first match wins. Any CalcMode instance therefore reports
     * SOLVE even if it also equals TABLE, MATRIX or VECTOR, and a layout that matches none of the
     * checks gives an empty string.
     */
    public static String getCalcModeName(ButtonLayout calcLayout) {
        if (calcLayout.equals(ModeType.BASE_N)) {
            return "BASE";
        }
        if (calcLayout.equals(ModeType.COMPUTE)) {
            return "MATH";
        }
        if (calcLayout.equals(ModeType.COMPLEX)) {
            return "CMPLX";
        }
        if (calcLayout.equals(ModeType.STAT)) {
            return "STAT";
        }
        if (calcLayout instanceof CalcMode) {
            return "SOLVE";
        }
        if (calcLayout.equals(ModeType.TABLE)) {
            return "TABLE";
        }
        if (calcLayout.equals(ModeType.MATRIX)) {
            return "MATRIX";
        }
        if (calcLayout.equals(ModeType.VECTOR)) {
            return "VECTOR";
        }

        return "";
    }

    public static void sendFeedback(Activity context) {
        AppPreferences pref = new AppPreferences(context);
        String subject = "Feedback for NCALC 3.9.4-beta-23-03-2019-02-release " + context.getPackageName();

        // The version line ends in p when the premium check passes and f otherwise. The keyboard
        // style falls back to the natural textbook value when that preference is unset.
        String body = "API: " + Build.VERSION.SDK_INT + "\n" +
                "App version: 980" + (CommaUtils.isPremium(context) ? "p" : "f") + "\n" +
                "Locale: " + Locale.getDefault().toString() + "\n" +
                "Keyboard: " + pref.getStringOrDefault(context.getString(R.string.pref_key_keyboard_style),
                context.getString(R.string.value_keyboard_natural_textbook_display)) + "\n" +
                "Percent type: " + pref.getPercentCalculateType() + "\n" +
                "Angle unit: " + pref.getAngleUnit() + "\n" +
                "Available core: " + Runtime.getRuntime().availableProcessors();

        // The message/rfc822 type makes the chooser offer email clients rather than every app that
        // accepts text.
        ShareCompat.IntentBuilder.from(context).setType("message/rfc822").addEmailTo("feedback@calculator.example")
                .setSubject(subject).setText(body).setChooserTitle("Select email client").startChooser();
    }

    public static void openWebsite(Context context) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://translations.example/collaboration/project/100000"));
            context.startActivity(myIntent);
        } catch (Exception e) {
            ToastUtils.show(context, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
