/*
 * Maps TAB_TIPOPAG rows (_ID, TP_NOME, TP_NIVEL) to TipopagDTO objects and reopens the database at
 * the start of every method. getAll lists the rows whose TP_NIVEL is at most a given level and
 * whose name is not null, ordered by _ID. getIND and getINDi rerun that same query to turn a name
 * or an _ID into a zero-based position in that list.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.TipopagDTO;

import java.util.ArrayList;
import java.util.List;

public class TipopagDAO {

    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_TIPOPAG";

    public TipopagDAO (Context cont) {
        ctx = cont;
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }
    public void reopen(){
        db.close();
        db helper = new db(ctx);
        db = helper.getWritableDatabase();
    }

    /**
     * The caller supplies _ID, so rows keep the ids given to them instead of generated ones.
     */
    public boolean insert(TipopagDTO dto){

        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("_ID", dto.get_ID());
        ctv.put("TP_NOME", dto.getTP_NOME());
        ctv.put("TP_NIVEL", dto.getTP_NIVEL());

        return db.insert(table_name, null, ctv) > 0;
    }
    public boolean delete(TipopagDTO dto) {

        reopen();
        return db.delete(table_name, "_ID=?", new String[] {String.valueOf(dto.get_ID())}) > 0;
    }
    /**
     * Removes only rows with a positive _ID; returns false when nothing was deleted, such as on an
     * empty table.
     */
    public boolean deleteALL() {
        reopen();
        return db.delete(table_name, "_ID > ? ", new String[] {"0"}) > 0;
    }

    public TipopagDTO getById(int ID) {

        reopen();

        TipopagDTO dto = null;
        String where = " WHERE _ID = ?";

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + where, new String[] {String.valueOf(ID)});

        if (cursor.moveToFirst()) {
            dto = new TipopagDTO();

            dto.set_ID(cursor.getInt(0));
            dto.setTP_NOME(cursor.getString(1));
            dto.setTP_NIVEL(cursor.getInt(2));

        }
        cursor.close();

        return dto;
    }

    public List<TipopagDTO> getAll(int nivel) {

        reopen();

        Cursor cursor = null;

        // Columns are read by name, so this loop does not depend on the table's column order. The
        // rows are those getIND and getINDi count positions in.
        cursor = db.rawQuery("SELECT * FROM " + table_name + " where TP_NIVEL <= ? and TP_NOME IS NOT NULL order by _ID", new String[] {String.valueOf(nivel)});

        List<TipopagDTO> lista = new ArrayList<>();

        while (cursor.moveToNext()) {
            TipopagDTO dto = new TipopagDTO();

            dto.set_ID(cursor.getInt(cursor.getColumnIndex("_ID")));
            dto.setTP_NOME(cursor.getString(cursor.getColumnIndex("TP_NOME")));
            dto.setTP_NIVEL(cursor.getInt(cursor.getColumnIndex("TP_NIVEL")));

            lista.add(dto);
        }
        cursor.close();

        return lista;
    }

    public int getIND(String forma, int nivel) {

        reopen();

        Cursor cursor = null;

        cursor = db.rawQuery("SELECT * FROM " + table_name + " where TP_NIVEL <= ? and TP_NOME IS NOT NULL order by _ID", new String[] {String.valueOf(nivel)});

        // Takes the text after the first "|" and trims it, so "A|B" gives "B". Without a "|",
        // indexOf is -1 and the whole string is used. trim removes the four padding spaces again.
        String xfi = forma + "    ";
        int a = xfi.indexOf("|");
        int b = xfi.length();

        String forma1 = xfi.substring(a+1,b);

        if (forma1==null) {
            forma1="";
        }
        forma1 = forma1.trim();

        // Counts positions in getAll order. x keeps the position of the last row whose trimmed
        // TP_NOME equals the name, and stays 0 when no row matches.
        int i = 0;
        int x = 0;
        while (cursor.moveToNext()) {

            if (cursor.getString(cursor.getColumnIndex("TP_NOME")).trim().equals(forma1.trim())) {
                x=i;
            }
            i++;
        }
        cursor.close();
        return x;
    }
    public int getINDi(int nivel, int tp) {

        reopen();

        Cursor cursor = null;

        cursor = db.rawQuery("SELECT * FROM " + table_name + " where TP_NIVEL <= ? and TP_NOME IS NOT NULL order by _ID", new String[] {String.valueOf(nivel)});


        // Same position scan, keyed on _ID: if the listed rows have _IDs 1, 4 and 7, tp 7 gives 2,
        // and a tp not in the list gives 0.
        int i = 0;
        int x = 0;
        while (cursor.moveToNext()) {

            if (cursor.getInt(cursor.getColumnIndex("_ID")) == tp) {
                x=i;
            }
            i++;
        }
        cursor.close();
        return x;
    }

}
