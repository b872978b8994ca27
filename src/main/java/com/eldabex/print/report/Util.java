package com.eldabex.print.report;

import android.graphics.Paint;

public class Util {
	
	/**
	 * Rellena a la derecha (con espacios).
	 * 
	 * @param src
	 * @param maxSize
	 * @return
	 */
	public static String padRight(String src, int maxSize) {
		String rightString = "%1$-" + maxSize + "s";
		return String.format(rightString, src);
	}
	
	/**
	 * Rellena a la izquierda (con espacios).
	 * 
	 * @param src
	 * @param maxSize
	 * @return
	 */
	public static String padLeft(String src, int maxSize) {
		String leftString = "%1$" + maxSize + "s";
		return String.format(leftString, src);
	}
	
	/**
	 * Rellena al centro (con espacios).
	 * 
	 * @param src
	 * @param maxSize
	 * @return
	 */
	public static String padCenter(String src, int maxSize) {
		// For example, "ABC" in 10 is left-padded to 10/2 + 3/2 = 6, then right-padded to 10. That
		// gives 3 spaces before and 4 after. Longer input is not cut.
		return padRight(
				padLeft(src, maxSize / 2 + src.length() / 2), maxSize);
	}
	
	/**
	 * Limita la cadena con espacios
	 * hasta llegar a un tamaño maximo.
	 * 
	 * 
	 * @param src Cadena sin recorte con espacios.
	 * @param maxSize Tamaño maximo de la cadena.
	 * @return
	 */
	public static String padRightM(String src, int maxSize) {
		String rightString = "%1$-" + maxSize + "s";
		String mySrc = String.format(rightString, src);


		// String.format never returns fewer than maxSize characters, so this space is always
		// added.
		if ( mySrc.length() >= maxSize )
			mySrc = mySrc + " ";

		// Adds one space for each MOBI_SPACE_WIDTH of pixels that the text falls short of maxSize
		// * MOBI_CHARACTER_WIDTH.
		int spaceLose = getSpaceLose(mySrc, maxSize);
		while (spaceLose > 0) {
			mySrc = mySrc + " ";
			spaceLose--;
		}

		return mySrc;
	}
	
	/**
	 * Limita la cadena con espacios
	 * hasta llegar a un tamaño maximo.
	 * 
	 * 
	 * @param src Cadena sin recorte con espacios.
	 * @param maxSize Tamaño maximo de la cadena.
	 * @return
	 */
	public static String padLeftM(String src, int maxSize) {
		String rightString = "%1$" + maxSize + "s";
		String mySrc = String.format(rightString, src);


		if ( mySrc.length() >= maxSize )
			mySrc = " " + mySrc;

		int spaceLose = getSpaceLose(mySrc, maxSize);
		while (spaceLose > 0) {
			mySrc = " " + mySrc;
			spaceLose--;
		}

		return mySrc;
	}
	
	/**
	 * Reparte los espacios sobrantes a los extremos de
	 * la cadena.
	 * 
	 * @param src Cadena sin recorte con espacios.
	 * @param maxSize Tamaño maximo de la cadena.
	 * @return
	 */
	public static String padCenterM(String src, int maxSize) {
		String mySrc = 
			padRight(
				padLeft(src, maxSize / 2 + src.length() / 2), maxSize);

		int spaceLose = getSpaceLose(mySrc, maxSize);
		while (spaceLose > 0) {
			// Even counts go left and odd counts go right. So 3 missing spaces put two on the
			// right and one on the left.
			if (spaceLose % 2 == 0)
				mySrc = " " + mySrc;
			else
				mySrc = mySrc + " ";
			
			spaceLose--;
		}

		return mySrc;
	}

	/**
	 * These are public and not final, so changing them alters every padding measurement.
	 */
	public static float MOBI_CHARACTER_WIDTH = 5f;
	public static float MOBI_SPACE_WIDTH = 3f;
	public static float MOBI_WIDTH = 266f;

	private static int getSpaceLose(String content) {
		float charSpaces = 0f;
		float cW = 0.75f;

		for (int i=0; i<content.length(); i++) {
			if (content.charAt(i) == 'i'
				|| content.charAt(i) == 'l'
				|| content.charAt(i) == ':') {
				charSpaces += 0.6f;
			} else if (content.charAt(i) == ' '
					|| content.charAt(i) == '-'
					|| content.charAt(i) == 'I') {
				charSpaces += 0.2f;
			} else if (content.charAt(i) == '.'
					|| content.charAt(i) == ','
					|| content.charAt(i) == ';') {
				charSpaces += 0.4f;
			}
		}
		
		return Math.round(charSpaces / cW);
	}

	private static int getSpaceLose(String content, int numberCharOld) {

		Paint myPaintText = new Paint();
		// The target width is 10 characters at 5 px, so 50 px. The text is measured with a newly
		// built default Paint on every call.
		float widhPixelOld = numberCharOld * MOBI_CHARACTER_WIDTH;
		float widhPixelNew = myPaintText.measureText(content);

		int spaceLose = 0;

		float difWithPixel = 0;
		if (widhPixelNew < widhPixelOld) {
			difWithPixel = widhPixelOld - widhPixelNew;
			// Subtracting 0.5 before rounding acts like truncation. A gap of 8 px gives 2.17, so 2
			// spaces. A gap of 9 px gives exactly 2.5, which rounds up to 3. Equal or wider text
			// gives 0.
			spaceLose = (int) Math.round(
					difWithPixel / MOBI_SPACE_WIDTH - 0.5f);
		}

		return spaceLose;
	}

	
}
