/*
 * Holds one CPL row as plain fields with getters and setters, adding only a toString that shows
 * the CPL_COMPLEMENTO text.
 */
package com.dorlanix.pack.DTO;

public class complementoDTO {
    private int _ID;
    private String CPL_COMPLEMENTO;
    private String CPL_GRADE;
    private int CPL_SEQ;
    private String CPL_SITUACAO;

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getCPL_COMPLEMENTO() {
        return CPL_COMPLEMENTO;
    }

    public void setCPL_COMPLEMENTO(String c) {
        this.CPL_COMPLEMENTO = c;
    }

    public String getCPL_GRADE() {
        return CPL_GRADE;
    }

    public void setCPL_GRADE(String c) {
        this.CPL_GRADE = c;
    }

    public int getCPL_SEQ() {
        return CPL_SEQ;
    }

    public void setCPL_SEQ(int c) {
        this.CPL_SEQ = c;
    }

    public String getCPL_SITUACAO() {
        return CPL_SITUACAO;
    }

    public void setCPL_SITUACAO(String c) {
        this.CPL_SITUACAO = c;
    }

    /**
     * Returns CPL_COMPLEMENTO alone, so a list or string concatenation shows that text. When it
     * was never set, this returns null and concatenation prints "null".
     */
    @Override
    public String toString() {
        return this.CPL_COMPLEMENTO;
    }


}
