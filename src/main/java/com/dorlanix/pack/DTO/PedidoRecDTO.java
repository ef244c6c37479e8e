/*
 * Stores one order record in private fields reached only through matching getters and setters,
 * with no validation and Object's default toString. Each getter returns the last value set, or the
 * Java default of 0, 0.0 or null. It shares PedidoDTO's order, client and location fields, but has
 * no PED_PREV, TPPAG, TPPAGDESC, PED_VENDA, PED_BONIF or PED_TROCA, and it adds QTDG and QTDD.
 */
package com.dorlanix.pack.DTO;

/**
 * Order row like PedidoDTO, plus the QTDG and QTDD amounts.
 */
public class PedidoRecDTO {

    private int CLN_CODIGO;
    /**
     * Kept as raw text, and nothing here parses or checks its layout. PedidoDTO.toString, by
     * contrast, slices the same field by position.
     */
    private String  PED_DATA;
    private String CLN_NOME;
    private String CLN_FONE;
    private String PED_OBS;
    private int _ID;
    private int PED_VENDEDOR;
    private double PED_TOTAL;
    private double PED_GORDURA;
    private String PED_HORA;
    /**
     * Latitude and longitude as doubles. A position that was never set reads back as 0.0, 0.0, the
     * same as a real zero.
     */
    private double PED_LAT;
    private double PED_LONG;
    private int PGT_CODIGO;
    /**
     * The status code is kept untrimmed and unchecked, so null or padded codes pass through
     * exactly as set.
     */
    private String PED_STATUS;
    /**
     * QTDG and QTDD are doubles defaulting to 0.0. Fractional amounts are kept, and an unset
     * amount cannot be told apart from zero.
     */
    private double QTDG;
    private double QTDD;
    private String TPDESC;

    public String getTPDESC() {
        return TPDESC;
    }

    public void setTPDESC(String tpdesc) {
        this.TPDESC = tpdesc;
    }


    public double getPED_LONG() {
        return PED_LONG;
    }

    public void setPED_LONG(double PED_LONG) {
        this.PED_LONG = PED_LONG;
    }

    public double getPED_LAT() {
        return PED_LAT;
    }

    public void setPED_LAT(double PED_LAT) {
        this.PED_LAT = PED_LAT;
    }

    public String getPED_HORA() {
        return PED_HORA;
    }

    public void setPED_HORA(String PED_HORA) {
        this.PED_HORA = PED_HORA;
    }

    public String getPED_OBS() {
        return PED_OBS;
    }

    public void setPED_OBS(String PED_OBS) {
        this.PED_OBS = PED_OBS;
    }

    public String getCLN_NOME() {
        return CLN_NOME;
    }

    public void setCLN_NOME(String CLN_NOME) {
        this.CLN_NOME = CLN_NOME;
    }

    public String getCLN_FONE() {
        return CLN_FONE;
    }

    public void setCLN_FONE(String CLN_FONE) {
        this.CLN_FONE = CLN_FONE;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getPED_VENDEDOR() {
        return PED_VENDEDOR;
    }

    public void setPED_VENDEDOR(int PED_VENDEDOR) {
        this.PED_VENDEDOR = PED_VENDEDOR;
    }

    public double getPED_TOTAL() {
        return PED_TOTAL;
    }

    public void setPED_TOTAL(double PED_TOTAL) {
        this.PED_TOTAL = PED_TOTAL;
    }

    public double getPED_GORDURA() {
        return PED_GORDURA;
    }

    public void setPED_GORDURA(double PED_GORDURA) {
        this.PED_GORDURA = PED_GORDURA;
    }

    public int getPGT_CODIGO() {
        return PGT_CODIGO;
    }

    public void setPGT_CODIGO(int PGT_CODIGO) {
        this.PGT_CODIGO = PGT_CODIGO;
    }

    public String getPED_STATUS() {
        return PED_STATUS;
    }

    public void setPED_STATUS(String PED_STATUS) {
        this.PED_STATUS = PED_STATUS;
    }

    public int getCLN_CODIGO() {
        return CLN_CODIGO;
    }

    public void setCLN_CODIGO(int CLN_CODIGO) {
        this.CLN_CODIGO = CLN_CODIGO;
    }

    public String getPED_DATA() {
        return PED_DATA;
    }

    public void setPED_DATA(String PED_DATA) {
        this.PED_DATA = PED_DATA;
    }

    public double getQTDG() {
        return QTDG;
    }

    public void setQTDG(double QTDG) {
        this.QTDG = QTDG;
    }

    public double getQTDD() {
        return QTDD;
    }

    public void setQTDD(double QTDD) {
        this.QTDD = QTDD;
    }
}
