/*
 * Turns a string into a PDF417 symbol as a zxing BitMatrix. encode rejects other formats, reads
 * the hints into the PDF417 encoder and into a margin and error-correction level, then passes them
 * to encodeMatrix. encodeMatrix runs the encoder and rotates the grid when its shape does not
 * match the requested box. It then picks the largest whole scale that fits and hands the grid to
 * buildMatrix, which adds a blank margin on all four sides.
 */
package app.barcode2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Compaction;

import com.google.zxing.pdf417.encoder.PDF417;

public final class Pdf417Writer implements Writer {

    /**
     * Rows are copied from the bottom up, so encoded row 0 lands on the lowest row inside the
     * margin. For 3 rows and margin 30 the height is 63, and rows 0, 1, 2 go to y = 32, 31, 30. At
     * least one row is needed, and every row is read up to the length of row 0.
     */
    private static BitMatrix buildMatrix(byte[][] encoded, int margin) {
        BitMatrix matrix = new BitMatrix(encoded[0].length + 2 * margin, encoded.length + 2 * margin);
        matrix.clear();

        for (int i = 0, y = matrix.getHeight() - margin - 1; i < encoded.length; i++, y--) {
            byte[] row = encoded[i];
            for (int j = 0; j < encoded[0].length; j++) {
                if (row[j] == 1) matrix.set(j + margin, y);
            }
        }
        return matrix;
    }

    private static BitMatrix encodeMatrix(PDF417 encoder, String contents, int ecl, int width, int height, int margin) throws WriterException {
        encoder.generateBarcodeLogic(contents, ecl);

        // Scale 1 across and 4 down gives each barcode row a height of four modules; this copy is
        // used to measure the symbol against the requested box.
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        // Rotation happens when exactly one of the box and the grid is taller than wide: a 100×300
        // box with a grid 200 wide and 40 high gives true != false.
        boolean rotated = (height > width) != (scaledMatrix[0].length < scaledMatrix.length);
        if (rotated) scaledMatrix = Pdf417Writer.rotateMatrix(scaledMatrix);

        // Integer division. A 400×400 box and a 100×60 grid give min(4, 6) = 4, while a grid
        // larger than the box gives 0.
        int scale = Math.min(width / scaledMatrix[0].length, height / scaledMatrix.length);

        if (scale > 1) {
            // The grid is regenerated at the chosen scale with the same 1:4 ratio, so it has to be
            // rotated again.
            scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (rotated) scaledMatrix = Pdf417Writer.rotateMatrix(scaledMatrix);
            return buildMatrix(scaledMatrix, margin);
        }
        // With scale 0 or 1 the unscaled grid is used, and it can exceed the requested size.
        return buildMatrix(scaledMatrix, margin);
    }

    /**
     * Turns the grid a quarter turn: cell [ii][j] moves to [j][rows-1-ii], so the first source row
     * becomes the last column. A 2×3 grid becomes 3×2.
     */
    private static byte[][] rotateMatrix(byte[][] matrix) {
        byte[][] newMatrix = new byte[matrix[0].length][matrix.length];
        for (int ii = 0; ii < matrix.length; ii++) {
            int inverseii = matrix.length - ii - 1;
            for (int j = 0; j < matrix[0].length; j++) {
                newMatrix[j][inverseii] = matrix[ii][j];
            }
        }
        return newMatrix;
    }

    @Override // com.google.zxing.Writer: no hints
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        // These defaults apply when hints is null or lacks the key.
        int margin = 30;
        int errorCorrectionLevel = 2;

        PDF417 encoder = new PDF417();

        // Each hint value is read through toString, so either a String or the matching typed
        // object works. Boolean.valueOf yields false for any text other than "true", and
        // Compaction.valueOf needs an exact constant name. Integer.parseInt throws
        // NumberFormatException on bad text, and Charset.forName throws on unknown names.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT))
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION))
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // A dimensions hint always ends in a NullPointerException
                throw null;
            }
            if (hints.containsKey(EncodeHintType.MARGIN))
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());

            if (hints.containsKey(EncodeHintType.CHARACTER_SET))
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
        }

        return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

}
