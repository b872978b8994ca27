package com.eldabex.print.classes;

/**
 * Options of the printers' own QR command.
 */
public class MiniPrinterFunctions {

    /**
     * QR error correction: Low 7%, Middle 15%, Q 25%, High 30% of the symbol can be restored.
     */
    public enum CorrectionLevelOption {Low, Middle, Q, High}
}
