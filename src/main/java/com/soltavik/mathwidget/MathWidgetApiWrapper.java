/*
 * Drives a handwriting math widget whose class is loaded by name through reflection, so the app
 * compiles without it. The constructor creates the widget view. Each setter or action passes its
 * arguments to callWidget, which builds a signature from the argument classes, invokes the public
 * method, and prints and swallows any failure. Getters go through callWidgetForResult, which
 * throws a RuntimeException wrapping MathWidgetUnavailableException when the call fails. The enum
 * setters map the local enums to the widget's nested enums by constant name.
 */
package com.soltavik.mathwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

public class MathWidgetApiWrapper {

    private static final String widgetPackage = "com.myscript.atk.math.widget";
    private static final String apiClassName = "MathWidgetApi";

    private static final String logTag = "MathWidgetApiWrapper";

    /**
     * Both stay null when createWidget fails, and getView then returns null.
     */
    private Class widgetClass;
    private View widgetView;

    public MathWidgetApiWrapper(Context context) {
        createWidget(context);
    }

    /**
     * If the class is absent or the constructor throws, the trace is printed and the fields stay
     * null. Later calls then fail inside their own try blocks: callWidget does so silently, and
     * the result calls throw a RuntimeException.
     */
    private void createWidget(Context context) {
        try {
            widgetClass = Class.forName(widgetPackage + "." + "MathWidget");
            Constructor constructor = widgetClass.getConstructor(Context.class);
            widgetView = (View) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWidget(String methodName, Object... args) {
        Log.d(logTag, "call() called with: methodName = [" + methodName + "], args = [" + Arrays.toString(args) + "]");
        Method method;
        try {
            // boxed Integer, Float and Boolean arguments are looked up as primitive parameters, any
            // drawable as a Drawable; public methods the widget inherits from View are found too
            Class[] classes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // A null argument throws here and is swallowed by the catch, so the widget method
                // is never called.
                Class arg1 = args[i].getClass();
                if (arg1.equals(Integer.class)) {
                    arg1 = int.class;
                } else if (arg1.equals(Float.class)) {
                    arg1 = float.class;
                } else if (arg1.equals(Boolean.class)) {
                    arg1 = boolean.class;
                } else if (args[i] instanceof Drawable) {
                    arg1 = Drawable.class;
                }
                classes[i] = arg1;
            }
            // getMethod needs exact parameter types. For example, setPaddingRatio(0.1f, 0.1f,
            // 0.2f, 0.2f) passes four Float objects, which are mapped to four float.class entries,
            // so it resolves setPaddingRatio(float, float, float, float). Any other argument must
            // have a runtime class identical to the declared parameter type.
            method = widgetClass.getMethod(methodName, classes);
            method.invoke(widgetView, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always false, so checkSupported throws on every call.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Unlike callWidget, Float arguments and drawables are not remapped, and getDeclaredMethod
     * sees only methods declared by the widget class itself, not inherited ones. Any failure falls
     * through to the throw, so callers get either the invoked method's value or an exception.
     * Callers cast the value, and a null from the widget would make the Boolean unboxing in
     * canUndo, canRedo, isEmpty and loadState throw.
     */
    private Object callWidgetForResult(String s, Object... args) {
        Method method;
        try {
            Class[] classes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Class arg1 = args[i].getClass();
                if (arg1.equals(Integer.class)) {
                    arg1 = int.class;
                } else if (arg1.equals(Boolean.class)) {
                    arg1 = boolean.class;
                }
                classes[i] = arg1;
            }
            method = this.widgetClass.getDeclaredMethod(s, classes);
            return method.invoke(widgetView, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException(new MathWidgetUnavailableException());
    }

    private void checkSupported() {
        if (!isSupported()) {
            throw new RuntimeException(new MathWidgetUnavailableException());
        }
    }

    public void setPaddingRatio(float f1, float f3, float f4, float f2) {
        callWidget("setPaddingRatio", f1, f3, f4, f2);
    }

    public void setTextColor(int n) {
        callWidget("setTextColor", n);
    }

    public void setBaselineStyle(DashPathEffect dashPathEffect) {
        callWidget("setBaselineStyle", dashPathEffect);
    }

    public void setTypeface(Typeface typeface) {
        callWidget("setTypeface", typeface);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        callWidget("setBackgroundDrawable", drawable);
    }

    public void setAngleUnit(AngleUnit angleUnit) {
        try {
            // The nested enum is found by name; for example, AngleUnit.RADIAN becomes the constant
            // RADIAN of MathWidgetApi$AngleUnit. An unknown class or constant throws and ends in
            // the RuntimeException below. Errors inside callWidget itself are swallowed there and
            // never reach this catch.
            callWidget("setAngleUnit", Enum.valueOf((Class) Class.forName(widgetPackage + "." + apiClassName + "$AngleUnit"), angleUnit.name()));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException(new MathWidgetUnavailableException());
    }

    public void setBeautificationOption(RecognitionBeautification recognitionBeautification) {
        try {
            // Unlike setAngleUnit and setRoundingMode, a missing enum class or constant is only
            // printed here, not rethrown.
            callWidget("setBeautificationOption", Enum.valueOf((Class) Class.forName(widgetPackage + "." + apiClassName + "$RecognitionBeautification"), recognitionBeautification.name()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoundingMode(RoundingMode2 roundingMode2) {
        try {
            callWidget("setRoundingMode", Enum.valueOf((Class) Class.forName(widgetPackage + "." + apiClassName + "$RoundingMode"), roundingMode2.name()));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException(new MathWidgetUnavailableException());
    }

    public void configure(String key, String value) {
        callWidget("configure", key, value);
    }

    public void clear(boolean arg) {
        callWidget("clear", arg);
    }

    public boolean registerLicense(String paramString) {
        // Because isSupported returns false, this throws before any reflection runs.
        checkSupported();
        Method method;
        try {
            Object[] objects = new Object[1];
            // The class name joins this wrapper's package with the argument stripped of its dots.
            // For example, an argument a.b gives <package>.ab.MyCertificate.
            Class certificate = Class.forName(this.getClass().getPackage().getName() + "." + paramString.replace(".", "") + ".MyCertificate");
            method = certificate.getDeclaredMethod("getBytes");
            // A null receiver means getBytes must be static. Its result's runtime class then
            // selects the registerCertificate overload below.
            objects[0] = method.invoke(null);
            method = this.widgetClass.getDeclaredMethod("registerCertificate", objects[0].getClass());
            return (Boolean) method.invoke(widgetView, objects[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException(new MathWidgetUnavailableException());
    }


    public boolean loadState(byte[] state) {
        // The byte array keeps its class byte[].class, so the lookup needs an unserialize(byte[])
        // declared on the widget class.
        return (Boolean) callWidgetForResult("unserialize", state);
    }

    public View getView() {
        return widgetView;
    }

    public void setTransientTextColor(int n) {
        callWidget("setTransientTextColor", n);
    }

    public void setItalicTypeface(Typeface arg) {
        callWidget("setItalicTypeface", arg);
    }

    public void addSearchDir(String s) {
        callWidget("addSearchDir", s);
    }

    public void setPalmRejectionEnabled(boolean arg) {
        callWidget("setPalmRejectionEnabled", arg);
    }

    public void clearSearchPath() {
        callWidget("clearSearchPath");
    }

    public void setInkColor(int n) {
        callWidget("setInkColor", n);
    }

    public void setInkStyle(int n) {
        callWidget("setInkStyle", n);
    }

    public void setTextStyle(int n) {
        callWidget("setTextStyle", n);
    }

    public void setSecondaryColor(int n) {
        callWidget("setSecondaryColor", n);
    }

    public void setPalmRejectionLeftHanded(boolean arg) {
        callWidget("setPalmRejectionLeftHanded", arg);
    }

    public void release() {
        callWidget("release");
    }

    public void setInkThickness(int n) {
        callWidget("setInkThickness", n);
    }

    public String getErrorString() {
        return (String) callWidgetForResult("getErrorString");
    }

    public void setBackgroundColor(int n) {
        callWidget("setBackgroundColor", n);
    }


    public String getResultAsText() {
        return (String) callWidgetForResult("getResultAsText");
    }

    public void setBaselineColor(int n) {
        callWidget("setBaselineColor", n);
    }

    public String getResultAsLaTeX() {
        return (String) callWidgetForResult("getResultAsLaTeX");
    }

    public void setBaselineThickness(int n) {
        callWidget("setBaselineThickness", n);
    }

    public String getResultAsMathML() {
        return (String) callWidgetForResult("getResultAsMathML");
    }

    public void setGesturesEnabled(int arg) {
        callWidget("setGesturesEnabled", arg);
    }

    public Bitmap getResultBitmap() {
        return (Bitmap) callWidgetForResult("getResultBitmap");
    }

    public void setDecimalsCount(int arg) {
        callWidget("setDecimalsCount", arg);
    }

    public byte[] serialize() {
        return (byte[]) callWidgetForResult("serialize");
    }

    public AngleUnit getAngleUnit() {
        Object ret = callWidgetForResult("getAngleUnit");
        // The widget's enum result is matched by its toString text, so that text must be DEGREE or
        // RADIAN. Any other text makes valueOf throw IllegalArgumentException.
        return AngleUnit.valueOf(ret.toString());
    }

    public void solve() {
        callWidget("solve");
    }

    public void undo() {
        callWidget("undo");
    }

    public boolean canUndo() {
        return (Boolean) callWidgetForResult("canUndo");
    }

    public void redo() {
        callWidget("redo");
    }

    public boolean canRedo() {
        return (Boolean) callWidgetForResult("canRedo");
    }

    public RoundingMode2 getRoundingMode() {
        Object ret = callWidgetForResult("getRoundingMode");
        // As in getAngleUnit, the result's toString text must be TRUNCATION or ROUNDING, or
        // valueOf throws.
        return RoundingMode2.valueOf(ret.toString());
    }

    public boolean isEmpty() {
        return (Boolean) callWidgetForResult("isEmpty");
    }

    public enum RoundingMode2 {
        TRUNCATION,
        ROUNDING
    }

    public enum RecognitionBeautification {
        BeautifyDisabled,
        BeautifyFontify,
        BeautifyFontifyAndSolve
    }

    public enum AngleUnit {
        DEGREE,
        RADIAN
    }
}
