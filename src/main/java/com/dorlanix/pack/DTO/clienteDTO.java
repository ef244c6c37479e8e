/*
 * Holds one client record as plain mutable fields, each reached through its own getter and setter.
 * No method computes, validates or converts a value, so a getter returns exactly what its setter
 * last stored, or the Java default (0, 0.0 or null) when nothing was set. Callers fill the object
 * one field at a time and read it back the same way. The class defines no equals, hashCode or
 * toString, so two instances holding the same values are still unequal and print with Object's
 * default text.
 */
package com.dorlanix.pack.DTO;

/**
 * Nothing here is synchronized, so an instance shared between threads needs outside coordination
 * for one thread's writes to be seen by another.
 */
public class clienteDTO {

    /**
     * Starts at 0, so a record whose id was never set cannot be told apart from one whose id
     * really is 0.
     */
    private int _ID;
    private String CLN_NOME;
    private String CLN_FANTASIA;
    private String CLN_CNPJ;
    private String CLN_ENDERECO;
    private String CLN_BAIRRO;
    private String CLN_CIDADE;
    private String CLN_UF;
    private String CLN_CEP;
    private String CLN_FONE;
    private String CLN_IE;
    private String CLN_EMAIL;
    private String CLN_STATUS;
    private String CLN_ROTA;
    /**
     * CLN_ORDEMROTA and CLN_ROTA are stored apart; setting one never checks or changes the other.
     */
    private int CLN_ORDEMROTA;
    private int TP_NIVEL;
    /**
     * Kept as a String and never parsed, so its format is whatever the caller stores, and text
     * that is not a valid date is accepted as is.
     */
    private String CLN_DATA_LIM;
    private String CLN_OBS;
    private String CLN_TPPAG;
    /**
     * No range is enforced, so a negative value, or one of any size, is stored unchanged.
     */
    private double CLN_DESCONTO;
    /**
     * CLN_POSSUI_LIMITE is a String and CLN_LIMITECREDITO a double, and nothing ties them: either
     * one can be set without the other being read or changed.
     */
    private String CLN_POSSUI_LIMITE;
    private double CLN_LIMITECREDITO;
    private int CLN_DIASNCOMPRA;
    private double CLN_MINIMO;
    /**
     * These amounts are doubles starting at 0.0. Being binary floating point, sums built from them
     * can carry small rounding errors; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double PEND;
    private double NPEND;
    private double VENDAS;
    private double VENDASANT;
    private double BONIF;
    private double BONIFANT;
    private double TROCAS;
    private double TROCASANT;
    /**
     * The OBS texts start as null, not as empty strings, so a caller reading one that was never
     * set must handle null.
     */
    private String VENDASOBS;
    private String BONIFOBS;
    private String EQUIPOBS;
    private String PENDOBS;

    /**
     * Chosen for a primitive int argument; an Integer argument goes to the Integer overload
     * further down, and both write the same field.
     */
    public void setTP_NIVEL(int TP_NIVEL) {
        this.TP_NIVEL = TP_NIVEL;
    }

    public double getTROCAS() {
        return TROCAS;
    }

    public void setTROCAS(double TROCAS) {
        this.TROCAS = TROCAS;
    }

    public double getVENDASANT() {
        return VENDASANT;
    }

    public void setVENDASANT(double VENDASANT) {
        this.VENDASANT = VENDASANT;
    }

    public double getBONIFANT() {
        return BONIFANT;
    }

    public void setBONIFANT(double BONIFANT) {
        this.BONIFANT = BONIFANT;
    }

    public double getTROCASANT() {
        return TROCASANT;
    }

    public void setTROCASANT(double TROCASANT) {
        this.TROCASANT = TROCASANT;
    }

    public double getNPEND() {
        return NPEND;
    }

    public void setNPEND(double NPEND) {
        this.NPEND = NPEND;
    }

    public String getVENDASOBS() {
        return VENDASOBS;
    }

    public void setVENDASOBS(String VENDASOBS) {
        this.VENDASOBS = VENDASOBS;
    }

    public double getVENDAS() {
        return VENDAS;
    }

    public void setVENDAS(double VENDAS) {
        this.VENDAS = VENDAS;
    }

    public double getBONIF() {
        return BONIF;
    }

    public void setBONIF(double BONIF) {
        this.BONIF = BONIF;
    }

    public String getBONIFOBS() {
        return BONIFOBS;
    }

    public void setBONIFOBS(String BONIFOBS) {
        this.BONIFOBS = BONIFOBS;
    }

    public String getEQUIPOBS() {
        return EQUIPOBS;
    }

    public void setEQUIPOBS(String EQUIPOBS) {
        this.EQUIPOBS = EQUIPOBS;
    }

    public String getPENDOBS() {
        return PENDOBS;
    }

    public void setPENDOBS(String PENDOBS) {
        this.PENDOBS = PENDOBS;
    }

    public double getPEND() {
        return PEND;
    }

    public void setPEND(double PEND) {
        this.PEND = PEND;
    }

    public int getCLN_DIASNCOMPRA() {
        return CLN_DIASNCOMPRA;
    }

