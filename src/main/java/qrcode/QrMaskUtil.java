/*
 * Scores a QR module matrix, read as array[y][x], with penalty rules: runs of equal cells, 2x2
 * blocks, finder-like 1011101 patterns, and the dark-to-light balance. It also decides which cells
 * one of eight mask patterns flips. Each score is computed on its own and nothing is stored
 * between calls. totalPenalty combines only the two run scores, and the block, finder and balance
 * scores are left for callers to add.
 */
package qrcode;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/*
 * Penalty score and mask pattern helpers for QR code matrices.
 */
abstract class QrMaskUtil{
   /**
    * Horizontal mode walks each row, so count is the height and end is the width; vertical mode
    * walks each column. A run of five or more equal cells costs 3 plus 1 per extra cell, so a run
    * of 7 costs 7 - 5 + 3 = 5.
    */
   private static int countRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
      int count = isHorizontal?matrix.getHeight():matrix.getWidth();
      int end = isHorizontal?matrix.getWidth():matrix.getHeight();
      byte[][] array = matrix.getArray();
      int i;
      int j;
      int penalty = 0;

      for(i = 0; i < count; ++i) {
         int iCount = 0;
         // Whichever branch the first cell takes, iCount ends at 1, so every line starts a fresh
         // run.
         int last = (byte)-1;

         for(j = 0; j < end; ++j) {
            int r =  isHorizontal ? array[i][j] : array[j][i];
            if(r == last) {
               ++iCount;
            } else {
               if(iCount >= 5) {
                  penalty += iCount - 5 + 3;
               }
               last = r;
               iCount = 1;
            }
         }

         // A run that reaches the end of a line never hits the mismatch branch, so it is scored
         // here.
         if(iCount >= 5) {
            penalty += iCount - 5 + 3;
         }
      }

      return penalty;
   }

   /**
    * Overlapping 2x2 blocks of one value each score, so a uniform 3x3 area holds 4 blocks and
    * costs 12. The loops stop one short of each edge, which keeps the +1 indexes in bounds.
    */
   static int countBlockPenalty(ByteMatrix matrix) {
      byte[][] array = matrix.getArray();
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int iPenalties = 0;

      for(int y = 0; y < height - 1; ++y) {

         for(int x = 0; x < width - 1; ++x) {
            byte value = array[y][x];
            if(value == array[y][x + 1] &&
            value == array[y + 1][x] &&
            value == array[y + 1][x + 1]) {
               ++iPenalties;
            }
         }
      }

      return 3 * iPenalties;
   }

   /**
    * From every cell, checks for 1,0,1,1,1,0,1 along the row and down the column, each with four
    * clear cells before or after it. Each match scores 40. The clear ranges are clipped at the
    * edges, so a pattern at x = 0 checks the empty range 0..0, which counts as clear.
    */
   static int countFinderPenalty(ByteMatrix matrix) {
      byte[][] array = matrix.getArray();
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int iPenalties = 0;

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            byte[] arr = array[y];
            int xPlus6 = x + 6;
            if(xPlus6 < width &&
                  arr[x] == 1 &&
                  arr[x + 1] == 0 &&
                  arr[x + 2] == 1 &&
                  arr[x + 3] == 1 &&
                  arr[x + 4] == 1 &&
                  arr[x + 5] == 0 &&
                  arr[xPlus6] == 1 &&
                  (isRowRangeClear(arr, x - 4, x) || isRowRangeClear(arr, x + 7, x + 11))) {
               ++iPenalties;
            }

            int yPlus6 = y + 6;
            if(yPlus6 < height &&
                  array[y][x] == 1 &&
                  array[y + 1][x] == 0 &&
                  array[y + 2][x] == 1 &&
                  array[y + 3][x] == 1 &&
                  array[y + 4][x] == 1 &&
                  array[y + 5][x] == 0 &&
                  array[yPlus6][x] == 1 &&
                  (isColumnRangeClear(array, x, y - 4, y) ||
                        isColumnRangeClear(array, x, y + 7, y + 11))) {
               ++iPenalties;
            }
         }
      }

      return 40 * iPenalties;
   }

   /**
    * Integer arithmetic scores the distance from half dark. For a 21x21 matrix (441 cells) with
    * 260 dark cells: |520 - 441| = 79, 790 / 441 = 1, times 10 gives 10. An empty matrix makes
    * iTotal zero, and the division throws ArithmeticException.
    */
   static int countBalancePenalty(ByteMatrix matrix) {
      byte[][] array = matrix.getArray();
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int iCount = 0;

      for(int y = 0; y < height; ++y) {
         byte[] arr = array[y];

         for(int x = 0; x < width; ++x) {
            if(arr[x] == 1) {
               ++iCount;
            }
         }
      }

      int iTotal = matrix.getHeight() * matrix.getWidth();
      return Math.abs((iCount << 1) - iTotal) * 10 / iTotal * 10;
   }

   /**
    * Only patterns 0 to 7 are accepted; any other value throws. Pattern 5 at x = 2, y = 3 gives
    * x*y = 6, 6 % 3 = 0 and 6 & 1 = 0, so the sum is 0 and the cell is masked.
    */
   static boolean isMaskedBit(int pattern, int x, int y) {
      boolean z;
      switch (pattern){
         case 0: z = (x + y) % 2 == 0; break;
         case 1: z = y % 2 == 0; break;
         case 2: z = x % 3 == 0; break;
         case 3: z = (x + y) % 3 == 0; break;
         case 4: z = (y / 2 + x / 3) % 2 == 0; break;
         // & binds looser than * and +, so x * y & 1 reads as (x*y) & 1.
         case 5: z = x * y % 3 + (x * y & 1) == 0; break;
         case 6: z = (x * y % 3 + (x * y & 1)) % 2 == 0; break;
         // Here x + y & 1 reads as (x+y) & 1.
         case 7: z = (x * y % 3 + (x + y & 1)) % 2 == 0; break;
         default:
            throw new IllegalArgumentException("Invalid mask pattern: " + pattern);
      }

      return z;
   }

   /**
    * Clamps the range to [0, row.length) with an exclusive end. It returns true when no cell in
    * the range is 1, including when the range is empty.
    */
   private static boolean isRowRangeClear(byte[] row, int iStartX, int iEndX) {
      iStartX = Math.max(iStartX, 0);
      iEndX = Math.min(iEndX, row.length);
      for(int x = iStartX; x < iEndX; ++x) {
         if(row[x] == 1) {
            return false;
         }
      }
      return true;
   }

   /**
    * Clamps the rows in the same way; iColumn must lie within every row.
    */
   private static boolean isColumnRangeClear(byte[][] array, int iColumn, int iStartY, int iEndY) {
      iStartY = Math.max(iStartY, 0);
      iEndY = Math.min(iEndY, array.length);
      for(int y = iStartY; y < iEndY; ++y) {
         if(array[y][iColumn] == 1) {
            return false;
         }
      }
      return true;
   }

   // Sum of the horizontal and vertical run penalties
   static int totalPenalty(ByteMatrix matrix) {
      // Only the run rule enters this sum.
      return countRunPenalty(matrix, true) + countRunPenalty(matrix, false) ;
   }
}
