/*
 * Maps TAB_COMPLEMENTO rows to complementoDTO objects for insert, update, delete and lookup,
 * reopening the database at the start of every method. getById reads columns by position. getAll
 * reads them by name, orders by CPL_SEQ and puts a placeholder entry ahead of the real rows.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.complementoDTO;

import java.util.ArrayList;
import java.util.List;

public class complementoDAO {

    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_COMPLEMENTO";

    public complementoDAO (Context cont) {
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
     * The caller supplies _ID here. update, by contrast, rewrites only the four other columns of
     * the row matched by dto.get_ID().
     */
    public boolean insert (complementoDTO dto) {

        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("_ID", dto.get_ID());
        ctv.put("CPL_COMPLEMENTO", dto.getCPL_COMPLEMENTO());
        ctv.put("CPL_GRADE", dto.getCPL_GRADE());
        ctv.put("CPL_SEQ", dto.getCPL_SEQ());
        ctv.put("CPL_SITUACAO", dto.getCPL_SITUACAO());

        return db.insert(table_name, null, ctv) > 0;

    }
    public boolean update (complementoDTO dto) {

        reopen();
        ContentValues ctv = new ContentValues();

        ctv.put("CPL_COMPLEMENTO", dto.getCPL_COMPLEMENTO());
        ctv.put("CPL_GRADE", dto.getCPL_GRADE());
        ctv.put("CPL_SEQ", dto.getCPL_SEQ());
        ctv.put("CPL_SITUACAO", dto.getCPL_SITUACAO());

        return db.update(table_name, ctv, "_ID=?", new String[] {String.valueOf(dto.get_ID())}) > 0;

    }
    public boolean delete(complementoDTO dto) {

        reopen();
        return db.delete(table_name, "_ID=?", new String[] {String.valueOf(dto.get_ID())}) > 0;
    }
    /**
     * Deletes rows with _ID above 0; returns false when none were removed.
     */
    public boolean deleteALL() {
        reopen();
        return db.delete(table_name, "_ID>?", new String[] {"0"}) > 0;
    }
    /**
     * Returns null when no row has this _ID. Otherwise columns 0 to 4 are read in the order _ID,
     * CPL_COMPLEMENTO, CPL_GRADE, CPL_SEQ, CPL_SITUACAO.
     */
    public complementoDTO getById(int ID) {

        reopen();

        complementoDTO dto = null;
        String where = " WHERE _ID = ?";

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name + where, new String[] {String.valueOf(ID)});

        if (cursor.moveToFirst()) {
            dto = new complementoDTO();

            dto.set_ID(cursor.getInt(0));
            dto.setCPL_COMPLEMENTO(cursor.getString(1));
            dto.setCPL_GRADE(cursor.getString(2));
            dto.setCPL_SEQ(cursor.getInt(3));
            dto.setCPL_SITUACAO(cursor.getString(4));
        }
        cursor.close();

        return dto;
    }
    public List<complementoDTO> getAll() {

        reopen();

        Cursor cursor =  db.rawQuery("SELECT * FROM " + table_name + " order by CPL_SEQ", null);
        List<complementoDTO> lista = new ArrayList<>();

        // i records whether the placeholder has been added. It is added inside the loop, so an
        // empty table returns an empty list, while three rows give four entries with the
        // placeholder at index 0.
        int i = 0;
        while (cursor.moveToNext()) {
            complementoDTO dto = new complementoDTO();

            // blank first entry
            if (i == 0) {
                complementoDTO dto1 = new complementoDTO();

                // The placeholder has _ID 0 and a single-space name; its grade, sequence and
                // situation stay unset.
                dto1.set_ID(0);
                dto1.setCPL_COMPLEMENTO(" ");
                lista.add(dto1);
                i = 1;
            }

            dto.set_ID(cursor.getInt(cursor.getColumnIndex("_ID")));
            dto.setCPL_COMPLEMENTO(cursor.getString(cursor.getColumnIndex("CPL_COMPLEMENTO")));
            dto.setCPL_GRADE(cursor.getString(cursor.getColumnIndex("CPL_GRADE")));
            dto.setCPL_SEQ(cursor.getInt(cursor.getColumnIndex("CPL_SEQ")));
            dto.setCPL_SITUACAO(cursor.getString(cursor.getColumnIndex("CPL_SITUACAO")));

            lista.add(dto);
        }
        cursor.close();

        return lista;
    }

}