    public void setCLN_DIASNCOMPRA(int CLN_DIASNCOMPRA) {
        this.CLN_DIASNCOMPRA = CLN_DIASNCOMPRA;
    }

    public int getCLN_ORDEMROTA() {
        return CLN_ORDEMROTA;
    }

    public void setCLN_ORDEMROTA(int CLN_ORDEMROTA) {
        this.CLN_ORDEMROTA = CLN_ORDEMROTA;
    }

    public String getCLN_POSSUI_LIMITE() {
        return CLN_POSSUI_LIMITE;
    }

    public void setCLN_POSSUI_LIMITE(String CLN_POSSUI_LIMITE) {
        this.CLN_POSSUI_LIMITE = CLN_POSSUI_LIMITE;
    }

    public double getCLN_MINIMO() {
        return CLN_MINIMO;
    }

    public void setCLN_MINIMO(double CLN_MINIMO) {
        this.CLN_MINIMO = CLN_MINIMO;
    }

    public double getCLN_LIMITECREDITO() {
        return CLN_LIMITECREDITO;
    }

    public void setCLN_LIMITECREDITO(double CLN_LIMITECREDITO) {
        this.CLN_LIMITECREDITO = CLN_LIMITECREDITO;
    }

    public String getCLN_DATA_LIM() {
        return CLN_DATA_LIM;
    }

    public void setCLN_DATA_LIM(String CLN_DATA_LIM) {

        this.CLN_DATA_LIM = CLN_DATA_LIM;
    }

    public double getCLN_DESCONTO() {
        return CLN_DESCONTO;
    }

    public void setCLN_DESCONTO(double CLN_DESCONTO) {
        this.CLN_DESCONTO = CLN_DESCONTO;
    }

    public String getCLN_OBS() {
        return CLN_OBS;
    }

    public void setCLN_OBS(String CLN_OBS) {
        this.CLN_OBS = CLN_OBS;
    }


    public String getCLN_BAIRRO() {
        return CLN_BAIRRO;
    }

    public void setCLN_BAIRRO(String CLN_BAIRRO) {
        this.CLN_BAIRRO = CLN_BAIRRO;
    }

    public String getCLN_IE() {
        return CLN_IE;
    }

    public void setCLN_IE(String CLN_IE) {
        this.CLN_IE = CLN_IE;
    }

    public String getCLN_EMAIL() {
        return CLN_EMAIL;
    }

    public void setCLN_EMAIL(String CLN_EMAIL) {
        this.CLN_EMAIL = CLN_EMAIL;
    }

    public String getCLN_CEP() {
        return CLN_CEP;
    }

    public void setCLN_CEP(String CLN_CEP) {
        this.CLN_CEP = CLN_CEP;
    }

    public String getCLN_STATUS() {
        return CLN_STATUS;
    }

    public void setCLN_STATUS(String CLN_STATUS) {
        this.CLN_STATUS = CLN_STATUS;
    }

    public String getCLN_ENDERECO() {
        return CLN_ENDERECO;
    }

    public void setCLN_ENDERECO(String CLN_ENDERECO) {
        this.CLN_ENDERECO = CLN_ENDERECO;
    }

    public String getCLN_UF() {
        return CLN_UF;
    }

    public void setCLN_UF(String CLN_UF) {
        this.CLN_UF = CLN_UF;
    }

    public String getCLN_CIDADE() {
        return CLN_CIDADE;
    }

    public void setCLN_CIDADE(String CLN_CIDADE) {
        this.CLN_CIDADE = CLN_CIDADE;
    }

    public String getCLN_FANTASIA() {
        return CLN_FANTASIA;
    }

    public void setCLN_FANTASIA(String CLN_FANTASIA) {
        this.CLN_FANTASIA = CLN_FANTASIA;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getTP_NIVEL() {
        return TP_NIVEL;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException and leaves TP_NIVEL as it
     * was. setTP_NIVEL(null) compiles to this overload because null cannot be an int, whereas
     * setTP_NIVEL(3) picks the int one.
     */
    public void setTP_NIVEL(Integer TP_NIVEL) {
        this.TP_NIVEL = TP_NIVEL;
    }

    public String getCLN_ROTA() {
        return CLN_ROTA;
    }

    public void setCLN_ROTA(String CLN_ROTA) {
        this.CLN_ROTA = CLN_ROTA;
    }

    public String getCLN_NOME() {
        return CLN_NOME;
    }

    public void setCLN_NOME(String CLN_NOME) {
        this.CLN_NOME = CLN_NOME;
    }

    public String getCLN_CNPJ() {
        return CLN_CNPJ;
    }

    public void setCLN_CNPJ(String CLN_CNPJ) {
        this.CLN_CNPJ = CLN_CNPJ;
    }

    public String getCLN_FONE() {
        return CLN_FONE;
    }

    public void setCLN_FONE(String CLN_FONE) {
        this.CLN_FONE = CLN_FONE;
    }

    public String getCLN_TPPAG() {
        return CLN_TPPAG;
    }

    public void setCLN_TPPAG(String CLN_TPPAG) {
        this.CLN_TPPAG = CLN_TPPAG;
    }
}
