/*
 * Carries one order as plain fields filled by setters and read by getters, and toString turns the
 * order number, date, total and PED_OBS into a two-line text. Only PED_TOTAL and PED_GORDURA are
 * numbers and the rest are Strings, so the date is shown exactly as it was set.
 */
package com.dorlanix.pack.DTO;

/**
 * Order row whose client, order number and seller are all kept as text.
 */
public class Pedido10DTO {

    private String CLIENTE;
    private String PEDIDO;
    private String PED_VENDEDOR;
    private double PED_TOTAL;
    private String PED_STATUS;
    private String PED_DATA;
    private double PED_GORDURA;
    private String PED_OBS;
    private String TPDESC;


    public String getTPDESC() {
        return TPDESC;
    }

    public void setTPDESC(String TPDESC) {
        this.TPDESC = TPDESC;
    }

    public double getPED_GORDURA() {
        return PED_GORDURA;
    }

    public void setPED_GORDURA(double PED_GORDURA) {
        this.PED_GORDURA = PED_GORDURA;
    }

    public String getPED_OBS() {
        return PED_OBS;
    }

    public void setPED_OBS(String PED_OBS) {
        this.PED_OBS = PED_OBS;
    }

    public String getCLIENTE() {
        return CLIENTE;
    }

    public void setCLIENTE(String CLIENTE) {
        this.CLIENTE = CLIENTE;
    }

    public String getPEDIDO() {
        return PEDIDO;
    }

    public void setPEDIDO(String PEDIDO) {
        this.PEDIDO = PEDIDO;
    }

    public String getPED_VENDEDOR() {
        return PED_VENDEDOR;
    }

    public void setPED_VENDEDOR(String PED_VENDEDOR) {
        this.PED_VENDEDOR = PED_VENDEDOR;
    }

    public double getPED_TOTAL() {
        return PED_TOTAL;
    }

    public void setPED_TOTAL(double PED_TOTAL) {
        this.PED_TOTAL = PED_TOTAL;
    }

    public String getPED_STATUS() {
        return PED_STATUS;
    }

    public void setPED_STATUS(String PED_STATUS) {
        this.PED_STATUS = PED_STATUS;
    }

    public String getPED_DATA() {
        return PED_DATA;
    }

    public void setPED_DATA(String PED_DATA) {
        this.PED_DATA = PED_DATA;
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so any unset field shows as the word null rather than
        // throwing.
        String fraction1 = "",fraction2;
        fraction1 = "Ped: "+ PEDIDO + " - " + PED_DATA;
        // The \r\n starts the second line. %8.2f right-aligns the total in eight characters with
        // two decimals, using the default locale's separator, so 12.5 becomes "   12.50". The text
        // after the Qtd.: label comes from PED_OBS.
        fraction2 = "\r\nTotal:"+String.format("%8.2f",PED_TOTAL) +" Qtd.:"+PED_OBS;
        return fraction1+fraction2;
    }
}
