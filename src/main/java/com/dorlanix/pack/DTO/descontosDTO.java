/*
 * A plain record with a getter and setter per field and no validation; numbers that were never set
 * read as 0 or 0.0.
 */
package com.dorlanix.pack.DTO;

/**
 * Each object pairs one DESC_PRD_CODIGO with a DESC_PERC and a DESC_QTDE.
 */
public class descontosDTO {
    private int _ID;
    private int DESC_PRD_CODIGO;
    /**
     * DESC_PERC and DESC_QTDE are doubles, so fractional values are kept, and no range check stops
     * a negative or zero value.
     */
    private double DESC_PERC;
    private double DESC_QTDE;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getDESC_PRD_CODIGO() {
        return DESC_PRD_CODIGO;
    }

    public void setDESC_PRD_CODIGO(int DESC_PRD_CODIGO) {
        this.DESC_PRD_CODIGO = DESC_PRD_CODIGO;
    }

    public double getDESC_PERC() {
        return DESC_PERC;
    }

    public void setDESC_PERC(double DESC_PERC) {
        this.DESC_PERC = DESC_PERC;
    }

    public double getDESC_QTDE() {
        return DESC_QTDE;
    }

    public void setDESC_QTDE(double DESC_QTDE) {
        this.DESC_QTDE = DESC_QTDE;
    }
}
