package com.tool.calculator.casio.fx991.es.plus.font;

/**
 * Returns true when no class a.a.a.&lt;xx&gt;.&lt;yy&gt; declares a field named after
 * the two-letter prefixes of the package name's parts.
 */
public class DecompileChecker {

    /**
     * Returns false only when the class and the field both resolve. Example: "com.tool.calculator"
     * looks up class "a.a.a.to.ca" and field "cotoca".
     */
    public boolean isPackageMismatch(String packageName) {
        // Any failure returns true: null name, fewer than two parts, a part shorter than two
        // characters, or a missing class or field.
        try {
            String[] splits = packageName.split("\\.");
            StringBuilder abc = new StringBuilder();
            for (String split : splits) {
                // Takes exactly two characters per part, so a one-letter part throws here.
                abc.append(split.substring(0, 2));
            }
            String pack = "a.a.a." + splits[splits.length - 2].substring(0, 2)
                    + "." + splits[splits.length - 1].substring(0, 2);
            // Throws ClassNotFoundException when absent, and getDeclaredField throws
            // NoSuchFieldException; both fall to the catch.
            Class abcdef = Class.forName(pack);
            abcdef.getDeclaredField(abc.toString());
            return false;
        } catch (Exception ignored) {

        }
        return true;
    }
}
