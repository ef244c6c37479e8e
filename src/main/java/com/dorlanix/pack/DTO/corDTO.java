/*
 * Holds one COR row as plain fields with getters and setters; only toString does more than store a
 * value.
 */
package com.dorlanix.pack.DTO;

public class corDTO {
    private int _ID;
    private String COR_DESCRICAO;
    private String COR_ABREVIATURA;
    private String COR_SITUACAO;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getCOR_DESCRICAO() {
        return COR_DESCRICAO;
    }

    public void setCOR_DESCRICAO(String c) {
        this.COR_DESCRICAO = c;
    }

    public String getCOR_ABREVIATURA() {
        return COR_ABREVIATURA;
    }

    public void setCOR_ABREVIATURA(String c) {
        this.COR_ABREVIATURA = c;
    }

    public String getCOR_SITUACAO() {
        return COR_SITUACAO;
    }

    public void setCOR_SITUACAO(String c) {
        this.COR_SITUACAO = c;
    }

    /**
     * Returns COR_DESCRICAO alone, so anything that formats the object shows that text; it returns
     * null when the description was never set.
     */
    @Override
    public String toString() {
        return this.COR_DESCRICAO;
    }



}
