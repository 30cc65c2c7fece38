/*
 * Finds and tests primes with two growing static tables, an int table and a long table, shared by
 * every instance. The first constructor call fills the int table by repeatedly asking nextPrime
 * for the successor of the last stored prime; each prime that checkSmall confirms beyond the
 * table's end is appended. Filling the last int slot seeds the long table, which fillLargeTable
 * then extends through nextPrimeLong. Lookups below the last stored prime use binary search, and
 * larger values use trial division by the stored primes.
 */
package numerics;

import java.util.Iterator;

import app.math.core.Function;

public final class Primes extends Function {

   /**
    * Largest values appended so far; values below them are answered from the tables, and values
    * above them are computed and appended.
    */
   static int lastSmallPrime;
   static long lastLargePrime;
   static final int SMALLCAP = 4800;
   static final int LARGECAP = 569000;
   static final int[] smallPrimes = new int[SMALLCAP];
   static final long[] largePrimes = new long[LARGECAP];
   private static final double LN2 = java.lang.Math.log(2.0);
   static int smallCount = 0, largeCount = 0;

   /**
    * The tables are static, so only the first instance, seeing smallCount at zero, builds them.
    */
   public Primes() {
      if (smallCount <= 0) {
         initTables();
      }
   }

   /**
    * Returns 1 for one of the first ten primes, -1 for 1 or any multiple of them (including 0),
    * and 0 when trial division is still needed.
    */
   private int classify(long n) {
      return n == 2 || n == 3 || n == 5 || n == 7 || n == 11 || n == 13
              || n == 17 || n == 19 || n == 23 || n == 29
              ? 1 : (n != 1 && n % 2 != 0 && n % 3 != 0 && n % 5 != 0 && n % 7 != 0 && n % 11 != 0 && n % 13 != 0 && n % 17 != 0 && n % 19 != 0 && n % 23 != 0 && n % 29 != 0
              ? 0 : -1);
   }

   /**
    * Divides by stored primes up to sqrt(n)+1, starting at index 9 because classify already
    * removed smaller factors; a prime above the table's end is appended.
    */
   private boolean checkSmall(int n) {
      int p, limit = (int) java.lang.Math.sqrt(n) + 1;
      boolean isPrime;
      int i;
      // trial division by the stored small primes
      for (isPrime = true, i = 10, p = smallPrimes[9];
              isPrime && p <= limit && i < smallCount;
              isPrime = (n % p != 0), p = smallPrimes[i++]) {
      }
      if (isPrime && n > lastSmallPrime) {
         addSmallPrime(n);
      }
      return isPrime;
   }

   /**
    * The loop ends because each nextPrime call past the table's end appends its result through
    * checkSmall.
    */
   private void initTables() {
      int last = 0;
      addSmallPrime(2);     // p[0]
      addSmallPrime(3);     // p[1]
      addSmallPrime(5);     // p[2]
      addSmallPrime(7);     // p[3]
      addSmallPrime(11);    // p[4]
      addSmallPrime(13);    // p[5]
      addSmallPrime(17);    // p[6]
      addSmallPrime(19);    // p[7]
      addSmallPrime(23);    // p[8]
      addSmallPrime(29);    // p[9]
      last = smallPrimes[smallCount - 1];
      while (smallCount < SMALLCAP) {
         last = nextPrime(last);
      }
   }

   private void addSmallPrime(int prime) {
      if (smallCount < smallPrimes.length) {
         smallCount++;
         smallPrimes[smallCount - 1] = prime;
         lastSmallPrime = prime;
         // Once full, the last prime squared must exceed Integer.MAX_VALUE so that dividing by the
         // table decides any int; that prime also becomes the first long-table entry.
         if (smallCount == smallPrimes.length) {
            long p = prime, p2 = p * p;
            if (p2 <= 2147483647L) {
               String msg = String.format("p[%d]=%d prime check insufficient %d < %d", smallCount, lastSmallPrime, p2, 2147483647L);
               log.error(msg);
               throw new IllegalArgumentException(msg);
            }
            String msg = String.format("p[%d]=%d prime check ok up to %d >= %d", smallCount, lastSmallPrime, p2, 2147483647L);
            log.info(msg);
            addLargePrime(p);
         }
      }
   }

   /**
    * Tries the int table, then the long table, both bounded by sqrt(n)+1, and appends n if it is
    * prime and beyond the long table's end.
    */
   private boolean checkLargePrime(long n) {
      long p, limit = (long) java.lang.Math.sqrt(n) + 1L;
      boolean isPrime;
      int i;
      // trial division by the stored small primes
      for (isPrime = true, i = 10, p = smallPrimes[9];
              isPrime && p <= limit && i < smallCount;
              isPrime = (n % p != 0), p = smallPrimes[i++]) {
      }
      // trial division by the stored large primes
      for (i = 0;
              isPrime && p <= limit && i < largeCount;
              isPrime = (n % p != 0), p = largePrimes[i++]) {
      }
      // If the tables stop short of sqrt(n), testing continues with every odd divisor from the
      // last p up to the limit.
      if (isPrime && limit > lastLargePrime) { // time consuming check of primes
         log.warn(String.format("time consuming prime check for n=" + n));
         while (isPrime && p < limit) {
            isPrime = (n % p != 0);
            p += 2L;
         }
      }
      if (isPrime && n > lastLargePrime) {
         addLargePrime(n);
      }
      return isPrime;
   }

   /**
    * Each step appends through checkLargePrime or nextPrimeLong, so largeCount reaches LARGECAP.
    */
   private void fillLargeTable() {
      long last = smallPrimes[smallCount - 1];
      while (largeCount < LARGECAP) {
         last = nextPrimeLong(last);
      }
   }

