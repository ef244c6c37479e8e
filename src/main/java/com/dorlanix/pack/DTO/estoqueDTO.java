/*
 * Holds one stock quantity keyed by three int codes, PRD_CODIGO, COR_CODIGO and CPL_CODIGO, with
 * plain getters and setters. Nothing here checks that a combination of codes is unique.
 */
package com.dorlanix.pack.DTO;

public class estoqueDTO {
    private int _ID;
    private int PRD_CODIGO;
    private int COR_CODIGO;
    private int CPL_CODIGO;
    /**
     * A double with no bounds check, so fractional and negative quantities are stored exactly as
     * given.
     */
    private double EST_QTDE;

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

    public int getCOR_CODIGO() {
        return COR_CODIGO;
    }

    public void setCOR_CODIGO(int COR_CODIGO) {
        this.COR_CODIGO = COR_CODIGO;
    }

    public int getCPL_CODIGO() {
        return CPL_CODIGO;
    }

    public void setCPL_CODIGO(int CPL_CODIGO) {
        this.CPL_CODIGO = CPL_CODIGO;
    }

    public double getEST_QTDE() {
        return EST_QTDE;
    }

    public void setEST_QTDE(double EST_QTDE) {
        this.EST_QTDE = EST_QTDE;
    }
}
