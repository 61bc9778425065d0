/*
 * Decodes the digits of an EAN-8 row. It reads four digits starting at startInfo[1], skips the
 * middle guard found by findGuardPattern, then reads four more. Each digit is appended as a
 * character, and the method returns the offset just after the last digit read.
 */
package unnamed;

public final class Ean8Reader extends m64 {
   public final int[] patternCounts = new int[4];

   @Override
   public final int f(qj row, int[] startInfo, StringBuilder resultString) throws ho2 {
      // patternCounts is reused across calls and zeroed here; after each decodeDigit its entries
      // are summed to move rowOffset past that digit.
      int[] counts = this.patternCounts;

      for (int i = 0; i < 4; i++) {
         counts[i] = 0;
      }

      int end = row.b;
      int rowOffset = startInfo[1];

      // Each loop also stops once rowOffset reaches row.b, so a short row can yield fewer than
      // four digits per half.
      for (int x = 0; x < 4 && rowOffset < end; x++) {
         int bestMatch = decodeDigit(row, counts, rowOffset, L_PATTERNS);
         // Adding 48 turns a match of 0..9 into '0'..'9'; for example, 7 becomes 55, which is '7'.
         resultString.append((char)(bestMatch + 48));

         for (int count : counts) {
            rowOffset += count;
         }
      }

      rowOffset = findGuardPattern(row, rowOffset, true, MIDDLE_PATTERN)[1];

      for (int x = 0; x < 4 && rowOffset < end; x++) {
         int bestMatch = decodeDigit(row, counts, rowOffset, L_PATTERNS);
         resultString.append((char)(bestMatch + 48));

         for (int counterInt : counts) {
            rowOffset += counterInt;
         }
      }

      return rowOffset;
   }

   @Override
   public final xh h() {
      return xh.EAN_8;
   }
}
