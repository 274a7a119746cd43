package app.barcode.writer;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * This object renders a Data Matrix code as a BitMatrix.
 */
public final class DataMatrixWriter implements Writer {

	/**
	 * Takes care of scaling the ByteMatrix
	 *
	 * @return a {@link BitMatrix} representing a matrix of bits
	 */
	private static BitMatrix scaleMatrix(ByteMatrix matrix, int reqWidth, int reqHeight){
		int matWidth  = matrix.getWidth();     // byte matrix width
		int matHeight = matrix.getHeight(); // byte matrix height 

		int outputWidth = Math.max(reqWidth, matWidth); // bigger of requested and matrix width
		int outputHeight = Math.max(reqHeight, matHeight); // bigger of requested and matrix height
		// Largest whole scale that fits both ways: a 10x10 matrix asked for 35x30 gives multiple
		// 3.
		int multiple = Math.min(outputWidth / matWidth, outputHeight / matHeight);  

		// Centers the symbol; in that example leftPadding is (35 - 30) / 2 = 2 and topPadding is
		// 0.
		int leftPadding = (outputWidth - (matWidth * multiple)) / 2;
		int topPadding = (outputHeight - (matHeight * multiple)) / 2;

		BitMatrix output;
		// The requested size is used only when it is at least the matrix size in both directions.
		if (! (reqHeight < outputHeight || reqWidth < outputWidth) ) {     
			output = new BitMatrix(reqWidth, reqHeight);
		} else 	{                  
			output = new BitMatrix(matWidth, matHeight);
			// Multiple is 1 here and the output is matrix-sized, so padding from a larger
			// requested side must be dropped.
			leftPadding = 0;
			topPadding = 0;        
		}
		output.clear();

		for (int y = 0, j = topPadding; y < matHeight; y++, j += multiple) {
			// for each row
			for (int x = 0, i = leftPadding; x < matWidth; x++, i += multiple) {
				// for each col
				if (matrix.get(x, y) == 1) {
					output.setRegion(i, j, multiple, multiple); // fill a scaled module
				}
			}
		}
		return output;
	}

	// Lays out the placed codewords with their alignment patterns in a byte matrix, then scales it
	private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int foo, int bar) {
		int symbolWidth = symbolInfo.getSymbolDataWidth();
		int symbolHeight = symbolInfo.getSymbolDataHeight();

		ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
		// matIndex is the output row; each region adds one row above and one below its data rows.
		int matIndex = 0;
		for (int symbolRow = 0; symbolRow < symbolHeight; symbolRow++) {
			// at the top of each data region add a row of alternating modules
			if (symbolRow % symbolInfo.matrixHeight == 0) {
				int columnCounter = 0;
				for (int i = 0; i < symbolInfo.getSymbolWidth(); i++) {
					matrix.set(columnCounter, matIndex, i % 2 == 0); // add down timing gaps
					columnCounter++;
				}
				matIndex++;          
			}

			int columnCounter = 0;
			// Each region gets a solid column on its left and an alternating one on its right, so
			// data width 16 with matrixWidth 8 fills 20 columns.
			for (int symbolColumn = 0; symbolColumn < symbolWidth; symbolColumn++) {
				if (symbolColumn % symbolInfo.matrixWidth == 0) {
					matrix.set(columnCounter, matIndex, true);
					columnCounter++;
				}

				matrix.set(columnCounter, matIndex, placement.getBit(symbolColumn, symbolRow));
				columnCounter++;
				if (symbolColumn % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
					matrix.set(columnCounter, matIndex, symbolRow % 2 == 0);
					columnCounter++;
				}
			}
			matIndex++;          

			if (symbolRow % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
				int columnCounter2 = 0;
				for (int i = 0; i < symbolInfo.getSymbolWidth(); i++) {
					matrix.set(columnCounter2, matIndex, true);
					columnCounter2++;
				}
				matIndex++;
			}
		}
		// foo and bar are the width and height passed to encode.
		return scaleMatrix(matrix, foo, bar); // create bitmatrix here from byte matrix
	}

	@Override // com.google.zxing.Writer: no hints
	public BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height, Map hints) {
		if (contents.isEmpty()) {
			throw new IllegalArgumentException("Found empty contents");
		}  
		if (format != com.google.zxing.BarcodeFormat.DATA_MATRIX) {
			throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
		}
		// Zero is allowed; scaleMatrix then returns the unscaled symbol.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
		}
		// The symbol shape is FORCE_NONE unless a hint requests another one
		SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;

		if (hints != null) {
			SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
			if (requestedShape != null) {
				shape = requestedShape;
			}
		}

		//1. step: Data encodation
		String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null); 
		SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);

		//2. step: ECC generation
		String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

		//3. step: Module placement in Matrix
		DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
		// Bits must be placed before buildMatrix reads them.
		placement.place();
		//4. step: low-level encoding
		return buildMatrix(placement, symbolInfo, width, height); 
	}

}
