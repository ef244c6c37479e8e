/*
 * Mutable holder for one item row with the same fields as the summary item type plus
 * PRD_ATUCOMISS, each with an unchecked getter and setter. toString renders five text lines:
 * reference and EAN, then the name, then three value lines. Those lines are computed from
 * ITP_QTDETOT, from ITP_QTDE and from their difference, each priced at ITP_VLRUNIT, and the last
 * line adds a commission from ITP_PERCCOMISSAO. The stored ITP_VLRTOT and PRD_ATUCOMISS are never
 * read by toString.
 */
package com.dorlanix.pack.DTO;

public class itemRecDTO {

    private int _ID;
    private int PED_CODIGO;
    private int PRD_CODIGO;
    private String PRD_EAN13;
    private String PRD_NOME;
    private double ITP_QTDE;
    private double ITP_QTDETOT;
    private double ITP_VLRUNIT;
    private int CLN_CODIGO;
    private String CLN_NOME;
    private String ITP_ULTDATA;
    private double ITP_VLRTOT;
    private String ITP_OBS;
    private double ITP_PERCCOMISSAO;
    private String PRD_REFERENCIA;
    /**
     * Kept only through its getter and setter; nothing in this class interprets or checks its
     * value.
     */
    private String PRD_ATUCOMISS;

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
     * Both PRD_REFERENCIA and PRD_EAN13 must be non-null, since each is trimmed and trim() on null
     * throws NullPointerException. PRD_NOME is printed untrimmed and shows as null if unset. All
     * numbers follow the default locale's format.
     */
    public String toString(){
        String retorno;

        // With ITP_QTDETOT 12 and ITP_VLRUNIT 5, the QtdePed line shows 12 and a Total of 60.00,
        // computed here rather than taken from ITP_VLRTOT.
        retorno="Ref: "+PRD_REFERENCIA.trim() +" Ean:"+PRD_EAN13.trim()+"\n"+PRD_NOME + "\nQtdePed: "+String.format("%6.0f",ITP_QTDETOT) +
                " Unitario: "+String.format("%6.2f",ITP_VLRUNIT )+"  Total: "+String.format("%6.2f",ITP_VLRUNIT*ITP_QTDETOT);
        // With ITP_QTDE 2, this line shows 2 and R$ 10.00, the same unit price applied to ITP_QTDE
        // alone.
        retorno=retorno+"\nQtdeDev: "+String.format("%6.0f",ITP_QTDE )+"  R$: "+String.format("%6.2f",ITP_VLRUNIT *ITP_QTDE);
        // The difference 12 minus 2 gives Vendeu 10 and T.R$ 50.00. With ITP_PERCCOMISSAO 8, the
        // tail reads 8.00 then 4.00, because %5.2f keeps two decimals of the percent, unlike the
        // whole-number percent in the summary type.
        retorno = retorno+"\nVendeu: "+String.format("%6.0f",(ITP_QTDETOT-ITP_QTDE))+ " T.R$: "+String.format("%6.2f",(ITP_QTDETOT-ITP_QTDE)*ITP_VLRUNIT) +" %"+
                String.format("%5.2f",ITP_PERCCOMISSAO)+ ": "+String.format("%6.2f",((ITP_QTDETOT-ITP_QTDE)*ITP_VLRUNIT)*ITP_PERCCOMISSAO/100);
        return retorno;
    }

    public String getPRD_ATUCOMISS() {
        return PRD_ATUCOMISS;
    }

    public void setPRD_ATUCOMISS(String PRD_ATUCOMISS) {
        this.PRD_ATUCOMISS = PRD_ATUCOMISS;
    }
}
