/*
 * Writes and reads TAB_UCOMPRA rows that hold a quantity, date text and value for a product code
 * and client code. The caller supplies _ID on insert, and every method reopens the database first.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.UcompraDTO;

public class UcompraDAO {

    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_UCOMPRA";

    public UcompraDAO(Context cont) {
        ctx = cont;
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }
    public void reopen(){
        db.close();
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }

    public boolean insert(UcompraDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("_ID", dto.get_ID());
        ctv.put("PRD_CODIGO", dto.getPRD_CODIGO());
        ctv.put("CLN_CODIGO", dto.getCLN_CODIGO());
        ctv.put("ULT_QTDE", dto.getULT_QTDE());
        ctv.put("ULT_DATA", dto.getULT_DATA());
        ctv.put("ULT_VALOR", dto.getULT_VALOR());

        return db.insert(table_name, null, ctv) > 0;
    }
    public boolean delete(UcompraDTO dto) {

        reopen();
        return db.delete(table_name, "_ID=?", new String[] {String.valueOf(dto.get_ID())}) > 0;
    }
    /**
     * Deletes only rows with _ID above 0; returns false when none were removed.
     */
    public boolean deleteALL() {

        reopen();
        return db.delete(table_name, "_ID > ? ", new String[]{"0"}) > 0;
    }
    /**
     * Returns the first row for this product and client pair, or null. Columns are read by
     * position, assuming the order _ID, PRD_CODIGO, CLN_CODIGO, ULT_QTDE, ULT_DATA, ULT_VALOR.
     */
    public UcompraDTO getBycln(int prd_codigo, int cln_codigo) {

        reopen();

        UcompraDTO dto = null;
        String where = " WHERE PRD_CODIGO = ? and cln_codigo= ?";

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + where, new String[] {String.valueOf(prd_codigo) ,String.valueOf(cln_codigo)});

        if (cursor.moveToFirst()) {
            dto = new UcompraDTO();

            dto.set_ID(cursor.getInt(0));
            dto.setPRD_CODIGO(cursor.getInt(1));
            dto.setCLN_CODIGO(cursor.getInt(2));
            dto.setULT_QTDE(cursor.getFloat(3));
            dto.setULT_DATA(cursor.getString(4));
            dto.setULT_VALOR(cursor.getFloat(5));
        }
        cursor.close();

        return dto;
    }
}
