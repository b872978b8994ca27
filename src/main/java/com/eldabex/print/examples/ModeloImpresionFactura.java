/*
 * Builds printable invoice layouts. For each Factura it appends text lines, separators and a QR
 * line to a Report sized in columns for one of three receipt printer types. obtenerReportesFactura
 * picks the layout for each invoice from the printer code and collects the results in input order.
 * The three private builders emit the same sections in nearly the same order: issuer header,
 * invoice identifiers, economic activities, customer, item table, totals, payment and change,
 * amount in words, control data, QR, legal text and footer. They differ in width, column sizes and
 * how the QR and legal text are produced. The two date formats are instance state shared by every
 * report one object builds.
 */
package com.eldabex.print.examples;

import android.graphics.Bitmap;

import com.eldabex.facturador.entity.Factura;
import com.eldabex.facturador.entity.TransaccionDetalle;
import com.eldabex.facturador.sin.Functions;
import com.eldabex.facturador.utils.ReportUtils;
import com.eldabex.print.classes.QRCodeEncoder;
import com.eldabex.print.report.Line;
import com.eldabex.print.report.Report;
import com.eldabex.print.report.Util;
import com.google.zxing.BarcodeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ModeloImpresionFactura {

    /**
     * Printer codes accepted by obtenerReportesFactura; the Zebra and StarIO layouts are 48
     * columns wide, the Mobiprint layout 38.
     */
    public static final int IMPRESORA_ZEBRA_48 = 1;
    public static final int IMPRESORA_STARIO_48 = 2;
    public static final int IMPRESORA_MOBIPRINT = 3;

    /**
     * Payment type codes compared with Factura.getTipo_pago() through equals, so they are boxed
     * Integers; any other code is printed with the cash wording.
     */
    public static final Integer TIPO_PAGO_EFECTIVO = 1;
    public static final Integer TIPO_PAGO_TARJETA = 2;

    /**
     * Shared by every builder call on this instance; SimpleDateFormat holds mutable state while
     * formatting, so one instance should not format from several threads at once.
     */
    private SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat formatoHora = new SimpleDateFormat( "HH:mm" );
    /**
     * Legal notice, quotation marks included; the 48-column layouts wrap it to the page width,
     * while the Mobiprint layout prints its own four pre-broken lines instead.
     */
    public static final String TEXTO_CONTRIBUCION = "\"ESTA FACTURA CONTRIBUYE AL DESARROLLO DEL PAIS. EL USO ILICITO DE ESTA SERA SANCIONADO DE ACUERDO A LEY\"";


    public ModeloImpresionFactura() {

    }

    /**
     * Returns one Report per invoice in the order given, choosing the builder from tipoImpresora.
     * The code is the same for every invoice, so an unknown code yields an empty list rather than
     * a partial one, and an empty input list also yields an empty list.
     */
    public List<Report> obtenerReportesFactura( List<Factura> listaFacturas, int tipoImpresora )
    {
        List<Report> listaReportes = new ArrayList<>();

        Report reporte = null;
        for (Factura factura : listaFacturas )
        {
            switch ( tipoImpresora )
            {
                case IMPRESORA_ZEBRA_48:
                    reporte = generarReporteZebra48( factura );
                    break;
                case IMPRESORA_STARIO_48:
                    reporte = generarReporteStarIO48( factura );
                    break;
                case IMPRESORA_MOBIPRINT:
                    reporte = generarReporteMobiprint( factura );
                    break;
                default:
                    // Tipo de impresora desconocido: no se genera reporte
                    continue;
            }

            listaReportes.add( reporte );
        }

        return listaReportes;
    }

    /**
     * 48-column layout: item rows sum to exactly 48 columns (22+8+8+10) and the amount lines to
     * 47. The QR is encoded here into a 280-pixel bitmap that is attached to its line.
     */
    private Report generarReporteZebra48( Factura factura )
    {
        Report reporte = new Report( 48 );

        reporte.addLine( " " );

        reporte.addLine( factura.getNombre_empresa(), Line.Alignment.Center );

        if( ReportUtils.validarCadena( factura.getNombre_sucursal() ) )
        {
            reporte.addLine(factura.getNombre_sucursal(), Line.Alignment.Center );
        }

        reporte.addLine( ReportUtils.eliminarCaracteresEspeciales(factura.getDireccion()), Line.Alignment.Center );

        if( ReportUtils.validarCadena( factura.getTelefono() ) )
        {
            reporte.addLine( "Tel: " + factura.getTelefono(), Line.Alignment.Center );
        }

        reporte.addLine( factura.getCiudad_pais(), Line.Alignment.Center );

        reporte.addLine( " " );

        reporte.addLine( "FACTURA", Line.Alignment.Center, 0, 2  );

        reporte.addSeparator();

        // Labels are padded so every value starts at column 17, e.g. 'NIT:' plus 13 spaces, or 'N.
        // AUTORIZACION:' plus one space.
        reporte.addLine("NIT:             " + factura.getNit_facturador(), Line.Alignment.Left );
        reporte.addLine("N. FACTURA:      " + factura.getNumero_factura(), Line.Alignment.Left );
        reporte.addLine("N. AUTORIZACION: " + factura.getNumero_autorizacion(), Line.Alignment.Left );

        reporte.addSeparator();

        if( ReportUtils.validarCadena( factura.getActividad_economica() ) )
        {
            // The separator is quoted because split takes a regex, and a bare '|' is an empty
            // alternation that would split between every character; e.g. 'Venta|Servicio' gives
            // two entries, each printed as ' -' plus the entry and wrapped at 48 columns.
            String [] listaActividadEconomica = factura.getActividad_economica().split( Pattern.quote( "|" ) );

            // split never returns null; the length check only matters when the text holds nothing
            // but separators, such as '||', which splits to an empty array and prints no activity
            // lines.
            if( listaActividadEconomica != null && listaActividadEconomica.length > 0 )
            {
                for ( String actividadEconomica : listaActividadEconomica )
                {
                    ReportUtils.escribirTextoMultilinea( reporte, " -" +  actividadEconomica, 48, Line.Alignment.Left );
                }
            }
        }

        reporte.addLine( "FECHA: " + formatoFecha.format(factura.getFecha_factura()), Line.Alignment.Left );

        // A missing customer NIT/CI prints as 0 and a missing name as 'Sin Nombres', so both
        // customer lines always appear.
        if( ReportUtils.validarCadena( factura.getNit_ci_cliente() ) )
        {
            reporte.addLine( "NIT/CI: " + factura.getNit_ci_cliente(), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "NIT/CI: 0", Line.Alignment.Left );
        }

        if( ReportUtils.validarCadena( factura.getNombre_cliente() ) )
        {
            reporte.addLine( "Senor(es): " + ReportUtils.eliminarCaracteresEspeciales(factura.getNombre_cliente()), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "Senor(es): Sin Nombres", Line.Alignment.Left );
        }

        reporte.addSeparator();

        // Column widths 22+8+8+10 add up to the 48-column page; the item rows below must keep the
        // same widths to stay aligned under these headings.
        String titulico = Util.padRight( "CODIGO/DESCRIPCION", 22 ) + Util.padLeft( "CANT", 8 ) + Util.padLeft( "P/U", 8 ) + Util.padLeft( "TOTAL",10 );
        reporte.addLine( titulico, Line.Alignment.Left );

        reporte.addSeparator();

        String texto = "";
        List<String> listaTextoDetalle = null;

        for ( TransaccionDetalle transaccionDetalle: factura.getListaTransaccionDetalle() )
        {
            texto = transaccionDetalle.getCodigo() + " " + transaccionDetalle.getDescripcion();

            // Code and description are wrapped to the 22-column first cell; e.g. text that wraps
            // into three pieces puts piece 0 on the row with quantity, unit price and total, and
            // pieces 1 and 2 on lines of their own beneath it.
            listaTextoDetalle = ReportUtils.obtenerTextoMultilinea( texto, 22 );

            // Quantity is formatted with the '###,###.###' pattern, while unit price and total use
            // formatearDouble; each value is right-aligned in its cell.
            texto = Util.padRight( listaTextoDetalle.get( 0 ), 22 ) +
                    Util.padLeft( ReportUtils.formatearDoubleConPatron( transaccionDetalle.getCantidad(), "###,###.###" ), 8 ) +
                    Util.padLeft( ReportUtils.formatearDouble( transaccionDetalle.getPrecio_unitario() ), 8 ) +
                    Util.padLeft( ReportUtils.formatearDouble( transaccionDetalle.getTotal() ), 10 );

            reporte.addLine( texto, Line.Alignment.Left );

            if ( listaTextoDetalle.size() > 1 )
            {
                for (int index = 1; index < listaTextoDetalle.size(); index ++)
                {
                    reporte.addLine( listaTextoDetalle.get( index ), Line.Alignment.Left );
                }
            }
        }

        reporte.addSeparator();

        reporte.addLine( "");

        // Label padded to 17 columns and amount right-aligned in 30, 47 columns in all, the same
        // split used by the cash and change lines below.
        reporte.addLine( Util.padRight( "     TOTAL Bs. ", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getImporte_total_factura() ), 30 ), Line.Alignment.Left );

        reporte.addSeparator();

        reporte.addLine("");

        String textoEfectivoY = "";
        String textoEfectivoX = "";

        // getTipo_pago() is dereferenced, so a null payment type throws NullPointerException;
        // every code other than card falls to the cash wording.
        if( factura.getTipo_pago().equals( TIPO_PAGO_EFECTIVO ) )
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 30 );
        }
        else if( factura.getTipo_pago().equals( TIPO_PAGO_TARJETA ) )
        {
            // The card line gives the label 25 columns and the amount 22, still 47 in all, so a
            // longer card detail fits while the amount ends where the cash amount does.
            textoEfectivoY = Util.padRight( "     " + factura.getDetalle_tarjeta(), 25 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 22 );
        }
        else
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 30 );
        }

        // Change is printed for every payment type, card included.
        textoEfectivoX = Util.padRight( "     CAMBIO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_cambio() ), 30 );

        reporte.addLine( textoEfectivoY, Line.Alignment.Left );

        reporte.addLine( textoEfectivoX, Line.Alignment.Left );

        // The total is rounded to two decimals before it is turned into words; only this layout
        // appends ' Bolivianos'.
        texto = "Son: " + Functions.AmountToLiteral( Functions.Round(factura.getImporte_total_factura().doubleValue(), 2 ) ) + " Bolivianos";

        reporte.addLine( texto, Line.Alignment.Left );

        reporte.addLine("");

        reporte.addLine( "Imp. Base para Credito Fiscal: " + ReportUtils.formatearDoubleSinCeroDecimal( factura.getImporte_base_credito_fiscal() ) );

        reporte.addSeparator();

        reporte.addLine("CODIGO DE CONTROL :  " + factura.getCodigo_control() );

        reporte.addLine("FECHA LIMITE DE EMISION :  " + formatoFecha.format( factura.getFecha_limite() ) );

        // Time part of the invoice date, then the operator code and the operator name cut to 20
        // characters.
        texto = "Hora: " + formatoHora.format( factura.getFecha_factura() ) + " Op:" + factura.getCodigo_usuario() + " " + ReportUtils.obtenerTextoCortado( factura.getNombre_usuario(), 20 );

        reporte.addLine( texto );

        // An encoding failure is only logged: the QR line is added after the bitmap exists, so on
        // an exception the report continues without any QR line.
        try
        {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                    factura.getContenido_QR(),
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(),
                    280);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();

            // The line text is a fixed caption; the attached image and the QR flag carry the code
            // itself.
            Line line = new Line( "Codigo QR", Line.Alignment.Center );
            line.setImage( bitmap );
            line.setQR( true );

            reporte.addLine( line );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        ReportUtils.escribirTextoMultilinea( reporte, TEXTO_CONTRIBUCION, 48, Line.Alignment.Left );

        // The leyenda is printed without the validarCadena check that the footer gets.
        ReportUtils.escribirTextoMultilinea( reporte, factura.getLeyenda(), 48, Line.Alignment.Left );

        if( ReportUtils.validarCadena( factura.getPie_pagina() ) )
        {
            ReportUtils.escribirTextoMultilinea( reporte, ReportUtils.eliminarCaracteresEspeciales(factura.getPie_pagina()), 48, Line.Alignment.Center );
        }

        // Two empty lines close this layout, where the other two end with four.
        reporte.addLine("");
        reporte.addLine("");

        return reporte;
    }

    /**
     * 38-column layout using the padRightM and padLeftM helpers for the item table. Unlike the
     * 48-column builders, it puts the control code on its own indented line, uses the QR content
     * as the QR line's text, prints the time line after the QR, omits ' Bolivianos' and prints the
     * legal notice as four fixed lines.
     */
    private Report generarReporteMobiprint( Factura factura )
    {
        Report reporte = new Report( 38 );

        // The company name is centred by hand in 19 columns, half the page width, and placed with
        // Absolute alignment instead of Center.
        reporte.addLine( Util.padCenter( factura.getNombre_empresa(), 19 ), Line.Alignment.Absolute, 0, 2 );

        if( ReportUtils.validarCadena( factura.getNombre_sucursal() ) )
        {
            reporte.addLine(factura.getNombre_sucursal(), Line.Alignment.Center );
        }

        reporte.addLine( ReportUtils.eliminarCaracteresEspeciales(factura.getDireccion()), Line.Alignment.Center );

        if( ReportUtils.validarCadena( factura.getTelefono() ) )
        {
            reporte.addLine( "Tel: " + factura.getTelefono(), Line.Alignment.Center );
        }

        reporte.addLine( factura.getCiudad_pais(), Line.Alignment.Center );

        reporte.addLine( " " );

        // Nine leading spaces place the title, since this line uses Absolute rather than Center
        // alignment.
        reporte.addLine( "         FACTURA", Line.Alignment.Absolute, 0, 2  );

        reporte.addSeparator();

        // Values start at column 16 here; 'N. AUTORIZACION:' carries no trailing space, so it sets
        // that column.
        reporte.addLine("NIT:            " + factura.getNit_facturador(), Line.Alignment.Left );
        reporte.addLine("N. FACTURA:     " + factura.getNumero_factura(), Line.Alignment.Left );
        reporte.addLine("N. AUTORIZACION:" + factura.getNumero_autorizacion(), Line.Alignment.Left );

        reporte.addSeparator();

        if( ReportUtils.validarCadena( factura.getActividad_economica() ) )
        {
            String [] listaActividadEconomica = factura.getActividad_economica().split( Pattern.quote( "|" ) );

            if( listaActividadEconomica != null && listaActividadEconomica.length > 0 )
            {
                for ( String actividadEconomica : listaActividadEconomica )
                {
                    // Entries get a '-' prefix without the leading space used in the 48-column
                    // layouts, and wrap at 38 columns.
                    ReportUtils.escribirTextoMultilinea( reporte, "-" +  actividadEconomica, 38, Line.Alignment.Left );
                }
            }
        }

        reporte.addLine( "FECHA: " + formatoFecha.format(factura.getFecha_factura()), Line.Alignment.Left );

        if( ReportUtils.validarCadena( factura.getNit_ci_cliente() ) )
        {
            reporte.addLine( "NIT/CI: " + factura.getNit_ci_cliente(), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "NIT/CI: 0", Line.Alignment.Left );
        }

        if( ReportUtils.validarCadena( factura.getNombre_cliente() ) )
        {
            reporte.addLine( "Senor(es): " + ReportUtils.eliminarCaracteresEspeciales(factura.getNombre_cliente()), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "Senor(es): Sin Nombres", Line.Alignment.Left );
        }

        reporte.addSeparator();

        // Widths 15+7+7+9 make 38 columns; the header and the rows both use the M padding variants
        // so they line up.
        String titulico = Util.padRightM( "COD/DESC", 15 ) + Util.padLeftM( "CANT", 7 ) + Util.padLeftM( "U/P", 7 ) + Util.padLeftM( "TOTAL", 9 );
        reporte.addLine( titulico, Line.Alignment.Left );

        reporte.addSeparator();

        String texto = "";
        List<String> listaTextoDetalle = null;

        for ( TransaccionDetalle transaccionDetalle: factura.getListaTransaccionDetalle() )
        {
            texto = transaccionDetalle.getCodigo() + " " + transaccionDetalle.getDescripcion();

            // Wraps code and description to the 15-column first cell; extra pieces go on lines
            // below the row, as in the other layouts.
            listaTextoDetalle = ReportUtils.obtenerTextoMultilinea( texto, 15 );

            texto = Util.padRightM( listaTextoDetalle.get( 0 ), 15 ) +
                    Util.padLeftM( ReportUtils.formatearDoubleConPatron( transaccionDetalle.getCantidad(), "###,###.###" ), 7 ) +
                    Util.padLeftM( ReportUtils.formatearDouble( transaccionDetalle.getPrecio_unitario() ), 7 ) +
                    Util.padLeftM( ReportUtils.formatearDouble( transaccionDetalle.getTotal() ), 9 );

            reporte.addLine( texto, Line.Alignment.Left );

            if ( listaTextoDetalle.size() > 1 )
            {
                for (int index = 1; index < listaTextoDetalle.size(); index ++)
                {
                    reporte.addLine( listaTextoDetalle.get( index ), Line.Alignment.Left );
                }
            }
        }

        reporte.addSeparator();

        reporte.addLine( "");

        // 17+20 makes 37 columns, one short of the page; the cash and change lines use the same
        // split.
        reporte.addLine( Util.padRightM( "     TOTAL Bs ", 17 ) + Util.padLeftM( ReportUtils.formatearDouble( factura.getImporte_total_factura() ), 20 ), Line.Alignment.Left );

        reporte.addSeparator();

        reporte.addLine("   ");

        String textoEfectivoY = "";
        String textoEfectivoX = "";

        if( factura.getTipo_pago().equals( TIPO_PAGO_EFECTIVO ) )
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 20 );
        }
        else if( factura.getTipo_pago().equals( TIPO_PAGO_TARJETA ) )
        {
            // The card label gets 20 columns and the amount 17, keeping the 37-column total of the
            // cash line.
            textoEfectivoY = Util.padRight( "     " + factura.getDetalle_tarjeta(), 20 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 17 );
        }
        else
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 20 );
        }

        textoEfectivoX = Util.padRight( "     CAMBIO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_cambio() ), 20 );

        reporte.addLine( textoEfectivoY, Line.Alignment.Left );

        reporte.addLine( textoEfectivoX, Line.Alignment.Left );

        // No ' Bolivianos' suffix here, unlike the Zebra layout.
        texto = "Son: " + Functions.AmountToLiteral( Functions.Round(factura.getImporte_total_factura().doubleValue(), 2 ) );

        reporte.addLine( texto, Line.Alignment.Left );

        reporte.addLine("");

        reporte.addLine( "Imp. Base para Credito Fiscal: " + ReportUtils.formatearDoubleSinCeroDecimal( factura.getImporte_base_credito_fiscal() ) );

        reporte.addSeparator();

        reporte.addLine("CODIGO DE CONTROL :  " );
        reporte.addLine("  " + factura.getCodigo_control() );
        reporte.addLine("FECHA LIMITE DE EMISION :  " + formatoFecha.format( factura.getFecha_limite() ) );

        // As in the Zebra layout, an encoding failure is only logged and leaves the report without
        // a QR line.
        try
        {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                    factura.getContenido_QR(),
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(),
                    280);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();

            // Here the line's text is the QR content itself rather than a caption.
            Line line = new Line(factura.getContenido_QR(), Line.Alignment.Center );
            line.setImage( bitmap );
            line.setQR( true );

            reporte.addLine( line );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The operator name is cut to 15 characters for the narrower page, and this line follows
        // the QR instead of preceding it.
        texto = "Hora: " + formatoHora.format( factura.getFecha_factura() ) + " Op:" + factura.getCodigo_usuario() + " " + ReportUtils.obtenerTextoCortado( factura.getNombre_usuario(), 15 );

        reporte.addLine( texto );

        // The legal notice is pre-broken into four lines of at most 31 characters and printed with
        // Absolute alignment, rather than wrapping TEXTO_CONTRIBUCION; this copy ends with a
        // period inside the closing quote.
        reporte.addLine( "\"ESTA FACTURA CONTRIBUYE AL", Line.Alignment.Absolute );
        reporte.addLine( "DESARROLLO DEL PAIS. EL USO", Line.Alignment.Absolute );
        reporte.addLine( "ILICITO DE ESTA SERA SANCIONADO", Line.Alignment.Absolute );
        reporte.addLine( "DE ACUERDO A LEY.\"", Line.Alignment.Absolute );

        ReportUtils.escribirTextoMultilinea( reporte, factura.getLeyenda(), 38, Line.Alignment.Left );

        if( ReportUtils.validarCadena( factura.getPie_pagina() ) )
        {
            ReportUtils.escribirTextoMultilinea( reporte, ReportUtils.eliminarCaracteresEspeciales(factura.getPie_pagina()), 38, Line.Alignment.Center );
        }

        // Four two-space lines end the report, where the Zebra layout uses two empty lines.
        reporte.addLine("  ", Line.Alignment.Left );
        reporte.addLine("  ", Line.Alignment.Left );
        reporte.addLine("  ", Line.Alignment.Left );
        reporte.addLine("  " , Line.Alignment.Left);


        return reporte;
    }


    /**
     * 48-column layout with Zebra's column and amount widths. The company and title lines pass 1
     * rather than 2 as the last addLine argument, and the amount in words has no ' Bolivianos'.
     * The QR is not encoded here: its line carries only the content and the QR flag, with no image
     * attached.
     */
    private Report generarReporteStarIO48( Factura factura )
    {
        Report reporte = new Report( 48 );

        reporte.addLine( factura.getNombre_empresa(), Line.Alignment.Center, 0, 1 );

        if( ReportUtils.validarCadena( factura.getNombre_sucursal() ) )
        {
            reporte.addLine(factura.getNombre_sucursal(), Line.Alignment.Center );
        }

        reporte.addLine( ReportUtils.eliminarCaracteresEspeciales(factura.getDireccion()), Line.Alignment.Center );

        if( ReportUtils.validarCadena( factura.getTelefono() ) )
        {
            reporte.addLine( "Tel: " + factura.getTelefono(), Line.Alignment.Center );
        }

        reporte.addLine( factura.getCiudad_pais(), Line.Alignment.Center );

        reporte.addLine( " " );

        reporte.addLine( "FACTURA", Line.Alignment.Center, 0, 1  );

        reporte.addSeparator();

        reporte.addLine("NIT:             " + factura.getNit_facturador(), Line.Alignment.Left );
        reporte.addLine("N. FACTURA:      " + factura.getNumero_factura(), Line.Alignment.Left );
        reporte.addLine("N. AUTORIZACION: " + factura.getNumero_autorizacion(), Line.Alignment.Left );

        reporte.addSeparator();

        if( ReportUtils.validarCadena( factura.getActividad_economica() ) )
        {
            String [] listaActividadEconomica = factura.getActividad_economica().split( Pattern.quote( "|" ) );

            if( listaActividadEconomica != null && listaActividadEconomica.length > 0 )
            {
                for ( String actividadEconomica : listaActividadEconomica )
                {
                    ReportUtils.escribirTextoMultilinea( reporte, " -" +  actividadEconomica, 48, Line.Alignment.Left );
                }
            }
        }

        reporte.addLine( "FECHA: " + formatoFecha.format(factura.getFecha_factura()), Line.Alignment.Left );

        if( ReportUtils.validarCadena( factura.getNit_ci_cliente() ) )
        {
            reporte.addLine( "NIT/CI: " + factura.getNit_ci_cliente(), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "NIT/CI: 0", Line.Alignment.Left );
        }

        if( ReportUtils.validarCadena( factura.getNombre_cliente() ) )
        {
            reporte.addLine( "Senor(es): " + ReportUtils.eliminarCaracteresEspeciales(factura.getNombre_cliente()), Line.Alignment.Left );
        }
        else
        {
            reporte.addLine( "Senor(es): Sin Nombres", Line.Alignment.Left );
        }

        reporte.addSeparator();

        // Same 22+8+8+10 split as the Zebra layout; the price heading reads 'U/P' instead of
        // 'P/U'.
        String titulico = Util.padRight( "CODIGO/DESCRIPCION", 22 ) + Util.padLeft( "CANT", 8 ) + Util.padLeft( "U/P", 8 ) + Util.padLeft( "TOTAL",10 );
        reporte.addLine( titulico, Line.Alignment.Left );

        reporte.addSeparator();

        String texto = "";
        List<String> listaTextoDetalle = null;

        for ( TransaccionDetalle transaccionDetalle: factura.getListaTransaccionDetalle() )
        {
            texto = transaccionDetalle.getCodigo() + " " + transaccionDetalle.getDescripcion();

            listaTextoDetalle = ReportUtils.obtenerTextoMultilinea( texto, 22 );

            texto = Util.padRight( listaTextoDetalle.get( 0 ), 22 ) +
                    Util.padLeft( ReportUtils.formatearDoubleConPatron( transaccionDetalle.getCantidad(), "###,###.###" ), 8 ) +
                    Util.padLeft( ReportUtils.formatearDouble( transaccionDetalle.getPrecio_unitario() ), 8 ) +
                    Util.padLeft( ReportUtils.formatearDouble( transaccionDetalle.getTotal() ), 10 );

            reporte.addLine( texto, Line.Alignment.Left );

            if ( listaTextoDetalle.size() > 1 )
            {
                for (int index = 1; index < listaTextoDetalle.size(); index ++)
                {
                    reporte.addLine( listaTextoDetalle.get( index ), Line.Alignment.Left );
                }
            }
        }

        reporte.addSeparator();

        reporte.addLine( "");

        reporte.addLine( Util.padRight( "     TOTAL Bs ", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getImporte_total_factura() ), 30 ), Line.Alignment.Left );

        reporte.addSeparator();

        reporte.addLine("");

        String textoEfectivoY = "";
        String textoEfectivoX = "";

        // Same branches and widths as the Zebra layout, so a null payment type throws here too and
        // unknown codes print as cash.
        if( factura.getTipo_pago().equals( TIPO_PAGO_EFECTIVO ) )
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 30 );
        }
        else if( factura.getTipo_pago().equals( TIPO_PAGO_TARJETA ) )
        {
            textoEfectivoY = Util.padRight( "     " + factura.getDetalle_tarjeta(), 25 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 22 );
        }
        else
        {
            textoEfectivoY = Util.padRight( "     EFECTIVO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_recibido() ), 30 );
        }

        textoEfectivoX = Util.padRight( "     CAMBIO", 17 ) + Util.padLeft( ReportUtils.formatearDouble( factura.getMonto_cambio() ), 30 );

        reporte.addLine( textoEfectivoY, Line.Alignment.Left );

        reporte.addLine( textoEfectivoX, Line.Alignment.Left );

        texto = "Son: " + Functions.AmountToLiteral( Functions.Round(factura.getImporte_total_factura().doubleValue(), 2 ) );

        reporte.addLine( texto, Line.Alignment.Left );

        reporte.addLine("");

        reporte.addLine( "Imp. Base para Credito Fiscal: " + ReportUtils.formatearDoubleSinCeroDecimal( factura.getImporte_base_credito_fiscal() ) );

        reporte.addSeparator();

        reporte.addLine("CODIGO DE CONTROL :  " + factura.getCodigo_control() );

        reporte.addLine("FECHA LIMITE DE EMISION :  " + formatoFecha.format( factura.getFecha_limite() ) );

        texto = "Hora: " + formatoHora.format( factura.getFecha_factura() ) + " Op:" + factura.getCodigo_usuario() + " " + ReportUtils.obtenerTextoCortado( factura.getNombre_usuario(), 20 );

        reporte.addLine( texto );

        // No bitmap is built, so there is no failure path: the line holds the QR content and only
        // the QR flag marks it as a code.
        Line line = new Line( factura.getContenido_QR(), Line.Alignment.Center );
        line.setQR( true );

        reporte.addLine( line );

        // The legal notice, leyenda and footer are wrapped at 48 columns exactly as in the Zebra
        // layout.
        ReportUtils.escribirTextoMultilinea( reporte, TEXTO_CONTRIBUCION, 48, Line.Alignment.Left );

        ReportUtils.escribirTextoMultilinea( reporte, factura.getLeyenda(), 48, Line.Alignment.Left );

        if( ReportUtils.validarCadena( factura.getPie_pagina() ) )
        {
            ReportUtils.escribirTextoMultilinea( reporte, ReportUtils.eliminarCaracteresEspeciales(factura.getPie_pagina()), 48, Line.Alignment.Center );
        }

        // Four empty lines end this report.
        reporte.addLine("");
        reporte.addLine("");
        reporte.addLine("");
        reporte.addLine("");

        return reporte;
    }

}
