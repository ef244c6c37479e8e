/*
 * Holds one product's codes, name, stock, price, discount and group data in fields with plain
 * accessors. Its toString returns only PRD_GRUPO, so wherever the object is turned into text it
 * shows the group name, or null when no group was set. The group fields are declared below their
 * accessors, which Java allows because field order does not affect access.
 */
package com.dorlanix.pack.DTO;

public class ProdutoDTO {

    private int _ID;
    /**
     * Stored as text rather than a number. An EAN-13 has 13 digits, more than an int can hold, and
     * text keeps any leading zeros.
     */
    private String PRD_EAN13;
    private String PRD_REFERENCIA;
    private String PRD_NOME;
    /**
     * Stock and reserve are ints while price, promotion and discount are doubles, so a fractional
     * stock amount cannot be stored.
     */
    private int PRD_ESTOQUE;
    private double PRD_PRECO;
    private double PRD_PROMO;
    private int PRD_RESERVA;
    private double PRD_DESC;
    private int PRD_ORDEMSUB;

    public int getPRD_ORDEMSUB() {
        return PRD_ORDEMSUB;
    }

    public void setPRD_ORDEMSUB(int PRD_ORDEMSUB) {
        this.PRD_ORDEMSUB = PRD_ORDEMSUB;
    }

    public int getPRD_GRPCOD() {
        return PRD_GRPCOD;
    }

    public void setPRD_GRPCOD(int PRD_GRPCOD) {
        this.PRD_GRPCOD = PRD_GRPCOD;
    }

    public String getPRD_GRUPO() {
        return PRD_GRUPO;
    }

    public void setPRD_GRUPO(String PRD_GRUPO) {
        this.PRD_GRUPO = PRD_GRUPO;
    }

    public String getPRD_SUBGRUPO() {
        return PRD_SUBGRUPO;
    }

    public void setPRD_SUBGRUPO(String PRD_SUBGRUPO) {
        this.PRD_SUBGRUPO = PRD_SUBGRUPO;
    }

    /**
     * The group code is an int and the group and subgroup names are text. Only PRD_GRUPO is used
     * by toString.
     */
    private int PRD_GRPCOD;
    private String PRD_GRUPO;
    private String PRD_SUBGRUPO;

    public int getPRD_RESERVA() {
        return PRD_RESERVA;
    }

    public void setPRD_RESERVA(int PRD_RESERVA) {
        this.PRD_RESERVA = PRD_RESERVA;
    }

    public double getPRD_DESC() {
        return PRD_DESC;
    }

    public void setPRD_DESC(double PRD_DESC) {
        this.PRD_DESC = PRD_DESC;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getPRD_EAN13() {
        return PRD_EAN13;
    }

    public void setPRD_EAN13(String PRD_EAN13) {
        this.PRD_EAN13 = PRD_EAN13;
    }

    public String getPRD_REFERENCIA() {
        return PRD_REFERENCIA;
    }

    public void setPRD_REFERENCIA(String PRD_REFERENCIA) {
        this.PRD_REFERENCIA = PRD_REFERENCIA;
    }

    public String getPRD_NOME() {
        return PRD_NOME;
    }

    public void setPRD_NOME(String PRD_NOME) {
        this.PRD_NOME = PRD_NOME;
    }

    public int getPRD_ESTOQUE() {
        return PRD_ESTOQUE;
    }

    public void setPRD_ESTOQUE(int PRD_ESTOQUE) {
        this.PRD_ESTOQUE = PRD_ESTOQUE;
    }

    public double getPRD_PRECO() {
        return PRD_PRECO;
    }

    public void setPRD_PRECO(double PRD_PRECO) {
        this.PRD_PRECO = PRD_PRECO;
    }

    public double getPRD_PROMO() {
        return PRD_PROMO;
    }

    public void setPRD_PROMO(double PRD_PROMO) {
        this.PRD_PROMO = PRD_PROMO;
    }

    @Override
    public String toString() {
        return PRD_GRUPO;
    }
}
