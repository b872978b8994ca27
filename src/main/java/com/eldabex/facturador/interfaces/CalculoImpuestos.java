/*
 * Declares six totals, each computed from one list of invoice lines and returned as a primitive
 * double. The interface fixes no behaviour for an empty or null list, so each implementation
 * decides.
 */
package com.eldabex.facturador.interfaces;

import com.eldabex.facturador.entity.TransaccionDetalle;

import java.util.List;

/**
 * Tax totals of a set of invoice lines.
 */
public interface CalculoImpuestos {

    double totalIVA(List<TransaccionDetalle> listaTransaccionDetalle);

    double totalICE(List<TransaccionDetalle> listaTransaccionDetalle);

    double totalIEHD(List<TransaccionDetalle> listaTransaccionDetalle);

    double totalTasas(List<TransaccionDetalle> listaTransaccionDetalle);

    double totalImporteBaseCreditoFiscal(List<TransaccionDetalle> listaTransaccionDetalle);

    double totalImporteNoSujetoCreditoFiscal(List<TransaccionDetalle> listaTransaccionDetalle);
}
