package com.eldabex.print;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.eldabex.facturador.FacturadorTest;
import com.eldabex.facturador.utils.ReportUtils;
import com.eldabex.print.examples.ModeloImpresionFactura;
import com.eldabex.print.examples.TestPrint;
import com.eldabex.print.report.Line;
import com.eldabex.print.report.Report;
import com.eldabex.print.report.Util;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarPrinterStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private final List<Object> impreso = com.nbbse.mobiprint3.Printer.getInstance().getPrinted();

    private List<Report> reportes(int impresora) throws Exception {
        return new ModeloImpresionFactura().obtenerReportesFactura(Arrays.asList(FacturadorTest.factura()), impresora);
    }

    @Test
    public void facturaEnMobiprint() throws Exception {
        impreso.clear();
        assertTrue(reportes(ModeloImpresionFactura.IMPRESORA_MOBIPRINT).get(0).print(new Mobiprint()));
        String texto = impreso.toString();
        assertTrue(texto.contains("Son: DOS MIL QUINIENTOS 00/100"));
        assertTrue(texto.contains("N. FACTURA:     1503"));
        assertTrue(impreso.stream().anyMatch(o -> o instanceof android.graphics.Bitmap));
        assertTrue(reportes(0).isEmpty());
    }

    @Test
    public void reporteImprimeTodasLasLineas() throws Exception {
        impreso.clear();
        Report r = new Report(10);
        r.addLine("Hola", Line.Alignment.Absolute);
        r.addSeparator("=");
        r.addLine("Fin", Line.Alignment.Absolute, 2);
        r.addQRImage("1028627025|1503");
        assertTrue(r.print(new Mobiprint()));
        assertEquals(Arrays.asList("Hola", Util.padCenterM("==========", 38), "Fin"), impreso.subList(0, 3));
        assertTrue(impreso.get(3) instanceof android.graphics.Bitmap);
    }

    @Test
    public void columnas() {
        assertEquals("   ABC    ", Util.padCenter("ABC", 10));
        assertEquals("  5|5  ", Util.padLeft("5", 3) + "|" + Util.padRight("5", 3));
        assertEquals(Arrays.asList("aaaa ", "bbbb cc "), ReportUtils.obtenerTextoMultilinea("aaaa bbbb cc", 10));
        assertEquals("Descripcio", ReportUtils.obtenerTextoCortado("Descripcion", 10));
    }

    @Test
    public void facturaEnZebraPorBluetooth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AC:3F:A4:18:58:DB")
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream impresora = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream recibido = new ByteArrayOutputStream();
        Thread lector = new Thread(() -> {
            try {
                for (int c; (c = impresora.read()) != -1; ) recibido.write(c);
            } catch (Exception ignored) {
            }
        });
        lector.start();
        new TestPrint().printTest();
        lector.join(10000);
        String datos = recibido.toString("Windows-1252");
        assertTrue(datos.contains("CODIGO DE CONTROL :  AC-3D-5B-E3-43\r\n"));
        assertTrue(datos.contains("Son: MIL DOSCIENTOS SEIS 89/100 Bolivianos\r\n"));
        assertTrue(datos.contains("\r\nEG 35 280 "));
        assertFalse(socket.isConnected());
    }

    @Test
    public void facturaEnStar() throws Exception {
        StarIO star = new StarIO(RuntimeEnvironment.getApplication(), "BT:Star");
        Report reporte = reportes(ModeloImpresionFactura.IMPRESORA_STARIO_48).get(0);
        assertFalse(reporte.print(star));
        PuertoStar puerto = new PuertoStar();
        Field port = StarIO.class.getDeclaredField("port");
        port.setAccessible(true);
        port.set(star, puerto);
        // an open port whose printer is online is already connected
        assertTrue(star.connectPrinter());
        assertTrue(reporte.print(star));
        String datos = puerto.enviado.toString("Windows-1252");
        assertTrue(datos.startsWith("\u001cC\u0000"));
        assertTrue(datos.contains("N. FACTURA:      1503\r\n"));
        assertTrue(datos.contains("\u001bZ\u0000M\u0006"));
        assertTrue(datos.contains("\u001ba\u0001") && datos.contains("\u001d!\u0000"));
    }

    /** A Star printer's port that keeps what is written and reports a ready printer. */
    static class PuertoStar extends StarIOPort {
        final ByteArrayOutputStream enviado = new ByteArrayOutputStream();
        public void writePort(byte[] b, int desde, int n) { enviado.write(b, desde, n); }
        public int readPort(byte[] b, int desde, int n) { return 0; }
        protected void a() { }
        public StarPrinterStatus retreiveStatus() { return new StarPrinterStatus(); }
        public StarPrinterStatus beginCheckedBlock() { return new StarPrinterStatus(); }
        public StarPrinterStatus endCheckedBlock() { return new StarPrinterStatus(); }
        public Map<String, String> getFirmwareInformation() { return null; }
        public Map<String, Boolean> getDipSwitchInformation() { return null; }
        public void setEndCheckedBlockTimeoutMillis(int m) { }
        public void setHoldPrintTimeoutMillis(int m) { }
    }
}
