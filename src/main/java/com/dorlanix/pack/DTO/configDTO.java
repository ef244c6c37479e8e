/*
 * Holds one set of configuration values as plain fields with a getter and setter each; nothing is
 * validated, converted or derived, and unset fields keep the Java defaults of 0 or null. Field
 * declarations sit between the accessors, which Java allows, so their order has no effect.
 * Accessor names mix two styles, getX and get_X (getSINCRONIA beside get_CONC, for example), so
 * callers must use the exact names as written.
 */
package com.dorlanix.pack.DTO;

public class configDTO {
    private int _ID;
    private int VND_CODIGO;
    /**
     * IP is a free String, and no format check is made on it.
     */
    private String IP;
    private int CONC;
    /**
     * The int settings accept any int, including negatives; no range is enforced, and a value
     * never set reads as 0.
     */
    private int SINCRONIA;
    private int VISITA;
    private int LISTAPEND;
    private String IMPRE;

    public String getIMPRE() {
        return IMPRE;
    }

    public void setIMPRE(String IMPRE) {
        this.IMPRE = IMPRE;
    }

    private int RUBRICA;

    public int getSINCRONIA() {
        return SINCRONIA;
    }

    public void setSINCRONIA(int SINCRONIA) {
        this.SINCRONIA = SINCRONIA;
    }

    /**
     * SENHA is kept and returned as a plain String with no transformation.
     */
    private String SENHA;

    public String get_SENHA() {
        return SENHA;
    }

    public void set_SENHA(String SENHA) {
        this.SENHA = SENHA;
    }

    private String PESQUISA;

    public String get_PESQUISA() {
        return PESQUISA;
    }

    public void set_PESQUISA(String PESQUISA) {
        this.PESQUISA = PESQUISA;
    }

    /**
     * TPDESC and PESQUISA are Strings that stay null until set.
     */
    private String TPDESC;

    public String get_TPDESC() {
        return TPDESC;
    }

    public void set_TPDESC(String TPDESC) {
        this.TPDESC = TPDESC;
    }

    public int getCOR() {
        return COR;
    }

    public void setCOR(int COR) {
        this.COR = COR;
    }

    private int COR;

    private int DESAPARECE;

    public int getDESAPARECE() {
        return DESAPARECE;
    }

    public void setDESAPARECE(int DESAPARECE) {
        this.DESAPARECE = DESAPARECE;
    }

    private int CPAG;

    public int getCPAG() {
        return CPAG;
    }

    public void setCPAG(int CPAG) {
        this.CPAG = CPAG;
    }

    private int BLOQ;

    public int getBLOQ() {
        return BLOQ;
    }

    public void setBLOQ(int BLOQ) {
        this.BLOQ = BLOQ;
    }

    private int PREV;

    public int getPREV() {
        return PREV;
    }

    public void setPREV(int PREV) {
        this.PREV = PREV;
    }

    private int DESCTOT;

    public int getDESCTOT() {
        return DESCTOT;
    }

    public void setDESCTOT(int DESCTOT) {
        this.DESCTOT = DESCTOT;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getVND_CODIGO() {
        return VND_CODIGO;
    }

    public void setVND_CODIGO(int VND_CODIGO) {
        this.VND_CODIGO = VND_CODIGO;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int get_CONC() {
        return CONC;
    }

    public void set_CONC(int CONC) {
        this.CONC = CONC;
    }

    public int get_VISITA() {
        return VISITA;
    }

    public void set_VISITA(int VISITA) {
        this.VISITA = VISITA;
    }

    public int get_LISTAPEND() {
        return LISTAPEND;
    }

    public void set_LISTAPEND(int LISTAPEND) {
        this.LISTAPEND = LISTAPEND;
    }

    public int get_RUBRICA() {
        return RUBRICA;
    }

    public void set_RUBRICA(int RUBRICA) {
        this.RUBRICA = RUBRICA;
    }
}
