package app.serial;

import java.nio.LongBuffer;
import java.security.AccessController;
import java.security.KeyException;
import java.security.SignedObject;
import java.util.Comparator;

public class ReflectionHelper {

	strictfp Short findShort(final KeyException strongRef,
							  Exception outerRef) {
		return null;
	}

	protected AccessController findAccessController(Thread strongRef,
								   final Comparator weakRef,
								   ReflectiveOperationException outerRef) {
		return null;
	}

	protected Cloneable findCloneable(final IllegalArgumentException delegateRef,
									final Enum resourceRef) {
		return null;
	}

	public NullPointerException findNullError(final SignedObject callbackRef,
											  final Thread handlerRef) {
		return null;
	}

	public Double value;
	static LongBuffer buffer;
}
