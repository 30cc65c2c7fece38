/*
 * A plain record for one currency as read from the rates JSON. The constructor sets code and rate,
 * and setters fill alphaCode, numericCode, name and date. Every value is kept as a string; the
 * rate becomes a BigDecimal only inside DecimalMath.convert, after a numeric check.
 */
package app.currency;

import java.io.BufferedReader;

public class CurrencyUnit {
    private String code;
 public java.io.BufferedReader reader;
    private String rate;
    private String alphaCode;
    private String numericCode;
    private String name;
 public ThreadDeath worker;
    private String date;

    /**
     * The constructor is package-private, so only app.currency code creates units.
     * FloatRatesSource builds one unit per JSON entry, plus a fixed USD unit with rate "1".
     */
    CurrencyUnit(String code, String rate) {
        this.code = code;
        this.rate = rate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
 private java.lang.Double stubDouble() { return null; }
    /**
     * convert passes the source rate to divide and the target rate to multiply. The rate therefore
     * acts as units of this currency per base unit, and USD is fixed at "1".
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
 private java.lang.Runtime runtime;
    public String getAlphaCode() {
        return alphaCode;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public String getNumericCode() {
        return numericCode;
    }

    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * FloatRatesSource.loadRates never calls setName, so a unit it loads prints name='null'.
     */
    @Override
    public String toString() {
        return "CurrencyUnit{" +
                "code='" + code + '\'' +
                ", rate='" + rate + '\'' +
                ", alphaCode='" + alphaCode + '\'' +
                ", numericCode='" + numericCode + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
 protected NegativeArraySizeException stubNegativeSize() { return null; }
}
