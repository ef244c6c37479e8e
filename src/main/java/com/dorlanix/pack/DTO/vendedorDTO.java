/*
 * Mutable holder for one record of the listed fields, exposed only through unchecked getters and
 * setters. toString returns VND_NOME alone, so any code that renders the object as text shows just
 * that name.
 */
package com.dorlanix.pack.DTO;

public class vendedorDTO {

    private int _ID;
    private String VND_NOME;
    private double VND_MINIMO;

    private double GORDURA;

    private String DT_GORDURA;

    /**
     * ACERTOEXTRA and DISTRIBEXTRA are Integer rather than int, so they start as null and can be
     * set back to null. Unboxing a null one into an int throws NullPointerException.
     */
    private Integer ACERTOEXTRA;
    private Integer DISTRIBEXTRA;

    public Integer getACERTOEXTRA() {
        return ACERTOEXTRA;
    }

    public void setACERTOEXTRA(Integer ACERTOEXTRA) {
        this.ACERTOEXTRA = ACERTOEXTRA;
    }

    public Integer getDISTRIBEXTRA() {
        return DISTRIBEXTRA;
    }

    public void setDISTRIBEXTRA(Integer DISTRIBEXTRA) {
        this.DISTRIBEXTRA = DISTRIBEXTRA;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getVND_NOME() {
        return VND_NOME;
    }

    public void setVND_NOME(String VND_NOME) {
        this.VND_NOME = VND_NOME;
    }

    public double getVND_MINIMO() {
        return VND_MINIMO;
    }

    public void setVND_MINIMO(double VND_MINIMO) {
        this.VND_MINIMO = VND_MINIMO;
    }

    public double getGORDURA() {
        return GORDURA;
    }

    public void setGORDURA(double GORDURA) {
        this.GORDURA = GORDURA;
    }

    public String getDT_GORDURA() {
        return DT_GORDURA;
    }

    public void setDT_GORDURA(String DT_GORDURA) {
        this.DT_GORDURA = DT_GORDURA;
    }

    /**
     * Returns null when VND_NOME was never set.
     */
    public String toString(){
        return this.VND_NOME;
    }

}
