/*
 * Carries one order with client, seller, payment, location, time and amount fields through plain
 * getters and setters, and toString turns it into a display text of two to four lines. That method
 * reads PED_STATUS, PED_DATA and PED_OBS without null checks, so all three must be set before it
 * runs. PED_DATA, and PED_PREV when present, must be at least ten characters laid out
 * year-month-day. Of the amounts, only PED_TOTAL and PED_GORDURA appear in the text.
 */
package com.dorlanix.pack.DTO;

public class PedidoDTO {

    private int CLN_CODIGO;
    /**
     * toString reads characters 0-3, 5-6 and 8-9 of this text as year, month and day. Shorter text
     * throws StringIndexOutOfBoundsException there.
     */
    private String  PED_DATA;
    private String CLN_NOME;
    private String CLN_FONE;
    private String PED_OBS;
    private int _ID;
    private int PED_VENDEDOR;
    private double PED_TOTAL;
    private double PED_GORDURA;
    private String PED_HORA;
    private double PED_LAT;
    private double PED_LONG;
    private double PED_VENDA;
    private double PED_BONIF;
    private double PED_TROCA;
    public double getPED_LONG() {
        return PED_LONG;
    }

    public void setPED_LONG(double PED_LONG) {
        this.PED_LONG = PED_LONG;
    }

    public double getPED_VENDA() {
        return PED_VENDA;
    }

    public void setPED_VENDA(double PED_VENDA) {
        this.PED_VENDA = PED_VENDA;
    }

    public double getPED_BONIF() {
        return PED_BONIF;
    }

    public void setPED_BONIF(double PED_BONIF) {
        this.PED_BONIF = PED_BONIF;
    }

    public double getPED_TROCA() {
        return PED_TROCA;
    }

    public void setPED_TROCA(double PED_TROCA) {
        this.PED_TROCA = PED_TROCA;
    }



    /**
     * Printed after "Ped.:" in toString for every status except V and P.
     */
    private int PGT_CODIGO;
    /**
     * Single-letter status code. toString maps nine known letters to a kind prefix and a state
     * word, and leaves any other value unchanged.
     */
    private String PED_STATUS;
    /**
     * Optional second date in the same layout as PED_DATA. When it is null, toString leaves it
     * out.
     */
    private String PED_PREV;
    private int TPPAG;
    private String TPDESC;
    private String TPPAGDESC;

    public String getTPDESC() {
        return TPDESC;
    }

    public void setTPDESC(String tpdesc) {
        this.TPDESC = tpdesc;
    }
    public String getTPPAGDESC() {
        return TPPAGDESC;
    }

    public void setTPPAGDESC(String tpdesc2) {
        this.TPPAGDESC = tpdesc2;
    }


    public double getPED_LAT() {
        return PED_LAT;
    }

    public void setPED_LAT(double PED_LAT) {
        this.PED_LAT = PED_LAT;
    }

    public String getPED_HORA() {
        return PED_HORA;
    }

    public void setPED_HORA(String PED_HORA) {
        this.PED_HORA = PED_HORA;
    }

    public String getPED_OBS() {
        return PED_OBS;
    }

    public void setPED_OBS(String PED_OBS) {
        this.PED_OBS = PED_OBS;
    }

    public String getCLN_NOME() {
        return CLN_NOME;
    }

    public void setCLN_NOME(String CLN_NOME) {
        this.CLN_NOME = CLN_NOME;
    }

    public String getCLN_FONE() {
        return CLN_FONE;
    }