   private void addLargePrime(long prime) {
      if (largeCount < largePrimes.length) {
         largeCount++;
         largePrimes[largeCount - 1] = prime;
         lastLargePrime = prime;
         // The same check as for the int table, against this fixed bound for long values.
         if (largeCount == largePrimes.length) {
            long p = prime, p2 = p * p;
            if (p2 <= 70368744177664L) {
               String msg = String.format("p[%d]=%d prime check insufficient %d < %d", largeCount, lastLargePrime, p2, 70368744177664L);
               log.error(msg);
               throw new IllegalArgumentException(msg);
            }
            String msg = String.format("p[%d]=%d prime check ok up to %d >= %d", largeCount, lastLargePrime, p2, 70368744177664L);
            log.info(msg);
         }
      }
   }

   /**
    * Returns the smallest prime greater than n, for n of at least 2. Even n is lowered first: for
    * n = 10 the search uses 9 and returns 11.
    */
   public int nextPrime(int n) {
      int index = 0, lowRange;
      if (n <= 1) {
         throw new IllegalArgumentException("not a prime: " + n);
      }
      lowRange = smallCount - 1;
      if (n == 2) {
         return 3;
      }
      n = n % 2 == 0 ? n - 1 : n;
      if (n < smallPrimes[lowRange]) {
         int mid, val;
         do {
            mid = (index + lowRange) >>> 1;
            val = smallPrimes[mid];
            if (val <= n) {
               index = mid;
            } else {
               lowRange = mid;
            }
         } while (lowRange - index > 1);
         // When the loop stops, lowRange - index is 1, and the chosen slot is always lowRange, the
         // first stored prime above n.
         int prime = smallPrimes[val <= n ? mid + 1 : mid];
         return prime;
      }
      do {
         n += 2;
      } while (!isPrime(n));
      return n;
   }

   /**
    * Small values go to nextPrime; values inside the long table use binary search; beyond it, odd
    * candidates are tested and the result appended.
    */
   public long nextPrimeLong(long n) {
      if (n < lastSmallPrime) {
         return nextPrime((int) n);
      }
      int index = 0, lowRange = largeCount - 1;
      if (n < largePrimes[lowRange]) {
         int mid;
         long val;
         do {
            mid = (index + lowRange) >>> 1;
            val = largePrimes[mid];
            if (val <= n) {
               index = mid;
            } else {
               lowRange = mid;
            }
         } while (lowRange - index > 1);
         return largePrimes[val <= n ? mid + 1 : mid];
      }
      // step over odd candidates only
      if (n % 2 == 0) {
         n--;
      }
      do {
         n += 2;
      } while (!isPrimeLong(n));
      // checkLargePrime may already have appended n, and this guard stops a duplicate entry.
      if (lastLargePrime < n) {
         addLargePrime(n);
      }
      return n;
   }

   /**
    * The iterator stops below a quarter of the largest stored prime.
    */
   public java.util.Iterator<Long> iterator() {
      fillLargeTable();
      return new PrimeIterator(largest() >> 2);
   }

   /**
    * Walks the int table, then the long table from index 0, then computes successors; hasNext
    * loads the value that nextValue returns.
    */
   private final class PrimeIterator implements java.util.Iterator {

      private int index = 0;
      private boolean first = true;
      private long current = smallPrimes[index];
      private long next = smallPrimes[index + 1];
      private final long limit;

      PrimeIterator(long limit) {
         if (limit > 70368744177664L) {
            throw new IllegalArgumentException("max " + limit);
         }
         this.limit = limit;
      }

      public Long nextValue() {
         if (first && index < smallCount) {
            current = smallPrimes[index++];
         } else if (index < largeCount) {
            current = largePrimes[index++];
         } else {
            current = next;
            next = nextPrimeLong(current);
         }
         return current;
      }

      /**
       * The first call past the int table clears first and resets index for the long table.
       */
      @Override
      public boolean hasNext() {
         int nextIndex = index + 1;
         if (nextIndex < smallCount && first) {
            next = smallPrimes[nextIndex];
         } else {
            if (first) {
               first = false;
               nextIndex = 0;
               index = 0;
            }
            next = nextIndex < largeCount ? largePrimes[nextIndex] : nextPrimeLong(current);
         }
         return next < limit;
      }

      @Override
      public Object next() {
         return nextValue();
      }

      @Override
      public void remove() {
      }
   }

   /**
    * The long table's first entry repeats the last int prime, so the sum counts it twice.
    */
   public int count() {
      return smallCount + largeCount;
   }

   /**
    * Negative values are tested by magnitude; classify settles most inputs, and only its 0 case
    * needs trial division.
    */
   public boolean isPrime(int n) {
      if (n < 0) {
         return isPrime(-n);
      }
      int result = classify(n);
      return result == -1 ? false : result == 0 ? checkSmall(n) : true;
   }

   public boolean isPrimeLong(long n) {
      boolean result = true;
      if (n < 0) {
         return isPrimeLong(-n);
      }
      if (n <= Integer.MAX_VALUE) {
         return isPrime((int) n);
      }
      // Long inputs above Integer.MAX_VALUE need the long table, so it is filled on first use.
      if (largeCount <= 1) {
         fillLargeTable();
      }
      switch (classify(n)) {
         case -1:
            result = false;
            break;
         case 0:
            result = checkLargePrime(n);
            break;
      }
      return result;
   }

   public long largest() {
      long largeLast = lastLargePrime, smallLast = lastSmallPrime;
      return largeLast > smallLast ? largeLast : smallLast;
   }
}
