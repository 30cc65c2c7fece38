package app.mode;

/** Keyboards that serve something other than a calculator mode, and the reading of saved mode keys. */
public enum KeyboardType implements ButtonLayout {
    CONVERTER, EXTENDED, UNIT_CONVERTER;

    @Override
    public String getModeKey() {
        return name();
    }

    /** The mode saved under the key; COMPUTE for a key that names none. */
    public static ButtonLayout fromKey(String key) {
        if (key == null) return ModeType.COMPUTE;
        for (ModeType type : ModeType.values()) if (type.getModeKey().equals(key)) return type;
        for (KeyboardType type : values()) if (type.getModeKey().equals(key)) return type;
        try {
            if (key.startsWith("EquationMode")) {
                return new EquationMode(Integer.parseInt(key.substring(12)));
            } else if (key.startsWith("MatrixSolveMode")) {
                return new MatrixSolveMode(Integer.parseInt(key.substring(15)));
            } else if (key.startsWith("SolveInequalityMode")) {
                String rest = key.substring(19);
                int digits = 0;
                while (digits < rest.length() && Character.isDigit(rest.charAt(digits))) digits++;
                return new SolveInequalityMode(Integer.parseInt(rest.substring(0, digits)), rest.substring(digits));
            }
        } catch (NumberFormatException e) {
            return ModeType.COMPUTE;
        }
        return ModeType.COMPUTE;
    }
}
