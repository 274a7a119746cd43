/*
 * Encodes text as an Aztec barcode and renders it into a BitMatrix at least as large as the
 * requested size. The hint-taking encode reads the character set, error-correction percentage and
 * layer count from the hints map. It falls back to ISO-8859-1, 33 and 0 and hands them to
 * encodeAztec, which rejects any format other than AZTEC before running the ZXing encoder.
 * renderMatrix then scales the symbol's modules by one integer factor and centres them in the
 * output.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {
    private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        if (format == BarcodeFormat.AZTEC) {
            return renderMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
        }
        throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
    }

    // Scales the encoded symbol by a whole factor and centres it in the requested size.
    private static BitMatrix renderMatrix(AztecCode aztecCode, int width, int height) {
        int currentX;
        BitMatrix input = aztecCode.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol, so the factor computed next is always at
        // least 1.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // One whole-number factor is used on both axes so modules stay square; for example, a
        // 15x15 symbol requested at 100x80 gives min(6, 5) = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        // Leftover space is split evenly. In that example leftPadding is (100 - 75) / 2 = 12 and
        // the top offset is (80 - 75) / 2 = 2. A request smaller than the symbol gives multiple 1
        // and no padding.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int outputY = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                if (input.get(inputX, inputY)) {
                    currentX = outputX;
                    output.setRegion(outputX, outputY, multiple, multiple);
                } else {
                    currentX = outputX;
                }
                inputX++;
                outputX = currentX + multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    @Override // com.google.zxing.Writer: no hints
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        int parsedEcc;
        int layers;
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        if (hints != null) {
            EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                // Hint values are read through toString, so they may be strings or other objects;
                // a charset name that is not recognised makes Charset.forName throw.
                charset = Charset.forName(hints.get(charsetHint).toString());
            }
            EncodeHintType eccHint = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(eccHint)) {
                // A value that is not an integer makes parseInt throw NumberFormatException.
                parsedEcc = Integer.parseInt(hints.get(eccHint).toString());
            } else {
                parsedEcc = 33;
            }
            EncodeHintType layersHint = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(layersHint)) {
                layers = Integer.parseInt(hints.get(layersHint).toString());
                eccPercent = parsedEcc;
                return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
            }
            // Without an AZTEC_LAYERS hint, the layer count passed to the encoder is 0.
            layers = 0;
            eccPercent = parsedEcc;
        } else {
            layers = 0;
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
