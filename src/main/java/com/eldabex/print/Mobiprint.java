/*
 * Adapts the com.nbbse.mobiprint3 printer singleton to the report Printer interface, so report
 * code can hand it Line objects one at a time. The status and connect checks both read the
 * device's printer and paper status codes. Text lines are padded to charactersPerLine before
 * printing, while QR lines are written to a bitmap file that the device then prints.
 */
package com.eldabex.print;

import android.content.SharedPreferences;

import com.eldabex.print.classes.AndroidBmpUtil;
import com.eldabex.print.classes.PrintConstant;
import com.eldabex.print.report.Line;
import com.eldabex.print.report.Printer;
import com.eldabex.print.report.Util;

import java.io.Serializable;

public class Mobiprint implements Printer, Serializable {

	com.nbbse.mobiprint3.Printer mobiPrinter;

	/**
	 * All QR lines share this one path, so each QR print overwrites the previous bitmap.
	 */
	private static final String bmp_path=PrintConstant.getPhotoDir()+"/qrcode.bmp";

	/**
	 * Column width that text lines are padded to; 38 unless a value is passed to the constructor.
	 */
	public int charactersPerLine = 38;


	public Mobiprint() {
		mobiPrinter = com.nbbse.mobiprint3.Printer.getInstance();
	}
	public Mobiprint(int charactersPerLine) {
		this.charactersPerLine = charactersPerLine;
		mobiPrinter = com.nbbse.mobiprint3.Printer.getInstance();
	}

	@Override
	public boolean getStatus() {
		boolean status=false;
		// The result is true only when the printer status code is 2 and the paper status code is
		// 1, so status 2 with any other paper code still gives false.
		if(mobiPrinter.getPrinterStatus()==2) {
			//connected
			if(mobiPrinter.getPaperStatus()==1) {
				//all fine
				status=true;
			}
		} else {
			//disconnected
			status =false;
		}

		return status;
	}

	@Override
	public boolean print(String line, Line.Alignment align, int width, int height, int fontDiv) {
		return false;
	}

	@Override
	public boolean printQR(String line) {
		return false;
	}

	@Override
	public boolean connectPrinter() {
		boolean status=false;
		if(mobiPrinter.getPrinterStatus()==2) {
			//connected
			if(mobiPrinter.getPaperStatus()==1) {
				//all fine
				status=true;
			}
		} else {
			//disconnected
			status =false;
		}

		return status;
	}

	@Override
	public boolean disconnectPrinter() {
		return true;
	}

	@Override
	public boolean printAfter() {
		return true;
	}

	@Override
	public void setSharedPreferences(SharedPreferences prefs) {

	}
	@Override
	public void setCharactersPerLine(int charactersPerLine) {

	}
	@Override
	public boolean print(Line line){
		try {
			if(line.isQR()){
				Thread.sleep(2500);
				// The image is saved to a file first because printBitmap is given a file path, not
				// an image.
				AndroidBmpUtil.save(line.getImage(), bmp_path); //圖片路徑
				mobiPrinter.printBitmap(bmp_path);
			}else{
				String lineText = line.getText();//text that will space

				// Alignment is matched by enum name; Absolute matches but leaves the text
				// unpadded.
				if(line.getTo().name().equals(Line.Alignment.Left.name())){
					lineText = Util.padRightM(line.getText(), charactersPerLine);
				} else if(line.getTo().name().equals(Line.Alignment.Right.name())){
					lineText = Util.padLeftM(line.getText(), charactersPerLine);
				} else if(line.getTo().name().equals(Line.Alignment.Center.name())){
					lineText = Util.padCenterM(line.getText(), charactersPerLine);
				} else if(line.getTo().name().equals(Line.Alignment.Absolute.name())){
				}
				// A positive font size selects the sized printText call; zero or negative falls
				// back to the device default.
				if(line.getFontSize()>0){
					mobiPrinter.printText(lineText, line.getFontSize(), false);
				}else {
					mobiPrinter.printText(lineText);
				}
			}
		}catch (Exception e){
			// Any exception, including an interrupted sleep, is logged and reported as false
			// instead of being thrown.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean printImage(String bitmapFile, int from, int lWith,
			int newSizeX, int newSizeY, int pic_orientation) {
		return false;
	}

	@Override
	public boolean printSeparator() {
		return false;
	}
}
