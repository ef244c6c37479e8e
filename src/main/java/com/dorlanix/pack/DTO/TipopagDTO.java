/*
 * Holds a payment type's id, level and name, and uses only the name as its text form.
 */
package com.dorlanix.pack.DTO;

public class TipopagDTO {
    private int _ID;
    private int TP_NIVEL;
    private String TP_NOME;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getTP_NOME() {
        return TP_NOME;
    }

    public void setTP_NOME(String TP_NOME) {
        this.TP_NOME = TP_NOME;
    }

    public int getTP_NIVEL() {
        return TP_NIVEL;
    }

    public void setTP_NIVEL(int TP_NIVEL) {
        this.TP_NIVEL = TP_NIVEL;
    }

    @Override
    public String toString() {
        // Returns TP_NOME unchanged, so an unnamed entry yields null.
        return TP_NOME;
    }
}
