/*
 * Final, package-private class with a public count, a private size field and a shared static
 * policyError. Its three methods return null whatever they receive.
 */
package app.currency;

import java.nio.IntBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Policy;
import java.security.ProviderException;
import java.util.AbstractList;

final class CurrencyPolicy {
    /**
     * Despite its name, this field holds an exception object rather than a number. It is private
     * to a final class, and nothing shown assigns it.
     */
    private NegativeArraySizeException size;
    public Number count;

 public IllegalMonitorStateException unusedBuffer(IntBuffer intBuffer, InvalidAlgorithmParameterException invalidAlgorithmParameterException, InternalError internalError) { return null; }
    static NoSuchAlgorithmException policyError;
    static AlgorithmParameters unusedParams(Policy currency, StringIndexOutOfBoundsException currencySymbol, AbstractList AbstractList) { return null; }
    protected ProviderException unusedError(VirtualMachineError FxCurrency, IllegalThreadStateException FxRate) { return null; }
}
