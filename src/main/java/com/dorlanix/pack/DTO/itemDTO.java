/*
 * Holds one order line, including an ITP_TIPO and an observation, as plain fields with getters and
 * setters, and renders it as text in toString. The rendered total is unit value times quantity,
 * not ITP_VLRTOT, and ITP_TIPO does not appear in the text.
 */
package com.dorlanix.pack.DTO;

public class itemDTO {
    private int _ID;
    private int PED_CODIGO;
    private int PRD_CODIGO;
    private int CPL_CODIGO;
    private int COR_CODIGO;
    private double ITP_QTDE;
    private double ITP_VLRUNIT;
    private double ITP_VLRTOT;
    private String PRD_NOME;
    private String PRD_EAN13;
    private String ITP_OBS;
    private String ITP_TIPO;

    public String getITP_TIPO() {
        return ITP_TIPO;
    }

    public void setITP_TIPO(String ITP_TIPO) {
        this.ITP_TIPO = ITP_TIPO;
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

    public int getCPL_CODIGO() {
        return CPL_CODIGO;
    }

    public void setCPL_CODIGO(int CPL_CODIGO) {
        this.CPL_CODIGO = CPL_CODIGO;
    }

    public int getCOR_CODIGO() {
        return COR_CODIGO;
    }

    public void setCOR_CODIGO(int COR_CODIGO) {
        this.COR_CODIGO = COR_CODIGO;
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


    @Override
    public String toString() {
        // A null observation is treated as empty, so the later length and trim calls cannot fail.
        String obs = this.ITP_OBS == null ? "" : this.ITP_OBS;
        // first character of the observation marks the line; an empty or missing observation adds
        // nothing
        String marca = obs.trim().length() > 0 ? obs.trim().substring(0,1) : "";
        // PRD_EAN13 is trimmed here, so it must be non-null or this throws NullPointerException.
        // %4d and %6.2f pad with spaces. For example, EAN " 789 ", code 7, observation "note",
        // name Cap, quantity 2 and unit 1.25 give "789-   7-nCap", a CR-LF, then "Qtde:
        // 2.00|VUni:   1.25|VTot:   2.50".
        String retorno = PRD_EAN13.trim() + "-" + String.format("%4d", this.PRD_CODIGO) + "-" + marca +  PRD_NOME + "\r\n" + "Qtde: " + String.format("%6.2f", this.ITP_QTDE) + "|VUni: " + String.format("%6.2f", this.ITP_VLRUNIT) +  "|VTot: " + String.format("%6.2f", this.ITP_VLRUNIT * this.ITP_QTDE);

        // Tests the untrimmed length, so an all-blank observation still appends "|Obs: " plus the
        // blanks, even though it added no mark.
        if (obs.length() > 0) {

            // With the example above, this adds "|Obs: note" to the end of the totals line.
            retorno = retorno.trim() + "|Obs: " + obs;
        }

        return retorno;
    }
}
