/*
 * Declares an abstract class with two methods, a static lookup and a strictfp factory. Both return
 * null and ignore every argument.
 */
package app.display3;

import expressions.ArrayExpression;
import app.ui.display.KeyRepSource;

import java.security.AlgorithmConstraints;
import java.security.GuardedObject;
import java.security.KeyRep;
import java.security.PublicKey;
import java.security.Security;
import java.time.Year;

abstract class KeyProvider {
	static ArrayExpression lookupKey (KeyRepSource keySrc, KeyRep keyType) { return null; }

	strictfp PublicKey createPublicKey (Security sec, GuardedObject guardedStruct, Year year, AlgorithmConstraints constraints) { return null; }
}