    public void setCLN_FONE(String CLN_FONE) {
        this.CLN_FONE = CLN_FONE;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int getPED_VENDEDOR() {
        return PED_VENDEDOR;
    }

    public void setPED_VENDEDOR(int PED_VENDEDOR) {
        this.PED_VENDEDOR = PED_VENDEDOR;
    }

    public double getPED_TOTAL() {
        return PED_TOTAL;
    }

    public void setPED_TOTAL(double PED_TOTAL) {
        this.PED_TOTAL = PED_TOTAL;
    }

    public double getPED_GORDURA() {
        return PED_GORDURA;
    }

    public void setPED_GORDURA(double PED_GORDURA) {
        this.PED_GORDURA = PED_GORDURA;
    }

    public int getPGT_CODIGO() {
        return PGT_CODIGO;
    }

    public void setPGT_CODIGO(int PGT_CODIGO) {
        this.PGT_CODIGO = PGT_CODIGO;
    }

    public String getPED_STATUS() {
        return PED_STATUS;
    }

    public void setPED_STATUS(String PED_STATUS) {
        this.PED_STATUS = PED_STATUS;
    }

    public int getCLN_CODIGO() {
        return CLN_CODIGO;
    }

    public void setCLN_CODIGO(int CLN_CODIGO) {
        this.CLN_CODIGO = CLN_CODIGO;
    }

    public String getPED_DATA() {
        return PED_DATA;
    }

    public void setPED_DATA(String PED_DATA) {
        this.PED_DATA = PED_DATA;
    }

    public String getPED_PREV() {
        return PED_PREV;
    }

    public void setPED_PREV(String PED_PREV) {
        this.PED_PREV = PED_PREV;
    }

    public int getTPPAG() {
        return TPPAG;
    }

    public void setTPPAG(int TPPAG) {
        this.TPPAG = TPPAG;
    }

    @Override
    public String toString() {
        String Retorno, tipopag;
        // pp holds the kind prefix and stays empty for an unknown code. Each test below checks
        // tpped, which a matching branch has already replaced by a full word, so at most one
        // branch fires. For example, "B" becomes "ABERTO", and every later test against a single
        // letter fails.
        String tpped,pp="";
        tpped=this.PED_STATUS;
        if (tpped.trim().equals("A")){
            pp="Distrib: ";
            tpped="ABERTO";
        }
        if (tpped.trim().equals("R")){
            pp="Distrib: ";
            tpped="ENCERRADO";
        }
        if (tpped.trim().equals("E")){
            pp="Distrib: ";
            tpped="ENVIADO";
        }
        if (tpped.trim().equals("B")){
            pp="Bonif: ";
            tpped="ABERTO";
        }
        if (tpped.trim().equals("F")){
            pp="Bonif: ";
            tpped="ENVIADO";
        }
        if (tpped.trim().equals("V")){
            pp="Visita: ";
            tpped="ABERTO";
        }
        if (tpped.trim().equals("P")){
            pp="Visita: ";
            tpped="ENVIADO";
        }
        if (tpped.trim().equals("T")){
            pp="Troca: ";
            tpped="ABERTO";
        }
        if (tpped.trim().equals("H")){
            pp="Troca: ";
            tpped="ENVIADO";
        }

        // Reorders year-month-day text into day/month/year by slicing fixed positions: characters
        // 8-9, then 5-6, then 0-3, joined with slashes.
        String dt="Data:"+PED_DATA.substring(8,10)+"/"+PED_DATA.substring(5,7)+"/"+PED_DATA.substring(0,4);
        if (PED_PREV!=null){
            dt=dt+" Pv:"+PED_PREV.substring(8,10)+"/"+PED_PREV.substring(5,7)+"/"+PED_PREV.substring(0,4);
        }

        // The visit codes V and P are tested on the raw status, not on tpped. They produce a
        // shorter text without PGT_CODIGO, the total or the quantity.
        if ((this.PED_STATUS.trim().equals("V")) || (this.PED_STATUS.trim().equals("P"))){
            Retorno = pp + this._ID + " - " + tpped+ " - " +CLN_NOME+ "\r\n" + dt;
        } else {
            tipopag = String.valueOf(PGT_CODIGO);
            // Builds three lines. The first holds the prefix, id, state and PGT_CODIGO, the second
            // the client name, and the third the dates with the total in %8.2f and PED_GORDURA in
            // %8.0f. A quantity of 3.0 prints as seven spaces then 3.
            Retorno = pp + this._ID + " - " + tpped+ " - "+"Ped.: " + tipopag + "\r\n" + CLN_NOME + "\r\n" + dt
                    + " - TOTAL:"+String.format("%8.2f",PED_TOTAL)+" QT:" + String.format("%8.0f",PED_GORDURA);
        }
        // A blank or whitespace-only PED_OBS adds nothing. Otherwise it goes on its own line after
        // a bare \n.
        if(!this.PED_OBS.trim().equals("")) {
            Retorno = Retorno + "\nObs: " + PED_OBS;
        }

        return Retorno;

    }
}
