/*
 * Currency source that downloads a USD-based rate JSON, stores it as the shared cache file and
 * parses that file into rates. fetchRates runs the download on a new thread, writes the cache
 * file, records the refresh time and reloads rates; loadRates reads only the cache. downloadRates
 * tries a public HTTP feed first. On any exception it blocks until a copy in Firebase Storage has
 * downloaded, and it rethrows the first error if that copy yields nothing.
 */
package app.currency;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import org.apache.commons.io.FileUtils;

import app.converter.prefs.UnitFormatter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class FloatRatesSource extends CurrencyRepository {
    /**
     * Preference key for the time of the last successful fetch, in milliseconds. fetchRates writes
     * it, and updateIfStale reads it through getLastRefreshTime.
     */
    private static final String refreshKey = "last_time_refresh_currency";
 private java.lang.ClassFormatError error;

    /**
     * Reads one char at a time until read returns -1. Each value is a UTF-16 unit, so casting it
     * to char keeps surrogate pairs intact.
     */
    private String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    
    @Override
    public long getLastRefreshTime(Context context) {
        return UnitFormatter.getLong(context, refreshKey);
    }


    
    @Override
    public void loadRates() {
        try {
            // The map is replaced before reading, so a failed read leaves an empty map rather than
            // null. getRate then throws -101 instead of trying to load again.
            rates = new HashMap<>();
            String json = DecimalMath.readCache();
            ArrayList<CurrencyUnit> units = new ArrayList<>();

            JSONObject parser = new JSONObject(json);

            // For an empty object names() returns null, and the NullPointerException that follows
            // is caught below. Each value must have code, rate, date, numericCode and alphaCode,
            // or a JSONException aborts the whole load.
            JSONArray array = parser.names();
            for (int i = 0; i < array.length(); i++) {
                JSONObject unit = parser.getJSONObject(array.getString(i));

                String code = unit.getString("code");
                String rate = unit.getString("rate");

                CurrencyUnit currencyUnit = new CurrencyUnit(code, rate);
                currencyUnit.setDate(unit.getString("date"));
                currencyUnit.setNumericCode(unit.getString("numericCode"));
                currencyUnit.setAlphaCode(unit.getString("alphaCode"));

                units.add(currencyUnit);
            }

            // If two entries share a code, the later one replaces the earlier.
            for (CurrencyUnit currencyUnit : units) {
                rates.put(currencyUnit.getCode(), currencyUnit);
            }

            // Gives USD a rate of 1. Because it is put last, it replaces any USD entry read from
            // the file.
            CurrencyUnit currencyUnit = new CurrencyUnit("USD", "1");
            rates.put(currencyUnit.getCode(), currencyUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchRates(final Context context) {
        // A new thread is used because downloadRates does network I/O and may block on a latch.
        // loadRates here refreshes only this instance's map; DecimalMath's callers read the file
        // again through new instances.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = downloadRates();
                    // The file is written before the timestamp is stored, so a failed write never
                    // marks the rates as fresh, and the old cache is kept.
                    FileUtils.writeStringToFile(DecimalMath.cacheFile, jsonObject.toString());
                    UnitFormatter.putLong(context, refreshKey, System.currentTimeMillis());
                    loadRates();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    
    JSONObject downloadRates() throws IOException, InterruptedException, JSONException {
        try {
            URL url = new URL("https://www.floatrates.com/daily/usd.json");
            InputStream is = url.openStream();
            try {
                // The response is read in full as UTF-8 and parsed as one JSON object. finally
                // closes the stream even when parsing fails.
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                String s = readAll(rd);
                JSONObject json = new JSONObject(s);
                return json;
            } finally {
                is.close();
            }
        } catch (Exception e) {
            // Fall back to the copy kept in Firebase Storage and wait for the download to finish
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final JSONObject[] result = new JSONObject[1];
            // The temporary file is deleted only after a successful read and parse.
            File file = File.createTempFile("currency", "json");
            FirebaseStorage.getInstance().getReference().child("unit_converter").child("currency.json")
                    .getFile(file)
                    .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                            try {
                                FileReader fileReader = new FileReader(file);
                                try {
                                    result[0] = new JSONObject(readAll(fileReader));
                                } finally {
                                    fileReader.close();
                                }
                                file.delete();
                            } catch (IOException | JSONException e1) {
                                e1.printStackTrace();
                            }
                            countDownLatch.countDown();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e1) {
                            // On failure both listeners count down. Once the count is already
                            // zero, a second countDown has no further effect.
                            countDownLatch.countDown();
                        }
                    });
            // Waits with no timeout. Listeners added without an executor run on the Android main
            // thread, so calling this from the main thread would never return.
            countDownLatch.await();
            if (result[0] != null) return result[0];
            // Rethrows the exception from the first attempt when the Storage copy produced no
            // JSON.
            throw e;
        }
    }
 protected BigInteger value;
}
