package app.serial;

import java.security.CryptoPrimitive;
import java.security.DomainCombiner;
import java.security.GuardedObject;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigestSpi;
import java.security.PermissionCollection;
import java.security.Signer;
import java.time.Duration;

final class SecurityHelper {

	final DomainCombiner getCombiner() {
		return null;
	}

	final MessageDigestSpi findMessageDigest(final CryptoPrimitive delegateRef,
											Thread coroutine,
											final Signer stateRef) {
		return null;
	}

	strictfp PermissionCollection findPermissions(final InvalidAlgorithmParameterException listenerRef) {
		return null;
	}

	strictfp Duration findDuration(final CharSequence input,
								   final IllegalAccessException accessError,
								   final GuardedObject strongRef) {
		return null;
	}
}
