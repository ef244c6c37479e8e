/*
 * Mutable holder for one item row: each private field has a plain getter and setter with no
 * checks, and toString builds a three-line text summary from the stored values. The summary never
 * reads _ID, PED_CODIGO, CLN_CODIGO, CLN_NOME, ITP_ULTDATA, ITP_VLRTOT, ITP_OBS or PRD_REFERENCIA.
 * Instead it derives its quantity, total and commission from ITP_QTDETOT, ITP_QTDE, ITP_VLRUNIT
 * and ITP_PERCCOMISSAO, so a caller that only sets ITP_VLRTOT will not see that value in the text.
 */
package com.dorlanix.pack.DTO;

public class itemDTOResumo {
    private int _ID;
    private int PED_CODIGO;
    private int PRD_CODIGO;
    private String PRD_EAN13;
    private String PRD_NOME;
    private double ITP_QTDE;
    /**
     * toString shows ITP_QTDETOT minus ITP_QTDE as the quantity, so when ITP_QTDE is larger than
     * ITP_QTDETOT the quantity and both money figures come out negative.
     */
    private double ITP_QTDETOT;
    private double ITP_VLRUNIT;
    private int CLN_CODIGO;
    private String CLN_NOME;
    private String ITP_ULTDATA;
    private double ITP_VLRTOT;
    private String ITP_OBS;
    private double ITP_PERCCOMISSAO;
    private String PRD_REFERENCIA;

    public String getPRD_REFERENCIA() {
        return PRD_REFERENCIA;
    }

    public void setPRD_REFERENCIA(String PRD_REFERENCIA) {
        this.PRD_REFERENCIA = PRD_REFERENCIA;
    }

    public double getITP_PERCCOMISSAO() {
        return ITP_PERCCOMISSAO;
    }

    public void setITP_PERCCOMISSAO(double ITP_PERCCOMISSAO) {
        this.ITP_PERCCOMISSAO = ITP_PERCCOMISSAO;
    }

    public String getITP_OBS() {
        return ITP_OBS;
    }

    public void setITP_OBS(String ITP_OBS) {
        this.ITP_OBS = ITP_OBS;
    }

    public double getITP_VLRTOT() {
        return ITP_VLRTOT;
    }

    public void setITP_VLRTOT(double ITP_VLRTOT) {
        this.ITP_VLRTOT = ITP_VLRTOT;
    }

    public double getITP_QTDETOT() {
        return ITP_QTDETOT;
    }

    public void setITP_QTDETOT(double ITP_QTDETOT) {
        this.ITP_QTDETOT = ITP_QTDETOT;
    }


    public String getCLN_NOME() {
        return CLN_NOME;
    }

    public void setCLN_NOME(String CLN_NOME) {
        this.CLN_NOME = CLN_NOME;
    }

    public String getITP_ULTDATA() {
        return ITP_ULTDATA;
    }

    public void setITP_ULTDATA(String ITP_ULTDATA) {
        this.ITP_ULTDATA = ITP_ULTDATA;
    }

    public int getCLN_CODIGO() {
        return CLN_CODIGO;
    }

    public void setCLN_CODIGO(int CLN_CODIGO) {
        this.CLN_CODIGO = CLN_CODIGO;
    }

    public String getPRD_NOME() {
        return PRD_NOME;
    }

    public void setPRD_NOME(String PRD_NOME) {
        this.PRD_NOME = PRD_NOME;
    }

    public String getPRD_EAN13() {
        return PRD_EAN13;
    }

    public void setPRD_EAN13(String PRD_EAN13) {
        this.PRD_EAN13 = PRD_EAN13;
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

    /**
     * PRD_EAN13 must be set before this is called, because trim() on null throws
     * NullPointerException, while a null PRD_NOME just prints as null. String.format uses the
     * default locale, so the decimal separator can differ between devices.
     */
    public String toString(){
        String retorno;

        // With ITP_QTDETOT 10, ITP_QTDE 3 and ITP_VLRUNIT 2.5, the second line shows 7 and a total
        // of 17.50. %4d pads a PRD_CODIGO of 42 to two spaces and 42, and %6.0f drops the
        // decimals, so a quantity of 7.4 prints as 7.
        retorno=PRD_EAN13.trim()+"-"+String.format("%4d",PRD_CODIGO)+"-"+PRD_NOME +
                "\nQtde Vend.: "+String.format("%6.0f",(ITP_QTDETOT-ITP_QTDE))+"|VUni: "+String.format("%6.2f",ITP_VLRUNIT) +
                "|VTot: "+String.format("%6.2f",ITP_VLRUNIT*(ITP_QTDETOT-ITP_QTDE));
        // Commission is the same derived total times ITP_PERCCOMISSAO divided by 100, so the 17.50
        // above at 10 gives 1.75. The percent itself is printed with no decimals, so 12.4 shows as
        // 12.
        retorno=retorno+ "\nComissao % .: "+String.format("%6.0f",ITP_PERCCOMISSAO) + " | Comissao R$: "+String.format("%6.2f",(ITP_QTDETOT-ITP_QTDE)*ITP_VLRUNIT*ITP_PERCCOMISSAO/100);
        return retorno;
    }
}
