/*
 * Keeps one purchase's date, value and quantity in plain fields reached by matching getters and
 * setters, with no checks on any of them.
 */
package com.dorlanix.pack.DTO;

/**
 * Last-purchase record linking a product code and a client code.
 */
public class UcompraDTO {

    private int _ID;
    private int PRD_CODIGO;
    private int CLN_CODIGO;
    /**
     * The date is kept as text exactly as set, and nothing here parses it.
     */
    private String ULT_DATA;
    /**
     * Value and quantity are doubles, so fractional quantities are stored as given and unset ones
     * read as 0.0.
     */
    private double ULT_VALOR;
    private double ULT_QTDE;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getPRD_CODIGO() {
        return PRD_CODIGO;
    }

    public void setPRD_CODIGO(int PRD_CODIGO) {
        this.PRD_CODIGO = PRD_CODIGO;
    }

    public int getCLN_CODIGO() {
        return CLN_CODIGO;
    }

    public void setCLN_CODIGO(int CLN_CODIGO) {
        this.CLN_CODIGO = CLN_CODIGO;
    }

    public String getULT_DATA() {
        return ULT_DATA;
    }

    public void setULT_DATA(String ULT_DATA) {
        this.ULT_DATA = ULT_DATA;
    }

    public double getULT_VALOR() {
        return ULT_VALOR;
    }

    public void setULT_VALOR(double ULT_VALOR) {
        this.ULT_VALOR = ULT_VALOR;
    }

    public double getULT_QTDE() {
        return ULT_QTDE;
    }

    public void setULT_QTDE(double ULT_QTDE) {
        this.ULT_QTDE = ULT_QTDE;
    }
}
