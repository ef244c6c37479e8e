/*
 * Reads and writes stock rows in TAB_ESTOQUE, each keyed by _ID and by a product, color and
 * complement code with a float quantity. Every public operation first calls reopen, which closes
 * the current handle and gets a new writable one, then builds ContentValues or SQL. Single-row
 * lookups return null when nothing matches. Two lookups add up quantity per product and
 * complement, or per product and color, over the other code.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlanix.pack.DTO.estoqueDTO;

public class estoqueDAO {

    /**
     * Writable handle replaced by reopen; every method uses whichever handle was opened last.
     */
    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_ESTOQUE";

    public estoqueDAO(Context ctx) {

        this.ctx = ctx;
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }

    /**
     * Each insert, update, delete and query calls this first, so the handle in use is always one
     * just opened.
     */
    public void reopen() {
        this.db.close();
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }

    /**
     * Also writes the caller's _ID, so the DTO's id decides the row key; true when insert returns
     * a row id above zero.
     */
    public boolean insert(estoqueDTO estoque) {

        this.reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("_ID", estoque.get_ID());
        ctv.put("PRD_CODIGO", estoque.getPRD_CODIGO());
        ctv.put("COR_CODIGO", estoque.getCOR_CODIGO());
        ctv.put("CPL_CODIGO", estoque.getCPL_CODIGO());
        ctv.put("EST_QTDE", estoque.getEST_QTDE());
        return this.db.insert(table_name, "_ID", ctv) > 0;

    }

    /**
     * The row is found by _ID, and every other column is overwritten; true only when at least one
     * row changed.
     */
    public boolean update(estoqueDTO registro) {

        this.reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("PRD_CODIGO", registro.getPRD_CODIGO());
        ctv.put("COR_CODIGO", registro.getCOR_CODIGO());
        ctv.put("CPL_CODIGO", registro.getCPL_CODIGO());
        ctv.put("EST_QTDE", registro.getEST_QTDE());
        return this.db.update(table_name, ctv, "_ID=?"
                , new String[]{String.valueOf(registro.get_ID())}) > 0;
    }

    /**
     * Rows are matched by product, complement and color codes, not by _ID, so every row with that
     * triple is removed.
     */
    public boolean delete(estoqueDTO registro) {
        this.reopen();
        return this.db.delete(table_name, " PRD_CODIGO="+String.valueOf(registro.getPRD_CODIGO()) +
                " and CPL_CODIGO="+String.valueOf(registro.getCPL_CODIGO()) +
                " and COR_CODIGO="+String.valueOf(registro.getCOR_CODIGO())
                , null) > 0;
    }

    /**
     * Removes every stock row for the product, whatever its color or complement.
     */
    public boolean deleteprd(estoqueDTO registro) {
        this.reopen();
        return this.db.delete(table_name, " PRD_CODIGO="+String.valueOf(registro.getPRD_CODIGO())
                , null) > 0;
    }

    /**
     * The _ID>0 filter removes each row with a positive id and reports whether any were deleted.
     */
    public boolean deleteALL() {
        this.reopen();
        return this.db.delete(table_name, "_ID>?"
                , new String[]{String.valueOf(0)}) > 0;
    }

    public estoqueDTO getById(int ID) {
        this.reopen();
        Cursor cursor = this.db
                .rawQuery("SELECT * FROM "
                        + table_name
                        + " WHERE _ID = ?",
                        new String[]{String.valueOf(ID)});
        estoqueDTO registro = null;
        // Columns are read by position from SELECT *, so this mapping depends on the table's
        // column order; only the first match is used.
        if (cursor.moveToFirst()) {
            registro = new estoqueDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPRD_CODIGO(cursor.getInt(1));
            registro.setCOR_CODIGO(cursor.getInt(2));
            registro.setCPL_CODIGO(cursor.getInt(3));
            registro.setEST_QTDE(cursor.getFloat(4));
        }
        cursor.close();
        return registro;
    }
    public estoqueDTO getByPrdCPLCOR(int PRD,int CPL,int COR) {
        this.reopen();

        Log.d("getByPrdCPLCOR","PRD_CODIGO:"+String.valueOf(PRD)+" CPL_CODIGO:"+String.valueOf(CPL)+
                "COR_CODIGO:"+String.valueOf(COR));
        Cursor cursor = this.db
                .rawQuery("SELECT * FROM "
                        + table_name
                +" WHERE  PRD_CODIGO="+String.valueOf(PRD) +
                " and CPL_CODIGO="+String.valueOf(CPL) +
                        " and COR_CODIGO="+String.valueOf(COR),null);
        Log.d("getByPrdCPLCOR","SELECT * FROM "
                + table_name
                +" WHERE  PRD_CODIGO="+String.valueOf(PRD) +
                " and CPL_CODIGO="+String.valueOf(CPL) +
                " and COR_CODIGO="+String.valueOf(COR));


        estoqueDTO registro = null;
        if (cursor.moveToFirst()) {
            registro = new estoqueDTO();
            registro.set_ID(cursor.getInt(0));
            registro.setPRD_CODIGO(cursor.getInt(1));
            registro.setCOR_CODIGO(cursor.getInt(2));
            registro.setCPL_CODIGO(cursor.getInt(3));
            registro.setEST_QTDE(cursor.getFloat(4));

        }
        cursor.close();
        return registro;
    }

    /**
     * Sums EST_QTDE over all colors of one product and complement; e.g. rows of 4 and 6 for PRD 5,
     * CPL 2 give 10. _ID and color stay unset, and null comes back when no row matches.
     */
    public estoqueDTO getByPrdCPL(int PRD,int CPL) {
        this.reopen();

        Cursor cursor = this.db
                .rawQuery("SELECT PRD_CODIGO, CPL_CODIGO, sum(EST_QTDE) EST_QTDE FROM "
                        + table_name
                        +" WHERE  PRD_CODIGO="+String.valueOf(PRD) +
                        " and CPL_CODIGO="+String.valueOf(CPL)+
                        " group by PRD_CODIGO, CPL_CODIGO "
                        ,null);


        estoqueDTO registro = null;
        if (cursor.moveToFirst()) {
            registro = new estoqueDTO();
            registro.setPRD_CODIGO(cursor.getInt(0));
            registro.setCPL_CODIGO(cursor.getInt(1));
            registro.setEST_QTDE(cursor.getFloat(2));
        }
        cursor.close();

        return registro;
    }
    /**
     * Like getByPrdCPL but grouped by color; coalesce counts null quantities as 0, so rows of 3
     * and null give 3.
     */
    public estoqueDTO getByPrdCOR(int PRD,int COR) {
    this.reopen();

    Cursor cursor = this.db
            .rawQuery("SELECT PRD_CODIGO, COR_CODIGO, sum(coalesce(EST_QTDE,0)) EST_QTDE FROM "
                            + table_name
                            +" WHERE  PRD_CODIGO="+String.valueOf(PRD) +
                            " and COR_CODIGO="+String.valueOf(COR)+
                            " group by PRD_CODIGO, COR_CODIGO "
                    ,null);


    estoqueDTO registro = null;
    if (cursor.moveToFirst()) {
        registro = new estoqueDTO();
        registro.setPRD_CODIGO(cursor.getInt(0));
        registro.setCOR_CODIGO(cursor.getInt(1));
        registro.setEST_QTDE(cursor.getFloat(2));
    }
    cursor.close();

    return registro;
}

}
