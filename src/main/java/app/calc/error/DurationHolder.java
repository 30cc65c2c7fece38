/*
 * Keeps a Duration in a volatile field. Its four methods return null whatever arguments they get,
 * so the class holds state but derives nothing from it.
 */
package app.calc.error;

import java.math.BigInteger;
import java.nio.Buffer;
import java.time.Duration;
import java.time.Month;
import java.util.AbstractMap;

public class DurationHolder {
    volatile Duration duration;
    static AbstractMap unusedMap() { return null; }
    public String unusedMonth(Month january, IllegalAccessError dailyRoutine) { return null; }
    public Buffer unusedBufferView(AssertionError bufferDetail, RuntimePermission bufferView, StackOverflowError bufferState) { return null; }
    static BigInteger unusedBigInt(NoSuchMethodError remainder, Integer balance, IllegalAccessException balance1, NoSuchFieldException balance2) { return null; }
}
