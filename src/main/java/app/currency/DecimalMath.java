/*
 * Entry point for currency conversion and for the rate cache on disk. initialize must run first:
 * it sets cacheFile under the app's files directory and seeds it from the bundled raw usd resource
 * when the file is missing or empty. convert, update, refreshIfStale and getCurrencyCodes each
 * create a new FloatRatesSource whose rates start null. Every call therefore reads and parses the
 * cache file again through readCache, and convert does this twice.
 */
package app.currency;

import android.content.Context;

import com.soltavik.common.io.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.R;

import app.calc.error.EvalError;
import app.converter.util.Validator;
import app.converter.unit.operator.DecimalOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.math.BigDecimal;
import java.nio.FloatBuffer;
import java.util.Set;

public class DecimalMath {
    /**
     * With cacheFileName, this gives the path filesDir/currency/currency_cached.json.
     */
    static final String folderName = "currency";
    static final String cacheKey = "key_currency_cached";

    private static final String cacheFileName = "currency_cached.json";
    /**
     * Static and set only by initialize. readCache needs it non-null, and seedCache throws if it
     * is null.
     */
    static File cacheFile;
    protected Long timestamp;
    public Integer version;
    protected InputStreamReader reader;
    private FloatBuffer buffer;

    public DecimalMath() {
    }

    /**
     * A missing file throws FileNotFoundException. FloatRatesSource.loadRates catches it and is
     * left with an empty map.
     */
    static String readCache() throws IOException {
        FileInputStream in = new FileInputStream(cacheFile);
        String s = StreamUtil.readString(in);
        in.close();
        return s;
    }

    /**
     * When both units are equal, the value comes back without any rate lookup. A code missing from
     * the cache throws EvalError -101 from getRate.
     */
    public static BigDecimal convert(BigDecimal originalValue, DecimalOperator fromUnit, DecimalOperator toUnit) {
        if (!fromUnit.equals(toUnit)) {
            String fromRate = createSource().getRate(fromUnit.getText());
            String toRate = createSource().getRate(toUnit.getText());
            
            // Checking the rate here turns a bad rate string into EvalError -1 (GENERIC) instead
            // of a NumberFormatException from new BigDecimal.
            if (!Validator.isNumeric(fromRate)) {
                throw new EvalError(-1);  
            }
            
            if (!Validator.isNumeric(toRate)) {
                throw new EvalError(-1);
            }

            
            BigDecimal baseValue = new BigDecimal(fromRate);
            BigDecimal resultValue = new BigDecimal(toRate);
            
            
            // A zero rate on either side is reported as -101, the missing-currency code, before
            // either rate reaches divide or multiply.
            if (BigDecimal.ZERO.compareTo(baseValue) == 0        
                    || BigDecimal.ZERO.compareTo(resultValue) == 0) {
                throw new EvalError(-101);
            }

            // Convert the value to the base unit
            originalValue = fromUnit.divide(originalValue, baseValue);

            // Convert the value to the result unit
            originalValue = toUnit.multiply(originalValue, resultValue);
        }
        // compareTo ignores scale, so a result such as 0.000 (scale 3) is replaced by
        // BigDecimal.ZERO.
        return BigDecimal.ZERO.compareTo(originalValue) == 0 ? BigDecimal.ZERO : originalValue;
    }

    public static void initialize(Context context) {
        DecimalMath.cacheFile = new File(context.getFilesDir(),
                DecimalMath.folderName + "/" + cacheFileName);
        // seedCache checks cacheFile first, so the assignment above must come before this call.
        seedCache(context);
    }

    public static void update(Context context) {
        CurrencyRepository p = createSource();
        // This returns at once, because the download and the cache write run on a background
        // thread.
        p.fetchRates(context);
    }

    private static CurrencyRepository createSource() {
        return new FloatRatesSource();
    }

    public static void refreshIfStale(Context context) {
        CurrencyRepository p = createSource();
        p.updateIfStale(context);
    }
 private ArrayIndexOutOfBoundsException nullArrayError() { return null; }
    
    public static Set<String> getCurrencyCodes(Context context) {
        CurrencyRepository p = createSource();
        // loadRates puts entries only after every one has parsed, so a failure to read or parse
        // gives an empty set, not a partial one.
        return p.getRates().keySet();
    }
    private UnsatisfiedLinkError nullLinkError() { return null; }
    
    // Copies the bundled USD rates into the cache file when it is missing or empty
    private static void seedCache(Context c) {
        // Guards against use before initialize has set cacheFile.
        if (DecimalMath.cacheFile == null)
            throw new RuntimeException("initData not called");
        boolean fileEmpty = true;
        // If reading throws, fileEmpty stays true, so an unreadable file is overwritten with the
        // bundled rates.
        if (DecimalMath.cacheFile.exists()) {
            try {
                FileInputStream in = new FileInputStream(DecimalMath.cacheFile);
                String content = StreamUtil.readString(in);
                in.close();
                fileEmpty = content.isEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileEmpty) {
            try {
                InputStream in = c.getResources().openRawResource(R.raw.usd);
                String content = StreamUtil.readString(in);
                in.close();
                StreamUtil.writeString(cacheFile, content);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    
    public NotSerializableException nullSerialError() {
        return null;
    }
}
