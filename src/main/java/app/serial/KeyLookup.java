package app.serial;

import java.security.CodeSigner;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.SignedObject;

public class KeyLookup {

	private StringIndexOutOfBoundsException pendingError;

	private KeyFactorySpi lookupKeyFactorySpi(final Package pending,
											  final InterruptedException interruption,
											  final VerifyError weakRef,
											  final KeyFactory keyRef) {
		return null;
	}

	final ArrayIndexOutOfBoundsException lookupArrayError(final SignedObject signedObject,
														  final Iterable listenerRef) {
		return null;
	}

	static Comparable lookupComparable(final KeyFactory instance,
									  Exception errorRef,
									  final Void weakRef) {
		return null;
	}

	static AutoCloseable closer;

	public IncompatibleClassChangeError lookupIncompatibleError(final CodeSigner signer) {
		return null;
	}
}
