/*
 * Holds one order line as plain fields with getters and setters, and renders it as two lines of
 * text in toString. The printed total is computed as unit value times quantity, not read from
 * ITP_VLRTOT.
 */
package com.dorlanix.pack.DTO;

public class item10DTO {
    private int _ID;
    private int PED_CODIGO;
    private int PRD_CODIGO;
    private int CPL_CODIGO;
    private int COR_CODIGO;
    private double ITP_QTDE;
    private double ITP_VLRUNIT;
    /**
     * Set on its own and never recalculated, so it can differ from ITP_VLRUNIT * ITP_QTDE.
     */
    private double ITP_VLRTOT;
    private String PRD_NOME;
    private String PRD_EAN13;
    private String ITP_OBS;

    public String getPRD_EAN13() {
        return PRD_EAN13;
    }

    public void setPRD_EAN13(String PRD_EAN13) {
        this.PRD_EAN13 = PRD_EAN13;
    }

    public String getITP_OBS() {
        return ITP_OBS;
    }

    public void setITP_OBS(String ITP_OBS) {
        this.ITP_OBS = ITP_OBS;
    }

    public int getCPL_CODIGO() {
        return CPL_CODIGO;
    }

    public void setCPL_CODIGO(int CPL_CODIGO) {
        this.CPL_CODIGO = CPL_CODIGO;
    }

    public int getCOR_CODIGO() {
        return COR_CODIGO;
    }

    public void setCOR_CODIGO(int COR_CODIGO) {
        this.COR_CODIGO = COR_CODIGO;
    }

    public double getITP_VLRTOT() {
        return ITP_VLRTOT;
    }

    public void setITP_VLRTOT(double ITP_VLRTOT) {
        this.ITP_VLRTOT = ITP_VLRTOT;
    }

    public String getPRD_NOME() {
        return PRD_NOME;
    }

    public void setPRD_NOME(String PRD_NOME) {
        this.PRD_NOME = PRD_NOME;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getPED_CODIGO() {
        return PED_CODIGO;
    }

    public void setPED_CODIGO(int PED_CODIGO) {
        this.PED_CODIGO = PED_CODIGO;
    }

    public int getPRD_CODIGO() {
        return PRD_CODIGO;
    }

    public void setPRD_CODIGO(int PRD_CODIGO) {
        this.PRD_CODIGO = PRD_CODIGO;
    }

    public double getITP_QTDE() {
        return ITP_QTDE;
    }

    public void setITP_QTDE(double ITP_QTDE) {
        this.ITP_QTDE = ITP_QTDE;
    }

    public double getITP_VLRUNIT() {
        return ITP_VLRUNIT;
    }

    public void setITP_VLRUNIT(double ITP_VLRUNIT) {
        this.ITP_VLRUNIT = ITP_VLRUNIT;
    }

    @Override
    public String toString() {
        // %04d zero-pads the code to at least four digits, and %06.2f zero-pads each amount to six
        // characters with two decimals. For example, code 7, name Cap, quantity 2 and unit 1.25
        // give "0007-Cap", a CR-LF, then "Qtde: 002.00|VUni: 001.25|VTot: 002.50". The default
        // locale picks the decimal separator, and a null PRD_NOME prints as "null".
        return String.format("%04d", this.PRD_CODIGO) + "-" + PRD_NOME  + "\r\n" + "Qtde: " + String.format("%06.2f", this.ITP_QTDE) + "|VUni: " + String.format("%06.2f", this.ITP_VLRUNIT) + "|VTot: " + String.format("%06.2f", this.ITP_VLRUNIT * this.ITP_QTDE);
    }

}
