/*
 * Encodes one text with each of three writers, decodes the resulting matrix with zxing's
 * MultiFormatReader, and checks that the text comes back unchanged. read() draws the BitMatrix as
 * pixels inside a white margin and limits decoding to the format that was written.
 */
package app.barcode

import app.barcode.writer.DataMatrixWriter
import app.barcode2.Pdf417Writer
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test

/** Each barcode writer's symbol reads back as its text with zxing's own readers. */
class BarcodeWritersTest {

    private fun read(matrix: BitMatrix, format: BarcodeFormat): String {
        // Adds an 8-pixel white border on each side, so a 20-by-20 matrix becomes a 36-by-36
        // image.
        val quiet = 8
        val w = matrix.width + 2 * quiet
        val h = matrix.height + 2 * quiet
        // Pixels are in row-major order: index i maps to column i % w and row i / w, less the
        // margin. Set modules become opaque black, and everything else is -1, which is opaque
        // white in ARGB.
        val pixels = IntArray(w * h) { i ->
            val x = i % w - quiet
            val y = i / w - quiet
            if (x in 0 until matrix.width && y in 0 until matrix.height && matrix[x, y]) 0xFF000000.toInt() else -1
        }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))
        // PURE_BARCODE tells the reader the image holds only the symbol, and POSSIBLE_FORMATS
        // limits it to the one format.
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(format), DecodeHintType.PURE_BARCODE to true)
        return MultiFormatReader().decode(bitmap, hints).text
    }

    @Test
    fun aztecPdf417AndDataMatrixSymbolsReadBack() {
        val writers = mapOf<BarcodeFormat, Writer>(
            BarcodeFormat.AZTEC to AztecWriter(),
            BarcodeFormat.PDF_417 to Pdf417Writer(),
            BarcodeFormat.DATA_MATRIX to DataMatrixWriter()
        )
        for ((format, writer) in writers) {
            val text = "ZensaVel member 42"
            // The format name is the assertion message, so a failure shows which writer produced
            // it.
            assertEquals(format.name, text, read(writer.encode(text, format, 200, 200), format))
        }
    }
}
